/*
 * Shows BaseInfo items as image-and-caption cards in the item_text_image1 layout, one card per
 * list entry.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class ImageTextAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;

	/**
	 * Takes the list first and the context second, unlike CommunityAdapter and UserAdapter, which
	 * take the context first.
	 */
	public ImageTextAdapter(ArrayList items, Context context) {
		this.items = items;
		this.context = context;
	}

	/**
	 * Casts without checks, so the list must hold only BaseInfo objects and the position must be
	 * in range.
	 */
	public BaseInfo getItemAt(int position) {
		return (BaseInfo) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_text_image1, null);
		}

		ImageView image = ViewFinder.findViewCached(convertView,
				R.id.card_image);
		TextView text = ViewFinder.findViewCached(convertView, R.id.card_text1);

		BaseInfo item = getItemAt(position);
		// The card image takes getPadding() as a drawable resource id, and the caption takes
		// getImagePath() as its text.
		image.setImageResource(item.getPadding());
		text.setText(item.getImagePath());

		return convertView;

	}
}
