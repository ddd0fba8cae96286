/*
 * Handles a pick in the item-type popup. The chosen label goes into the fragment's type field and
 * is matched against three string resources to set the item's display code. Both preview views are
 * then redrawn before the popup closes.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.ImageInfo2;

class TypeItemListener implements AdapterView.OnItemClickListener {
	final PopupWindow popup;
	final String[] items;
	final WatchFaceEditFragment2 owner;
	
	TypeItemListener(WatchFaceEditFragment2 fragment, String[] options, PopupWindow window) {
		owner = fragment;
		items = options;
		popup = window;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		owner.typeText.setText(items[position]);
		// The timer-only label gives code 2, the false label 0 and the true label 1. A label that
		// matches none of them leaves the display code as it was, though the text is still set and
		// the previews are still redrawn.
		if(items[position].equals(owner.getString(R.string.choose_item_timer_only))) {
			((ImageInfo2) owner.watchFace).setDisplay(2);
		}
		else if(items[position].equals(owner.getString(R.string.choose_item_false))) {
			((ImageInfo2) owner.watchFace).setDisplay(0);
		}
		else if(items[position].equals(owner.getString(R.string.choose_item_true))) {
			((ImageInfo2) owner.watchFace).setDisplay(1);
		}
		((WatchFaceEditActivity) owner.getActivity()).getAnalogClock().invalidate();
		((WatchFaceEditActivity) owner.getActivity()).getRectView().invalidate();
		popup.dismiss();
	}
}
