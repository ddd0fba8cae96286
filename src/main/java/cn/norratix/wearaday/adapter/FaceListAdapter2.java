/*
 * Fills list_item_face rows for a list of Facer. getView binds the icon, localized title, size, a
 * 1-based index and the progress value, then attaches four listeners that call back into this
 * adapter: the download listener into showDownloading and the row listener into openDetail.
 * isDownloaded decides first, picking showDownloading when true; otherwise updateButtons sets the
 * controls by whether WatchFaceFiles holds the face's file.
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
import cn.norratix.wearaday.utils.LocaleUtils;
import cn.norratix.wearaday.utils.ViewFinder;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.FileUtils2;

import java.util.ArrayList;

public class FaceListAdapter2 extends BaseAdapter {

	/**
	 * Package-private so the listener classes can send broadcasts and start activities with it.
	 */
	Context context;
	private ArrayList faces;

	public FaceListAdapter2(Context context, ArrayList faces) {
		this.context = context;
		this.faces = faces;
	}

	@Override
	public int getCount() {
		// There is no null check here, so the list must be non-null, unlike AppListAdapter's.
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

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

		tvIndex.setText(position + 1 + "");
		Facer face = (Facer) faces.get(position);
		// An empty or null icon URL falls back to the bundled default image.
		if (!TextUtils.isEmpty(face.getIcon())) {
			AppContext.getInstance().getHelper().displayImage(face.getIcon(), ivIcon);
		} else {
			ivIcon.setImageResource(R.drawable.facer_default);
		}

		LocaleUtils.setLocalizedText(context, face.getTitle(), face.getEnglishName(),
				tvTitle);
		tvSize.setText(FileUtils2.formatFileSize(face.getFileSize()));

		// The like listener gets the download button and the share listener gets the share button;
		// each restyles only the button it holds.
		like.setOnClickListener(new FaceFavoriteListener(this, face, down));
		share.setOnClickListener(new FaceSaveListener(this, face, share));
		down.setOnClickListener(new FaceDownloadListener(this, face,
				progressBar, down, down2, share));

		// Progress comes from getConsumptionCount and is set before any visibility is decided.
		progressBar.setProgress(face.getConsumptionCount());

		convertView.setOnClickListener(new FaceDetailListener(this, face));

		// Button states are recomputed for faces not being downloaded; a face being downloaded gets
		// the look FaceDownloadListener gives it, so a recycled row never keeps its previous face's.
		if (!face.isDownloaded()) {
			updateButtons(face, down, share, progressBar, like);
			down2.setVisibility(View.INVISIBLE);
			// Overrides the no-file branch of updateButtons, which disables like, so like ends up
			// enabled on both paths.
			like.setEnabled(true);
		} else {
			showDownloading(progressBar, down, down2, share);
		}
		return convertView;
	}

	/**
	 * The downloading look of a row: progress shown, down2 in place of down, which is also
	 * disabled, and share hidden.
	 */
	final void showDownloading(ProgressBar progressBar, Button down, Button down2, Button share) {
		progressBar.setVisibility(View.VISIBLE);
		down.setVisibility(View.INVISIBLE);
		down2.setVisibility(View.VISIBLE);
		share.setVisibility(View.INVISIBLE);
		down.setEnabled(false);
	}

	/**
	 * Starts FaceDetailActivityV2 only when both names are non-empty; otherwise the click does
	 * nothing. For example, title "Clock" with an empty English name opens nothing.
	 */
	final void openDetail(int id, String title, String titleEnglish) {
		if (!(TextUtils.isEmpty(title) || TextUtils.isEmpty(titleEnglish))) {
			Intent intent = new Intent(context, FaceDetailActivityV2.class);
			intent.putExtra("id", id);
			intent.putExtra("title", title);
			intent.putExtra("titleEnglish", titleEnglish);
			context.startActivity(intent);
		}
	}

	/**
	 * With the face's file present, download is hidden and disabled, the open (share) button is
	 * shown, and like gets the normal background and is enabled. Without the file, download is
	 * shown and enabled, open is hidden, and like gets the like selector and is disabled. The
	 * progress bar is hidden on both paths.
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
			// Re-enables download, which showDownloading may have disabled while this recycled row
			// showed another face.
			down.setEnabled(true);
		}
	}
}
