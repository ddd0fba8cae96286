/*
 * Closes the detail screen's dialogAlertDialog when clicked; the null check covers the case where
 * the dialog has not been built.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

/**
 * 更新资料对话框取消按钮监听者
 */
class DetailDismissListener implements View.OnClickListener{

    final CommunityDetailActivity activity;

    DetailDismissListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.dialogAlertDialog != null) {
            activity.dialogAlertDialog.dismiss();
        }
    }
}
