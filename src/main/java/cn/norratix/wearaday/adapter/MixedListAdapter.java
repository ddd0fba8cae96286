/*
 * Fills one list with section headers, watch faces and apps, all BaseItem values whose
 * getPosition() result serves as the view type. Type 3 builds a list_item_section header from a
 * BasicItem, type 1 a list_item_face row from a Facer, and type 2 a list_item_app row from an
 * AppItem. Items are read straight from the list with no activeDownloads lookup.
 * MixedAppButtonListener calls back into bindDownloadButton after starting a download.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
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
import cn.norratix.wearaday.model.BaseItem;
import cn.norratix.wearaday.model.BasicItem;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.ui.FaceDetailActivityV2;
import cn.norratix.wearaday.utils.FileUtils2;
import cn.norratix.wearaday.utils.LocaleUtils;
import cn.norratix.wearaday.utils.ViewFinder;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.widgets.common.pull.PullLayout;

import java.util.ArrayList;

public class MixedListAdapter extends BaseAdapter {

	Context context = null;
	/**
	 * Raw list of BaseItem; getCount treats null as empty, so no position is requested then.
	 */
	private ArrayList items = null;

	public MixedListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs getItemViewType to return 0 to 3 when the count is 4, so every item's
		// getPosition() must stay in that range; type 0 is counted but getView builds nothing for
		// it.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// The type comes from the item's own getPosition(), not from the row index passed in.
		return itemAt(position).getPosition();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
		case 3:
			convertView = getSectionView(position, convertView, parent);
			break;
		case 1:
			convertView = getFaceView(position, convertView, parent);
			break;
		case 2:
			convertView = getAppView(position, convertView, parent);
			break;
		// Any type other than 1, 2 or 3 returns convertView exactly as passed, bound to nothing.
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Binds like AppListAdapter.getView, except that the item is taken from the list directly, no
	 * index label is set and the icon goes through displayImage rather than displayImageFit.
	 */
	public View getAppView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_app, parent, false);
		}

		// Nothing is rebound while the parent is a refreshing PullLayout, so a recycled row keeps
		// the previous item's content and listeners.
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

			AppItem app = (AppItem) itemAt(position);

			// The app's id, which MixedAppButtonListener receives as its position.
			final int pos = app.getId();
			progressBar.setProgress(app.getProgressPercent());

			AppContext.getInstance().getHelper()
					.displayImage(app.getLogoUrl(), ivIcon);
			tvTitle.setText(app.getTitle());
			tvSize.setText(FileUtils2.formatFileSize(app.getFileSize()));

			String summary = app.getSummary();
			// An empty summary or the literal "null" clears the text; anything else is rendered as
			// HTML.
			if (summary.equals("") || summary.equals("null")) {
				tvDescription.setText("");
			} else {
				tvDescription.setText(Html.fromHtml(summary));
			}
			tvVersion.setText("v" + app.getVersion());

			// The row gets the progress look for rank 3 or a partial download. For example, 300 of
			// 900 bytes qualifies, while 0 or 900 of 900 shows the status text unless rank is 3.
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

			btnDownload.setOnClickListener(new MixedAppButtonListener(this, app,
					btnDownload, progressBar, pos));
			convertView.setOnClickListener(new DetailOpenListener(this, app));
		}

		return convertView;
	}

	/**
	 * Binds like FaceListAdapter2.getView, except that the index label is hidden, the icon uses
	 * displayImageFit and the listeners are this adapter's own classes.
	 */
	public View getFaceView(int position, View convertView, ViewGroup parent) {
		// Inflated without a parent, so the root's layout parameters are not resolved against the
		// list.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_face, null);

		ImageView ivIcon = (ImageView) ViewFinder.findViewCached(convertView,
				R.id.iv_face_icon);
		TextView tvTitle = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_face_title);
		Button like = (Button) ViewFinder.findViewCached(convertView,
				R.id.btn_face_like);
		Button share = (Button) ViewFinder.findViewCached(convertView,
				R.id.btn_face_share);
		Button down = (Button) ViewFinder.findViewCached(convertView,
				R.id.btn_face_down);

		ProgressBar progressBar = (ProgressBar) ViewFinder.findViewCached(
				convertView, R.id.pb_face_down);

		TextView tvSize = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_face_size);
		TextView tvIndex = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_localapp_index);

		Button down2 = (Button) ViewFinder.findViewCached(convertView,
				R.id.btn_face_down2);

		tvIndex.setVisibility(View.GONE);
		Facer face = (Facer) itemAt(position);
		// An empty or null icon URL shows the bundled default image.
		if (!TextUtils.isEmpty(face.getIcon())) {
			AppContext.getInstance().getHelper().displayImageFit(face.getIcon(), ivIcon);
		} else {
			ivIcon.setImageResource(R.drawable.facer_default);
		}

		LocaleUtils.setLocalizedText(context, face.getTitle(), face.getEnglishName(),
				tvTitle);
		tvSize.setText(FileUtils2.formatFileSize(face.getFileSize()));

		like.setOnClickListener(new DeleteClickListener2(this, face, down));
		share.setOnClickListener(new CancelClickListener2(this, face, share));
		down.setOnClickListener(new DownloadStartListener(this, face,
				progressBar, down, down2, share));

		// Progress is set from getConsumptionCount whether or not the bar ends up visible.
		progressBar.setProgress(face.getConsumptionCount());

		convertView.setOnClickListener(new ActionClickListener2(this, face));

		// Button states are recomputed for faces not being downloaded; a face being downloaded gets
		// the look DownloadStartListener gives it, so a recycled row never keeps its previous face's.
		if (!face.isDownloaded()) {
			updateButtons(face, down, share, progressBar, like);
			// Hides the stop button, which showDownloading may have shown while this recycled row
			// held another face.
			down2.setVisibility(View.INVISIBLE);
			// Leaves like enabled on both updateButtons paths, overriding the disable from the
			// no-file one.
			like.setEnabled(true);
		} else {
			showDownloading(progressBar, down, down2, share);
		}
		return convertView;
	}

	/**
	 * The downloading look of a row: progress shown, the stop button in place of the download
	 * button, and the open button hidden. The download button is also disabled, so it stays inert
	 * even if it is made visible again.
	 */
	final void showDownloading(ProgressBar progressBar, Button downloadButton, Button stopButton,
			Button openButton) {
		progressBar.setVisibility(View.VISIBLE);
		downloadButton.setVisibility(View.INVISIBLE);
		stopButton.setVisibility(View.VISIBLE);
		openButton.setVisibility(View.INVISIBLE);
		downloadButton.setEnabled(false);
	}

	/**
	 * Header rows show only the item's title, and the more-separator is made visible on every
	 * bind.
	 */
	public View getSectionView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_section, null);
		}
		// The cast relies on every type-3 item being a BasicItem.
		final BasicItem item = (BasicItem) itemAt(position);
		TextView tvSection = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_section);
		View moreSeparator = ViewFinder.findViewCached(convertView,
				R.id.view_separator_more);
		moreSeparator.setVisibility(View.VISIBLE);
		tvSection.setText(item.getTitle());
		return convertView;
	}

	/**
	 * Returns the list element cast to BaseItem with no lookup; callers pass positions below
	 * getCount.
	 */
	public BaseItem itemAt(int position) {
		return (BaseItem) items.get(position);
	}

	/**
	 * Opens FaceDetailActivityV2 only when both title and English title are non-empty; an empty
	 * English name makes this a no-op.
	 */
	void openDetail(int id, String title, String titleEnglish) {
		if (!(TextUtils.isEmpty(title) || TextUtils.isEmpty(titleEnglish))) {
			Intent intent = new Intent(context, FaceDetailActivityV2.class);
			intent.putExtra("id", id);
			intent.putExtra("title", title);
			intent.putExtra("titleEnglish", titleEnglish);
			context.startActivity(intent);
		}
	}

	/**
	 * Puts the row into progress mode from the task with this id in activeDownloads.
	 */
	void bindDownloadButton(Button button, ProgressBar progressBar,
			int id) {
		// The id must already have an activeDownloads entry, because the lookup result is
		// dereferenced without a check.
		AppItem app = AppData.getInstance().activeDownloads
				.findById(id);
		// Only shows progress; getAppView's status branch is what hides the bar.
		progressBar.setVisibility(View.VISIBLE);
		button.setBackgroundResource(R.color.bg_progress);
		button.setText(app.getProgressText());
		progressBar.setProgress(app.getProgressPercent());
	}

	/**
	 * With the face's file present, download is hidden and disabled, open is shown, and like gets
	 * the normal background and is enabled. Without the file, download is shown and enabled, open
	 * is hidden, and like gets its selector and is disabled. The bar is hidden on both paths.
	 */
	private void updateButtons(Facer face, Button down, Button open,
			ProgressBar progressBar, Button like) {
		if (WatchFaceFiles.hasFaceFile(face.getId())) {
			down.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			open.setVisibility(View.VISIBLE);
			like.setBackgroundResource(R.drawable.button_selector_normal);
			like.setEnabled(true);
			down.setEnabled(false);
		} else {
			down.setVisibility(View.VISIBLE);
			open.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			like.setBackgroundResource(R.drawable.button_like_selector);
			like.setEnabled(false);
			down.setEnabled(true);
		}
	}
}
