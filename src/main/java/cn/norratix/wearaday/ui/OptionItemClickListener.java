/*
 * Applies a pick from a popup list of labels: shows the label in the fragment's type text, writes
 * a code through setSize on the edited TextInfo, redraws both previews and closes the popup.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.TextInfo;

/**
 * Maps a picked alignment label to the align code stored on the edited TextInfo, as drawText reads
 * it: left 0, center 1, right 2.
 */
class OptionItemClickListener implements AdapterView.OnItemClickListener {

    final WatchItemEditFragment owner;
    /**
     * Labels as shown in the list, indexed by the clicked position.
     */
    final String[] values;
    final PopupWindow popup;

    OptionItemClickListener(WatchItemEditFragment fragment, String[] strings, PopupWindow popupWindow) {
        this.owner = fragment;
        this.values = strings;
        this.popup = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.owner.typeText.setText(this.values[position]);

        // Matching is by localized label text; a label equal to none of the three strings still
        // updates the view and redraws, but leaves the model unchanged.
        if (this.values[position].equals(this.owner.getString(R.string.center))) {
            ((TextInfo)this.owner.watchFace).setSize(1);
        } else if (this.values[position].equals(this.owner.getString(R.string.left))) {
            ((TextInfo)this.owner.watchFace).setSize(0);
        } else if (this.values[position].equals(this.owner.getString(R.string.right))) {
            ((TextInfo)this.owner.watchFace).setSize(2);
        }
        ((WatchFaceEditActivity)this.owner.getActivity()).getAnalogClock().invalidate();
        ((WatchFaceEditActivity)this.owner.getActivity()).getRectView().invalidate();
        this.popup.dismiss();
    }
}
