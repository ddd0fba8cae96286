package cn.norratix.wearaday.ui;

import android.os.Handler;
import android.os.Message;

class EditActivityHandler extends Handler {

    WatchFaceEditActivity owner;

    EditActivityHandler(WatchFaceEditActivity owner){
        this.owner = owner;
    }

    /**
     * Overriding dispatchMessage means every message triggers this, whatever its what value.
     * Nothing happens while currentFacer is null; publishAfterUpload selects the publish path over
     * a plain upload.
     */
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (owner.currentFacer != null) {
            if (owner.publishAfterUpload) {
                WatchFaceEditActivity.uploadForPublish(owner, owner.currentFacer);
            } else {
                if (owner.currentFacer != null) {
                    owner.currentFacer.setSelected(false);
                    owner.uploadFacer(owner.currentFacer);
                }
            }
        }
    }
}
