/*
 * Lists DIY watch downloads in item_app_download rows with icon, title, speed, size, progress text
 * and bar, plus action and delete buttons. The list given to the constructor only supplies ids.
 * getView looks each id up again in AppData's activeDownloads and draws that object, so a row
 * shows the shared download state rather than the list entry. A null list is allowed and counts as
 * empty.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class DiyWatchListAdapter extends BaseAdapter {
	Context context = null;
	ArrayList items = null;

	public DiyWatchListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Returns null when no list was given; otherwise ArrayList.get throws for out-of-range
	 * positions.
	 */
	public AppItem getItemAt(int position) {
		if (items == null)
			return null;

		return (AppItem) items.get(position);
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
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

		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_app_download, parent, false);

		ImageView icon = ViewFinder.findViewCached(convertView, R.id.image_app);
		TextView tv_title = ViewFinder.findViewCached(convertView,
				R.id.image_app_lable);
		TextView tv_speed = ViewFinder.findViewCached(convertView,
				R.id.text_download_speed);
		TextView tv_size = ViewFinder.findViewCached(convertView,
				R.id.text_download_size);
		TextView tv_task_info = ViewFinder.findViewCached(convertView,
				R.id.item_download_tasks_info);
		ProgressBar pregressBar = ViewFinder.findViewCached(convertView,
				R.id.apps_download_progress);
		Button btn_download = ViewFinder.findViewCached(convertView,
				R.id.download_action);
		ImageButton btn_delete = ViewFinder.findViewCached(convertView,
				R.id.delete_down_app);
		// Only the id comes from this adapter's list; an entry with id 7 is drawn from whatever
		// activeDownloads.findById(7) returns, so progress and status track that store.
		int id = getItemAt(position).getId();
		AppItem item = AppData.getInstance().activeDownloads.findById(id);
		AppContext.getInstance().getHelper().loadImageById(item.getId(), icon);
		tv_title.setText(item.getTitle());
		tv_speed.setText(item.getSpeedText());
		tv_size.setText(item.getSizeText());
		tv_task_info.setText(item.getProgressText());
		pregressBar.setProgress(item.getProgressPercent());
		btn_download.setText(item.getStatusText());
		// Both listeners get the looked-up item, not the list entry, and are replaced on each bind
		// so a recycled row acts on its current download.
		btn_download.setOnClickListener(new ActionClickListener(this, item));
		btn_delete.setOnClickListener(new RemoveClickListener(this, item));
		return convertView;
	}
}
