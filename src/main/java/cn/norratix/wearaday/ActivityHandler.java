/*
 * Handler bound to MainActivity that reacts to one message code: a message whose what is 111 makes
 * the activity run ensureFragments, and any other code is ignored.
 */
package cn.norratix.wearaday;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
    final MainActivity activity;

    ActivityHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 111:
                this.activity.ensureFragments();
            default:
        }
    }
}
