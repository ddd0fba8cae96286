/*
 * When message 1 arrives, redraws the tag list and sets the count view to PlaceholderResolver's
 * result for the current content text.
 */
package cn.norratix.wearaday.ui;

import android.os.Handler;
import android.os.Message;

import cn.norratix.wearaday.placeholder.PlaceholderResolver;

class TagTextHandler extends Handler {

    final WatchItemTagActivity activity;

    TagTextHandler(WatchItemTagActivity watchItemTagActivity) {
        this.activity = watchItemTagActivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        // The base dispatch runs first, so any message callback or handleMessage work finishes
        // before the refresh.
        super.dispatchMessage(message);
        if (message.what == 1 && activity.tagAdapter != null) {
            activity.tagAdapter.notifyDataSetChanged();
            String content = activity.contentEdit.getText().toString();
            activity.countView.setText(PlaceholderResolver.resolve(activity,content));
        }
    }
}
