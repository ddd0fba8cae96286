/*
 * Handles the reply to posting a comment on a topic. Code 0 shows success, clears and hides the
 * input, and sends a reply notice through notifyService when the topic author is not the stored
 * user. It then clears the cache and comment list and reloads from a first page. Code 99 shows
 * dialogAlertDialog, and other codes show a failure toast. For any non-null result the selected
 * images, uploaded URLs and image strip are reset and the sending dialog is closed.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.MessageNotice;
import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;
import cn.norratix.wearaday.utils.ToastUtils;

/**
 * 评论请求回调处理者
 */
class CommentPostCallback implements JsonCallback{

    final CommunityDetailActivity activity;

    CommentPostCallback(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        // An empty reply closes the dialog but leaves the selected images and uploaded URLs as
        // they were.
        activity.sendingDialog.dismiss();
        ToastUtils.showToast(activity, R.string.postcomment_fail);
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (result != null) {
            // optInt gives 0 for a missing Code, so a reply without one takes the success path.
            int code = result.optInt("Code");
            if (code == 0) {
                ToastUtils.showToast(activity, R.string.postcomment_success);
                activity.commentInput.setText("");
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the input's window token.
                imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
                activity.panelView.setVisibility(View.GONE);

                // 如果主题作者不是自己，给主题作者发送一条回复通知
                if (!String.valueOf(activity.topicUserId)
                        .equals(cn.norratix.wearaday.utils.PrefsUtils.getString(
                                activity, "userid", "0"))) {
                    MessageNotice notice = new MessageNotice();
                    notice.setTopicId(activity.topicId);
                    notice.setTopicTitle(activity.topicTitle);
                    notice.setTopicKey(activity.postKey);
                    notice.setPostId(0);
                    notice.setMstype(2);
                    notice.setMstoId(activity.topicUserId);
                    notice.setMessage("你的主题“" + activity.topicTitle + "”收到了一条回复信息。");
                    notice.setMsfrom("回复通知");
                    notice.setMsfromId(0);
                    activity.notifyService.sendMessage(notice.toJson());
                }

                // 强制刷新缓存
                AppData.getInstance().cache.clear();
                // With isTopicMode false the next CommentLoadTask parses a fresh first page
                // instead of appending.
                activity.commentList.clear();
                activity.isTopicMode = false;
                activity.refreshList();
            } else if (code == 99) {
                // dialogAlertDialog is the same dialog that NicknameUpdateCallback and
                // DetailDismissListener dismiss.
                activity.dialogAlertDialog.show();
            } else {
                ToastUtils.showToast(activity, R.string.postcomment_fail);
            }
            // These resets run for every code, so a failed post also drops the selected images and
            // their strip.
            activity.selectedImages.clear();
            activity.uploadedUrls.clear();
            activity.imageStrip.removeAllViews();
            activity.sendingDialog.dismiss();

        }
    }
}
