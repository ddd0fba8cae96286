/*
 * Shows watch faces as rows with a thumbnail, localized title, file size, progress and action
 * buttons. getView binds a row and wires listeners that broadcast per-face requests. Those
 * listeners then adjust the same row's widgets, through showDownloading or the button they hold.
 * Which buttons show comes from two checks. The item's downloaded flag selects the downloading
 * look. Otherwise, whether a face file exists for the id decides between fetch and sync.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.content.Intent;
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
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.ui.FaceDetailActivityV2;
import cn.norratix.wearaday.utils.FileUtils2;
import cn.norratix.wearaday.utils.LocaleUtils;
import cn.norratix.wearaday.utils.ViewFinder;
import cn.norratix.wearaday.utils.WatchFaceFiles;

import java.util.ArrayList;

public class DownloadAdapter extends BaseAdapter {
	Context context;
	/**
	 * Caller's raw list, held by reference; each element must be a Facer.
	 */
	private ArrayList items;

	public DownloadAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		// Rows are recycled, so every visibility, enabled flag, image and listener below is set on
		// each call, not once.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.listitemview_downloadlist, null);
		}

		ImageView thumbImg = (ImageView) ViewFinder.findViewCached(view, R.id.downloadThumbImg);
		TextView titleTxt = (TextView) ViewFinder.findViewCached(view, R.id.downloadTitleTxt);
		Button btnDelete = (Button) ViewFinder.findViewCached(view,
				R.id.btnDelete);
		Button btnFetch = (Button) ViewFinder.findViewCached(view, R.id.btnFetch);
		Button btnSync = (Button) ViewFinder.findViewCached(view, R.id.btnSync);
		ProgressBar progressBar = (ProgressBar) ViewFinder.findViewCached(view,
				R.id.progressBar);
		TextView sizeTxt = (TextView) ViewFinder.findViewCached(view, R.id.sizeTxt);
		final Button btnCancel = (Button) ViewFinder.findViewCached(view,
				R.id.btnCancel);
		final TextView dateTxt = (TextView)ViewFinder.findViewCached(view, R.id.dateTxt);
		
		// The date is always hidden in this list.
		dateTxt.setVisibility(View.GONE);
		final Facer item = (Facer) items.get(index);

		// Faces without an icon get the bundled cover instead of keeping a recycled row's image.
		if (!TextUtils.isEmpty(item.getIcon())) {
			AppContext.getInstance().getHelper()
					.loadImage(item.getIcon(), thumbImg);
		} else {
			thumbImg.setImageResource(R.drawable.face_cover);
		}
		LocaleUtils.setLocalizedText(context, item.getTitle(),
				item.getEnglishName(), titleTxt);

		sizeTxt.setText(FileUtils2.formatFileSize(item.getFileSize()));

		// Delete broadcasts a face delete request, sync broadcasts a sync request, and fetch
		// broadcasts a download-zip request before switching the row to the downloading look.
		btnDelete.setOnClickListener(new DownloadStartClickListener(this, item,btnFetch));
		btnSync.setOnClickListener(new ResumeClickListener(this, item, btnSync));

		btnFetch.setOnClickListener(new CancelClickListener(this,item, progressBar,btnFetch,btnCancel,btnSync));

		// Progress is taken from the item's consumption count.
		progressBar.setProgress(item.getConsumptionCount());

		view.setOnClickListener(new DownloadItemClickListener(this, item));

		// Button states are rewritten for items not being downloaded; an item being downloaded gets
		// the look CancelClickListener gives it, so a recycled row never keeps its previous item's.
		if (!item.isDownloaded()) {
			updateDownloadButtons(item, btnFetch, btnSync, progressBar,btnDelete);
			btnCancel.setVisibility(View.INVISIBLE);
			// This overrides the disabled state updateDownloadButtons sets when no file exists, so
			// delete is clickable in both cases.
			btnDelete.setEnabled(true);
		} else {
			showDownloading(progressBar, btnFetch, btnCancel, btnSync);
		}
		return view;
	}

	/**
	 * The downloading look of a row: progress shown, cancel in place of fetch, which is also
	 * disabled, and sync hidden.
	 */
	final void showDownloading(ProgressBar progressBar, Button btnFetch, Button btnCancel,
			Button btnSync) {
		progressBar.setVisibility(View.VISIBLE);
		btnFetch.setVisibility(View.INVISIBLE);
		btnCancel.setVisibility(View.VISIBLE);
		btnSync.setVisibility(View.INVISIBLE);
		btnFetch.setEnabled(false);
	}

	/**
	 * If no face file exists for the id, fetch is shown and enabled, and delete gets the
	 * cancel-style background and is disabled. If the file exists, sync is shown, delete gets its
	 * delete background and is enabled, and fetch is disabled. Progress is hidden either way.
	 */
	private void updateDownloadButtons(Facer item, Button btnFetch,
			Button btnSync, ProgressBar progressBar, Button btnDelete) {
		if (!WatchFaceFiles.hasFaceFile(item.getId())) {
			// need fetch
			btnFetch.setVisibility(View.VISIBLE);
			btnSync.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			btnDelete.setBackgroundResource(R.drawable.watchface_cancel_selector);
			btnDelete.setEnabled(false);
		    btnFetch.setEnabled(true);
		} else {
			btnFetch.setVisibility(View.INVISIBLE);
			btnSync.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			btnDelete.setBackgroundResource(R.drawable.download_delete_selector);
			btnDelete.setEnabled(true);
			btnFetch.setEnabled(false);
		}

	}

	final void openFaceDetail(int categoryId, String faceText,
			String faceEngText) {
		// Launches only when both title and English title are non-empty; the first argument is
		// sent as the "id" extra.
		if (!TextUtils.isEmpty(faceText) && !TextUtils.isEmpty(faceEngText)) {
			Intent intent = new Intent(context, FaceDetailActivityV2.class);
			intent.putExtra("id", categoryId);
			intent.putExtra("title", faceText);
			intent.putExtra("titleEnglish", faceEngText);
			context.startActivity(intent);
		}
	}
}
