/*
 * Click handler for a row's more icon in WatchFaceAdapter; it shows the edit/share popup for the
 * stored face, anchored under the stored image view.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.norratix.wearaday.model.Facer;

class ItemPreviewClickListener implements View.OnClickListener {
	final WatchFaceAdapter adapter;
	final ImageView imageView;
	final Facer item;

	ItemPreviewClickListener(WatchFaceAdapter adapter, ImageView view,
			Facer item) {
		this.adapter = adapter;
		imageView = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.showPopupMenu(imageView, item);
	}
}
