/*
 * Edit entry of the face popup menu: it starts the watch face editor for the item, then dismisses
 * the popup it belongs to.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.PopupWindow;

import cn.norratix.wearaday.model.Facer;

class PopupEditClickListener implements View.OnClickListener {
	final WatchFaceAdapter adapter;
	final Facer item;
	final PopupWindow popup;

	PopupEditClickListener(WatchFaceAdapter adapter, Facer item,
			PopupWindow popup) {
		this.adapter = adapter;
		this.item = item;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		adapter.openEditor(item);
		popup.dismiss();
	}
}
