/*
 * Closes the AlertDialog passed at construction when the view is clicked, for any dialog on the
 * detail screen.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * 对话框关闭按钮监听者
 */
class DialogDismissClickListener implements View.OnClickListener {

    final CommunityDetailActivity activity;
    final AlertDialog dialog;

    DialogDismissClickListener(CommunityDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
