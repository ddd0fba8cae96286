/*
 * Handles a tap in the interval popup list built by WatchFaceEditFragment. It puts the chosen text
 * in the fragment's data source field, stores it as the edited item's interval, redraws the analog
 * preview and closes the popup.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.model.ImageCondInfo;

class TagItemClickListener implements AdapterView.OnItemClickListener {

	final PopupWindow popup;
	final String[] items;
	final WatchFaceEditFragment owner;

	TagItemClickListener(WatchFaceEditFragment owner, String[] items, PopupWindow popups) {
		this.owner = owner;
		this.items = items;
		this.popup = popups;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int i, long itemId) {
		// The chosen entry must parse as a long; otherwise parseLong throws after the field text
		// has already changed.
		owner.dataSourceValue.setText( items[i]);
		((ImageCondInfo) owner.watchFace).setInterval(Long.parseLong(items[i]));
		((WatchFaceEditActivity) owner.getActivity()).getAnalogClock().invalidate();
		popup.dismiss();
	}

}
