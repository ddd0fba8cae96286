/*
 * Lists Facer watch faces in view_item_watch_face rows and owns the actions the row listeners call
 * back into: detail, editor, sharing, the popup menu and the working look. isSelected() splits
 * faces into two kinds. Selected ones use their id for files, icons and broadcasts, while the
 * others use their name and a local preview picture. getView wires fresh listeners on each bind
 * and then picks the button look from isDownloaded().
 */
package cn.norratix.wearaday.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.ui.FaceDetailActivityV2;
import cn.norratix.wearaday.ui.WatchFaceEditActivity;
import cn.norratix.wearaday.utils.LocaleUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.ViewFinder;
import cn.norratix.wearaday.utils.onekeyshare.ShareParams;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.util.ArrayList;

public class WatchFaceAdapter extends BaseAdapter {

	/**
	 * Package-private because the row listeners read it directly to send broadcasts.
	 */
	Context context;
	private ArrayList items;

	public WatchFaceAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Starts WatchFaceEditActivity with the face id as a string under "watchId" and its shape
	 * under "diy_watch_shape", then finishes the host. The context must therefore be an Activity,
	 * or the cast throws ClassCastException.
	 */
	final void openEditor(final Facer facer) {
		if (facer != null) {
			Intent intent = new Intent(context, WatchFaceEditActivity.class);
			if (facer.isSelected()) {
				intent.putExtra("watchId", String.valueOf(facer.getId()));
			} else {
				intent.putExtra("watchId", String.valueOf(facer.getId()));
			}
			intent.putExtra("diy_watch_shape", facer.getFacerType());
			if (context != null) {
				context.startActivity(intent);
				((Activity) context).finish();
			}
		}
	}

