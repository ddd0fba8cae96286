/*
 * Reads a page number from the jump dialog and, when it is valid, sets the detail screen's page,
 * keeps only the topic in the comment list and reloads. Empty input, a page of zero or less, or a
 * topic with 12 or fewer replies each show their own error toast and leave the dialog open.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;

/**
 * 跳转页码对话框确认按钮监听者
 */
class PageJumpConfirmListener implements View.OnClickListener {
    final CommunityDetailActivity activity;
    final EditText input;
    final AlertDialog dialog;

    PageJumpConfirmListener(CommunityDetailActivity activity, EditText input, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(input.getText().toString().trim())) {
            ToastUtils.showToast(activity, activity.getString(R.string.jump_error2));
        } else {
            // Text that is not a valid int makes Integer.valueOf throw NumberFormatException.
            activity.jumpPage = Integer.valueOf(input.getText().toString().trim());
            if (activity.jumpPage <= 0) {
                ToastUtils.showToast(activity, activity.getString(R.string.jump_error1));
            } else if (activity.replyCount <= 12) {
                ToastUtils.showToast(activity, activity.getString(R.string.jump_error3));
            } else {
                activity.pageNumber = activity.jumpPage;
                if (activity.commentList != null) {
                    activity.commentList.clear();
                    // The topic stays as the first entry, which CommentLoadTask relies on when it
                    // compares replyCount with the list size minus one.
                    activity.commentList.add(activity.topicDetail);
                }
                // 刷新主题帖子评论列表
                activity.refreshList();
                dialog.dismiss();
            }
        }
    }
}
