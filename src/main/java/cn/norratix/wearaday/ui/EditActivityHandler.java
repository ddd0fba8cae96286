/*
 * Runs after the default dispatch on every message, whatever its what value. If the editor holds a
 * built face, it is sent as an update when publishAfterUpload is set, or otherwise deselected and
 * sent as a new face.
 */
package cn.norratix.wearaday.ui;

import android.os.Handler;
import android.os.Message;

class EditActivityHandler extends Handler {

    WatchFaceEditActivity owner;

    EditActivityHandler(WatchFaceEditActivity owner){
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (owner.facer != null) {
            if (owner.publishAfterUpload) {
                owner.uploadWatchUpdate(owner.facer);
            } else {
                if (owner.facer != null) {
                    owner.facer.setSelected(false);
                    owner.uploadNewWatch(owner.facer);
                }
            }
        }
    }
}
