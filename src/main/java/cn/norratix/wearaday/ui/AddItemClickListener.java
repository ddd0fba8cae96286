/*
 * Handles the add control on the watch-face editor by leaving the layer list's edit mode and then
 * opening the screen for picking a new item.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.view.View;

class AddItemClickListener implements View.OnClickListener {

    WatchFaceEditActivity owner;

    AddItemClickListener(WatchFaceEditActivity owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.layerLayout.stopEditMode();
        Intent i = new Intent(owner, AddWatchItemActivity.class);//启动新的活动
        owner.startActivity(i);
    }
}
