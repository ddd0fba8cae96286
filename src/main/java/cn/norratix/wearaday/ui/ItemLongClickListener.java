/*
 * A long press starts the layer list's edit mode, and returning true consumes the press so no
 * click follows.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

    WatchFaceEditActivity owner;

    ItemLongClickListener(WatchFaceEditActivity owner){
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.layerLayout.startEditMode();
        return true;
    }
}
