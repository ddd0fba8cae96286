/*
 * Lists ForumType entries as one list_item_text row each, showing the type's name, and reports
 * each row's item id as the type's id instead of its position.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.ForumType;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class TextListAdapter extends BaseAdapter {

	/**
	 * Raw list cast to ForumType on every access; getCount needs it non-null.
	 */
	ArrayList items;
	Context context;

	public TextListAdapter(ArrayList items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are forum type ids, so an item click listener's id argument is the type id, not
		// the row.
		return itemAt(position).getTypeId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the root's layout parameters are not resolved against
			// the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_text, null);
		}

		TextView textView = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_text_name);
		textView.setText(itemAt(position).getName());

		return convertView;
	}

	public ForumType itemAt(int position) {
		return (ForumType) items.get(position);
	}

}