	/**
	 * Shows one of the first two buttons depending on whether the face's file exists: the zip
	 * looked up by name for non-selected faces, or the face file by id for selected ones. If the
	 * file exists, the first button is hidden and the second shown; if not, the reverse. The
	 * progress bar is hidden in every case.
	 */
	private void updateActionButtons(Facer item, Button sync, Button open,
			ProgressBar progress) {
		if (!item.isSelected()) {
			boolean hasAppFile = WatchFaceFiles.hasZipFile(item.getName());
			if (hasAppFile) {
				sync.setVisibility(View.INVISIBLE);
				open.setVisibility(View.VISIBLE);
				progress.setVisibility(View.INVISIBLE);
			} else {
				sync.setVisibility(View.VISIBLE);
				open.setVisibility(View.INVISIBLE);
				progress.setVisibility(View.INVISIBLE);
			}
		} else {
			boolean hasFaceFile = WatchFaceFiles.hasFaceFile(item.id);
			if (hasFaceFile) {
				sync.setVisibility(View.INVISIBLE);
				open.setVisibility(View.VISIBLE);
				progress.setVisibility(View.INVISIBLE);
			} else {
				sync.setVisibility(View.VISIBLE);
				open.setVisibility(View.INVISIBLE);
				progress.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Builds share parameters from app strings and the face title, and isRemote decides whether
	 * path is set as an image URL or as a local image path. The SDK is initialised on each call
	 * before sharing.
	 */
	final void share(String title, String path, boolean isRemote) {
		ShareSDK.initSDK(context);
		ShareParams sp = new ShareParams();
		sp.reset();
		sp.setTitle(context.getString(R.string.share));
		sp.setTitleUrl("http://www.share-portal.example");
		sp.setText("我在@" + context.getString(R.string.app_name) + "定制了表盘【"
				+ title + "】 http://www.watchface-site.example");

		if (isRemote) {
			sp.setImageUrl(path);
		} else {
			sp.setImagePath(path);
		}

		sp.setUrl("http://www.share-portal.example");
		sp.setSite(context.getString(R.string.app_name));
		sp.setSiteUrl("http://www.share-portal.example");
		sp.share(context);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start the detail screen even from a non-Activity context;
	 * the face id, title and English name travel as extras.
	 */
	final void openDetail(final Facer facer) {
		if (facer != null) {
			Intent intent = new Intent(context, FaceDetailActivityV2.class);
			intent.putExtra("id", facer.getId());
			intent.putExtra("title", facer.getTitle());
			intent.putExtra("titleEnglish", facer.getEnglishName());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Shows the edit/share menu as a drop-down under v. The transparent background together with
	 * outside touch lets a tap outside close it, and each entry's listener holds the window so it
	 * can dismiss it after acting.
	 */
	public void showPopupMenu(View v, final Facer item) {
		View view = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_watch_face_menu, null, true);
		TextView pop_local = (TextView) view.findViewById(R.id.pop_local);
		TextView pop_remote = (TextView) view.findViewById(R.id.pop_remote);
		PopupWindow window = new PopupWindow(view,
				(int) context.getResources().getDimension(R.dimen.pop_window_width),
				(int) context.getResources().getDimension(R.dimen.pop_window_height), false);
		window.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		window.showAsDropDown(v);

		pop_local.setOnClickListener(new PopupEditClickListener(this, item, window));
		pop_remote.setOnClickListener(new PopupShareClickListener(this, item, window));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_item_watch_face, null);
		}
		ImageView faceicon = ViewFinder.findViewCached(convertView,
				R.id.im_facer_icon);
		TextView facerName = ViewFinder.findViewCached(convertView,
				R.id.tv_facer_name);
		Button pre_download = ViewFinder.findViewCached(convertView,
				R.id.btn_predownload);
		Button open = ViewFinder.findViewCached(convertView, R.id.btn_open);
		Button shut = ViewFinder.findViewCached(convertView, R.id.btn_shut);
		ProgressBar progressDownload = ViewFinder.findViewCached(convertView,
				R.id.pp_download);
		ImageView more = ViewFinder.findViewCached(convertView, R.id.im_more);

		// Selected faces load their icon through the AppContext helper; the others decode the
		// preview picture file, and the image is left as it was when that file is absent.
		Facer item = (Facer) items.get(position);
		if (item.isSelected()) {
			AppContext.getInstance().getHelper().loadWatchFaceImage(item.getIcon(), faceicon);

		} else {
			File imgFile = new File(item.getPreviewPicture());
			if (imgFile.exists()) {
				faceicon.setImageBitmap(BitmapFactory.decodeFile(item
						.getPreviewPicture()));
			}
		}

		LocaleUtils.setLocalizedText(context, item.getTitle(),
				item.getEnglishName(), facerName);
		// pre_download sends the delete broadcast and recolours open, shut syncs, open starts a
		// download, more opens the popup and the whole row opens detail. All of these are
		// recreated per bind, so they point at this row's face.
		pre_download.setOnClickListener(new ItemPrimaryClickListener(this,
				item, open));
		shut.setOnClickListener(new ItemSecondaryClickListener(this, item));
		open.setOnClickListener(new ItemProgressClickListener(this, item,
				progressDownload, open, shut));

		progressDownload.setProgress(item.getConsumptionCount());

		more.setOnClickListener(new ItemPreviewClickListener(this, more, item));
		convertView.setOnClickListener(new ItemOpenClickListener(this, item));

		// Button visibility is recomputed for items not being downloaded; an item being downloaded
		// gets the look ItemProgressClickListener gives it, so a recycled row never keeps its
		// previous item's.
		if (!item.isDownloaded()) {
			// updateActionButtons receives open in its first slot and shut in its second. A face
			// whose file exists therefore gets open hidden and shut shown. Open's background and
			// label are then reset to the download look.
			updateActionButtons(item, open, shut, progressDownload);
			open.setBackgroundResource(R.drawable.ic_face_reset);
			open.setText(R.string.faces_download);
		} else {
			// showWorking leaves the first button's visibility alone, so it is made visible here
			// first.
			open.setVisibility(View.VISIBLE);
			showWorking(progressDownload, open, shut);
		}
		return convertView;
	}

	/**
	 * The working look of a row: progress shown, the first button relabelled and the second
	 * hidden.
	 */
	final void showWorking(ProgressBar progressBar, Button button1, Button button2) {
		progressBar.setVisibility(View.VISIBLE);
		button1.setBackgroundResource(R.drawable.bg_button_open_working);
		button1.setText(context.getString(R.string.working));
		button2.setVisibility(View.INVISIBLE);
	}

}
