/*
 * Presents a String array as item_simple_list rows, one text per entry; getItem returns the string
 * itself and each item id is its position.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ViewFinder;

public class StringArrayAdapter extends BaseAdapter {
	private Context context;
	private String[] values;

	public StringArrayAdapter(Context context, String[] names) {
		this.context = context;
		this.values = names;
	}

	@Override
	public int getCount() {
		// The array is kept as given, so its length fixes the row count, and a null array fails
		// here.
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_simple_list, null);
		}

		String item = values[position];

		TextView text = ViewFinder.findViewCached(convertView, R.id.itemText);
		text.setText(item);

		return convertView;
	}
}
