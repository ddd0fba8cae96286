/*
 * Ties the layer list's edit mode to the editor's delete buttons, showing them when edit mode
 * starts and hiding them when it ends.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.widgets.common.dynamicgridview.OnEditModeChangeListener;

class EditModeChangeListener implements OnEditModeChangeListener {

    WatchFaceEditActivity owner;

    EditModeChangeListener(WatchFaceEditActivity owner){
        this.owner = owner;
    }

    @Override
    public void onEditModeChanged(boolean b) {
        if (b) {
            owner.showDeleteButtons();
        } else {
            owner.hideDeleteButtons();
        }
    }
}
