/*
 * Shows PrivateMessage entries as community rows with sender, a localized relative time and the
 * message text, and opens CommunityDetailActivity for the row's topic key when tapped. Each bind
 * attaches a fresh CommunityClickListener that reads the edit-mode flag at click time. Toggling
 * setEditMode therefore blocks or allows opening detail without rebinding any row.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.PrivateMessage;
import cn.norratix.wearaday.ui.CommunityDetailActivity;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class CommunityAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	/**
	 * Read only by CommunityClickListener; while true, row taps do nothing.
	 */
	private boolean editMode = false;

	public CommunityAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Package-private so CommunityClickListener can call it; the topic key travels under the extra
	 * name "key".
	 */
	void openDetail(String topicKey) {
		Intent intent = new Intent(context, CommunityDetailActivity.class);
		intent.putExtra("key", topicKey);
		context.startActivity(intent);
	}

	public PrivateMessage getItemAt(int position) {
		// Casts without a bounds or type check, so the list must hold only PrivateMessage objects.
		return (PrivateMessage) items.get(position);
	}

	public void setEditMode(boolean enabled) {
		editMode = enabled;
	}

	public boolean isEditMode() {
		return editMode;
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
					R.layout.view_item_community_list, null);
		}

		TextView title = ViewFinder.findViewCached(convertView,
				R.id.tv_item_title);
		TextView datetime = ViewFinder.findViewCached(convertView,
				R.id.tv_item_time);
		TextView content = ViewFinder.findViewCached(convertView,
				R.id.tv_item_content);

		PrivateMessage item = getItemAt(position);
		title.setText(item.getMsgFrom());
		datetime.setText(AppUtils.formatRelativeTimeLocalized(context,
				item.getPostDateTime()));
		content.setText(item.getMessage());
		// Replaced on every bind so a recycled row opens the topic of the item it now shows.
		convertView.setOnClickListener(new CommunityClickListener(this, item));
		return convertView;
	}
}
