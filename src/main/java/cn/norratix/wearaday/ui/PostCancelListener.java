/*
 * Cancel listener for the posting progress dialog; cancelling runs no extra action.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

/**
 * 主题发布中进度对话框取消监听者
 */
class PostCancelListener implements DialogInterface.OnCancelListener {

    final CommunityDetailActivity activity;

    PostCancelListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
