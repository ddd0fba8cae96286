/*
 * Handles a tap in the display-type popup list built by WatchFaceEditFragment. It shows the chosen
 * label, maps that label to the edited item's display code, redraws both preview views and
 * dismisses the popup.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.ImageCondInfo;

class TypeItemClickListener implements AdapterView.OnItemClickListener {

	final PopupWindow popup;
	final String[] items;
	final WatchFaceEditFragment owner;

	TypeItemClickListener(WatchFaceEditFragment owner, String[] items, PopupWindow popups) {
		this.owner = owner;
		this.items = items;
		this.popup = popups;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int i, long itemId) {
		owner.typeValue.setText( items[i]);
		// The checks map the labels to codes 2, 0 and 1 in turn. A label that matches none of the
		// three strings still updates the text field but leaves the display code unchanged.
		if (items[i].equals(owner.getString(R.string.wearaday_watch_face_type_digital_clock))) {
				((ImageCondInfo) owner.watchFace).setDisplay(2);
		} else if (items[i].equals(owner.getString(R.string.wearaday_watch_face_data_source_value_analog_pointer))) {
				((ImageCondInfo) owner.watchFace).setDisplay(0);
		} else if (items[i].equals(owner.getString(R.string.wearaday_watch_face_type_image_timer))) {
			((ImageCondInfo) owner.watchFace).setDisplay(1);
		}
		((WatchFaceEditActivity) owner.getActivity()).getAnalogClock().invalidate();
		((WatchFaceEditActivity) owner.getActivity()).getRectView().invalidate();
		popup.dismiss();
	}

}
