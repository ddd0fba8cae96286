/*
 * Leaves the layer list's edit mode when its view is clicked, and changes nothing else in the
 * editor.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class DeselectAllClickListener implements View.OnClickListener {

    WatchFaceEditActivity owner;

    DeselectAllClickListener(WatchFaceEditActivity owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.layerLayout.stopEditMode();
    }
}
