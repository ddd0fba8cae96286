package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.model.TextInfo;

/**
 * Applies a value picked from the popup list to the edited TextInfo's size, then refreshes both
 * editor views.
 */
class LongValueItemClickListener implements AdapterView.OnItemClickListener {

    final WatchItemEditFragment owner;
    final String[] values;
    final PopupWindow popup;

    LongValueItemClickListener(WatchItemEditFragment fragment, String[] strings, PopupWindow popupWindow) {
        this.owner = fragment;
        this.values = strings;
        this.popup = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The field is updated before parsing. A non-numeric entry makes Long.parseLong throw,
        // which leaves the field showing the new text while the model keeps the old interval.
        this.owner.unitInput.setText(this.values[position]);
        ((TextInfo)this.owner.watchFace).setInterval(Long.parseLong(this.values[position]));
        ((WatchFaceEditActivity)this.owner.getActivity()).getAnalogClock().invalidate();
        ((WatchFaceEditActivity)this.owner.getActivity()).getRectView().invalidate();
        // Dismiss comes last so the popup closes only after the model and views are updated.
        this.popup.dismiss();
    }
}
