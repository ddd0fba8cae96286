/*
 * Binds a list of Facer watch faces to rows showing an icon, a localized title, a favourite
 * marker, download, apply and cancel buttons and a progress bar. Each binding attaches new
 * listener objects that hold this adapter and the face; they send broadcasts through the
 * package-private context or call back into openFaceDetail and showDownloading. Because rows are
 * recycled, getView sets every button's state on each call rather than relying on the previous
 * one.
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
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.LocaleUtils;
import cn.norratix.wearaday.utils.ViewFinder;
import cn.norratix.wearaday.utils.WatchFaceFiles;

import java.util.List;

public class FaceListAdapter3 extends BaseAdapter {
	/**
	 * Read by the row listeners to send their broadcasts.
	 */
	Context context = null;
	/**
	 * May be null; getCount then reports 0 and getFace returns null.
	 */
	private List faces = null;

	public FaceListAdapter3(Context paramContext, List paramList) {
		this.context = paramContext;
		this.faces = paramList;
	}

	/**
	 * Picks one of two layouts from whether WatchFaceFiles.hasFaceFile reports a file for the id:
	 * with one, apply is shown, download hidden and cancel enabled; without one, download is shown
	 * and labelled, apply hidden and cancel greyed out and disabled. Both branches hide the
	 * progress bar.
	 */
	private void updateButtons(int faceId, Button firstButton,
			Button secondButton, ProgressBar progressBar, Button cancelButton) {
		if (WatchFaceFiles.hasFaceFile(faceId)) {
			firstButton.setVisibility(View.INVISIBLE);
			secondButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			cancelButton.setBackgroundResource(R.drawable.cancel_dowload_ico);
			cancelButton.setEnabled(true);
		} else {
			firstButton.setVisibility(View.VISIBLE);
			firstButton.setBackgroundResource(R.drawable.cancel_dowload_ico);
			firstButton.setText(R.string.faces_download);
			secondButton.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			cancelButton.setBackgroundResource(R.drawable.cancel_download_gray);
			cancelButton.setEnabled(false);
		}
	}

	/**
	 * Starts FaceDetailActivityV2 with the id, title and English title as extras; a null or empty
	 * title starts nothing.
	 */
	final void openFaceDetail(int faceId, String title, String titleEnglish) {
		if(!TextUtils.isEmpty(title)){
			Intent i = new Intent(context, FaceDetailActivityV2.class);
			i.putExtra("id", faceId);
			i.putExtra("title", title);
			i.putExtra("titleEnglish", titleEnglish);
			
			this.context.startActivity(i);
		}
	}

	private void updateFavoriteIcon(Facer faceItem, ImageView favoriteIcon) {
		if (faceItem.isFavorite()) {
			favoriteIcon.setImageResource(R.drawable.ic_watchface_detail_ff);
		} else {
			favoriteIcon.setImageResource(R.drawable.ic_watchface_detail);
		}
	}

	/**
	 * Prefers the face that AppUtils.findFaceById returns for the entry's id, falling back to the
	 * list entry when the lookup gives null. Example: an entry with id 7 that has a match returns
	 * the looked-up face, so its favourite and download flags come from that object rather than
	 * the list.
	 */
	public Facer getFace(int paramInt) {
		if (this.faces == null || this.faces.get(paramInt) == null)
			return null;
		
		Facer faceItem = AppUtils.findFaceById(((Facer) faces.get(paramInt)).getId());
		if (faceItem == null) {
			return (Facer) faces.get(paramInt);
		}
		
		return AppUtils.findFaceById(((Facer) faces.get(paramInt)).getId());
	}

	public int getCount() {
		if (faces == null) {
			return 0;
		}
		
		return faces.size();
	}

	public Object getItem(int paramInt) {
		return getFace(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		if (paramView == null) {
			paramView = LayoutInflater.from(context).inflate(
					R.layout.facer_item_new, paramViewGroup, false);
		}

		ImageView faceImage = (ImageView) ViewFinder.findViewCached(paramView,
				R.id.ic);
		ImageView faceFavorite = (ImageView) ViewFinder.findViewCached(paramView,
				R.id.facerFavorite);
		TextView faceTitle = (TextView) ViewFinder.findViewCached(paramView,
				R.id.facerItemTitle);
		ViewFinder.findViewCached(paramView,
				R.id.progressLabel);
		Button applyFaceButton = (Button) ViewFinder.findViewCached(paramView,
				R.id.facerItemApply);
		Button cancelButton = (Button) ViewFinder.findViewCached(paramView,
				R.id.cancel_download);
		Button downloadButton = (Button) ViewFinder.findViewCached(paramView,
				R.id.facerItemDownload);

		ProgressBar faceDownloadProgress = (ProgressBar) ViewFinder.findViewCached(
				paramView, R.id.facerItemProgressBar);
		Facer faceItem = getFace(paramInt);

		if(!TextUtils.isEmpty(faceItem.getIcon())) {
			AppContext.getInstance().getHelper().displayImage(faceItem.getIcon(), faceImage);
		}
		else {
			faceImage.setImageResource(R.drawable.text3);
		}
		
		LocaleUtils.setLocalizedText(context, faceItem.getTitle(), faceItem.getEnglishName(), faceTitle);

		updateFavoriteIcon(faceItem, faceFavorite);
		faceFavorite.setOnClickListener(new FacePreviewClickListener(this, faceItem));
		cancelButton.setOnClickListener(new FaceCancelClickListener(this, faceItem, downloadButton));
		applyFaceButton.setOnClickListener(new FaceApplyClickListener(this, faceItem));
		downloadButton.setOnClickListener(new FaceDownloadClickListener(this, faceItem, faceDownloadProgress, downloadButton, applyFaceButton));
		// The progress bar is seeded from the face's consumption count each time the row is bound.
		faceDownloadProgress.setProgress(faceItem.getConsumptionCount());

		// A tap on the row outside its buttons opens the detail screen.
		paramView.setOnClickListener(new FaceDetailClickListener(this, faceItem));
		// Button states are recomputed for faces not being downloaded; a face being downloaded gets
		// the look FaceDownloadClickListener gives it, so a recycled row never keeps its previous
		// face's.
		if (!faceItem.isDownloaded()) {
			updateButtons(faceItem.getId(), downloadButton, applyFaceButton,
					faceDownloadProgress, cancelButton);
			// Enabled after updateButtons in either case, overriding the disabled state its
			// no-file branch sets.
			cancelButton.setEnabled(true);
		} else {
			// Made visible again because an earlier binding of this recycled row may have hidden
			// it through updateButtons.
			downloadButton.setVisibility(View.VISIBLE);
			showDownloading(faceDownloadProgress, downloadButton, applyFaceButton);
		}
		return paramView;
	}

	/**
	 * The downloading look of a row: progress shown, the button greyed and relabelled, and the
	 * apply button set to GONE, which also removes its layout space.
	 */
	final void showDownloading(ProgressBar progressBar, Button button, Button otherButton) {
		progressBar.setVisibility(View.VISIBLE);
		button.setBackgroundResource(R.color.gray);
		button.setText(context.getString(R.string.downloading));
		otherButton.setVisibility(View.GONE);
	}
}
