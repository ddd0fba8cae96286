/*
 * Fills list_item_app rows for a list of AppItem. getView recycles views, looks up children
 * through ViewFinder's cache and binds the item returned by appAt, which prefers the matching
 * entry in AppData's activeDownloads. Each bind attaches an AppButtonListener to the action button
 * and an AppDetailListener to the whole row. After starting a download, the button listener calls
 * back into bindDownloadButton.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.utils.FileUtils2;
import cn.norratix.wearaday.utils.ViewFinder;
import cn.norratix.wearaday.widgets.common.pull.PullLayout;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

	/**
	 * Package-private so AppButtonListener and AppDetailListener can start downloads and
	 * activities with it.
	 */
	Context context = null;
	/**
	 * Raw list whose elements are cast to AppItem; getCount and appAt treat null as an empty list.
	 */
	private ArrayList apps = null;

	public AppListAdapter(Context context, ArrayList apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps == null ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		return appAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_app, parent, false);
		}

		// While the parent is a refreshing PullLayout nothing is rebound, so a recycled row keeps
		// the text, state and listeners of the item it last showed.
		if (!(parent instanceof PullLayout)
				|| !((PullLayout) parent).isRefreshing()) {
			ImageView ivIcon = (ImageView) ViewFinder.findViewCached(
					convertView, R.id.iv_app_icon);
			TextView tvTitle = (TextView) ViewFinder.findViewCached(
					convertView, R.id.tv_app_title);
			TextView tvSize = (TextView) ViewFinder.findViewCached(
					convertView, R.id.tv_app_size);
			TextView tvVersion = (TextView) ViewFinder.findViewCached(
					convertView, R.id.tv_app_version);
			TextView tvDescription = (TextView) ViewFinder.findViewCached(
					convertView, R.id.tv_app_description);
			ProgressBar progressBar = (ProgressBar) ViewFinder
					.findViewCached(convertView, R.id.pb_downloader);
			Button btnDownload = (Button) ViewFinder.findViewCached(
					convertView, R.id.btn_app_download);
			TextView tvIndex = (TextView)ViewFinder.findViewCached(
					convertView, R.id.tv_localapp_index);
			
			tvIndex.setVisibility(View.VISIBLE);
			// The label is 1-based: position 0 shows "1".
			tvIndex.setText(position + 1 + "");

			AppItem app = appAt(position);

			// This is the item's id, not the row position; AppButtonListener stores it in its
			// position field.
			final int pos = app.getId();
			progressBar.setProgress(app.getProgressPercent());

			AppContext.getInstance().getHelper()
					.displayImageFit(app.getLogoUrl(), ivIcon);
			tvTitle.setText(app.getTitle());
			tvSize.setText(FileUtils2.formatFileSize(app.getFileSize()));

			String summary = app.getSummary();
			// An empty summary or the literal text "null" clears the description; anything else is
			// rendered as HTML.
			if (summary.equals("") || summary.equals("null")) {
				tvDescription.setText("");
			} else {
				tvDescription.setText(Html.fromHtml(summary));
			}
			tvVersion.setText("v" + app.getVersion());

			// The row gets the progress look when rank is 3 or the download is partial. For
			// example, 500 of 1000 bytes qualifies, while 0 or 1000 of 1000 falls to the status
			// look unless rank is 3.
			if (app.getRank() == 3
					|| (app.getDownloadedBytes() > 0L && app
							.getDownloadedBytes() < app.getFileSize())) {
				btnDownload.setText(app.getProgressText());
				progressBar.setVisibility(View.VISIBLE);
				btnDownload.setBackgroundResource(R.color.bg_progress);
			} else {
				btnDownload.setText(app.getStatusText());
				progressBar.setVisibility(View.GONE);
				btnDownload.setBackgroundResource(R.drawable.button_selector_normal);
			}

			// New listeners are made on every bind so that a recycled row's button and row click
			// act on the item bound now.
			btnDownload.setOnClickListener(new AppButtonListener(this, app,
					btnDownload, progressBar, pos));
			convertView.setOnClickListener(new AppDetailListener(this, app));
		}

		return convertView;
	}
	/**
	 * Returns null when there is no list. Otherwise it returns the activeDownloads entry with the
	 * same id as the list element, or the element itself when findById gives null.
	 */
	public AppItem appAt(int position) {
		if (apps == null)
			return null;
		AppItem app = AppData.getInstance().activeDownloads.findById(((AppItem) apps.get(position)).getId());
		return app != null ? app : (AppItem) apps.get(position);
	}

	/**
	 * Switches the row to progress mode, using the task with the given id in activeDownloads.
	 */
	final void bindDownloadButton(Button button, ProgressBar progressBar,
			int id) {
		// The lookup result is used without a null check, so the id must already have an entry in
		// activeDownloads when this runs.
		AppItem app = AppData.getInstance().activeDownloads
				.findById(id);
		// Only shows the progress look and never hides the bar; getView hides it for the status
		// look.
		progressBar.setVisibility(View.VISIBLE);
		button.setBackgroundResource(R.color.bg_progress);
		button.setText(app.getProgressText());
		progressBar.setProgress(app.getProgressPercent());
	}

}
