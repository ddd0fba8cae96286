/*
 * Cancel listener for a dialog on the detail screen; cancelling runs no extra action beyond the
 * dialog closing itself.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

/**
 * 更新资料对话框取消监听者
 */
class DetailCancelListener implements DialogInterface.OnCancelListener {

    final CommunityDetailActivity activity;

    DetailCancelListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
