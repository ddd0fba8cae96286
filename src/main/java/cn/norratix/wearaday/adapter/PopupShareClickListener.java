/*
 * Share entry of the face popup menu. It shares the face title and preview picture, treating the
 * picture as a local path for selected faces and as a remote URL for the rest, then dismisses the
 * popup.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.PopupWindow;

import cn.norratix.wearaday.model.Facer;

class PopupShareClickListener implements View.OnClickListener {
	final WatchFaceAdapter adapter;
	final Facer item;
	final PopupWindow popup;

	PopupShareClickListener(WatchFaceAdapter adapter, Facer item,
			PopupWindow popup) {
		this.adapter = adapter;
		this.item = item;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (item.isSelected()) {
			adapter.share(item.getTitle(), item.getPreviewPicture(), false);
		} else {
			adapter.share(item.getTitle(), item.getPreviewPicture(), true);
		}
		popup.dismiss();
	}
}
