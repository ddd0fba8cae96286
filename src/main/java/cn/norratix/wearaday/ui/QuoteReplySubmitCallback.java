/*
 * Handles the server reply to posting a quote reply. An empty reply dismisses the sending dialog
 * and shows a failure toast. Code 0 shows success, clears and collapses the input area, broadcasts
 * a community update, sends up to two reply notices through notifyService, and finishes the
 * activity. Code 99 shows confirmDialog instead. For any non-null reply the selected images, the
 * image URLs and the image views are then cleared and the sending dialog is dismissed.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.forum.model.MessageNotice;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.ToastUtils;

/**
 * 发送回复callback
 */
class QuoteReplySubmitCallback implements JsonCallback
{

    final CommunityQuoteReplyActivity activity;

    QuoteReplySubmitCallback(CommunityQuoteReplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEmpty()
    {
        this.activity.sendingDialog.dismiss();
        ToastUtils.showToast(activity, R.string.reply_fail);
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        if (json != null)
        {
            // Code 0 is success and 99 shows confirmDialog. Anything else is a failure toast. A
            // missing Code reads as 0, which counts as success.
            int code = json.optInt("Code");

            if (code == 0)
            {
                ToastUtils.showToast(this.activity, R.string.reply_succ);

                // Clearing the input does not touch the activity's content field, which the
                // notices below still read.
                this.activity.contentInput.setText("");
                InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(this.activity.contentInput.getWindowToken(), 0);
                this.activity.emojiPanel.setVisibility(View.GONE);
                this.activity.photoPanel.setVisibility(View.GONE);
                this.activity.imageScroll.setVisibility(View.GONE);

                AppUtils.sendUpdateCommunityBroadcast(activity);

                // The stored user id defaults to "0" and is compared as a string with posterId.
                String userId = PrefsUtils.getString(this.activity, "userid", "0");
                // A notice goes to the topic poster only when the current user is someone else.
                // Example: userid "15" and posterId 42 sends it to 42; posterId 15 sends nothing.
                if (!userId.equals(String.valueOf(this.activity.posterId)))
                {
                    MessageNotice message = new MessageNotice();
                    message.setMessage(this.activity.content);
                    message.setTopicTitle(this.activity.topicTitle);
                    message.setTopicKey(this.activity.key);
                    message.setPostId(0);
                    message.setMstype(2);
                    message.setMstoId(this.activity.posterId);
                    // This second setMessage replaces the content set a few lines earlier, so the
                    // notice carries this fixed text.
                    message.setMessage("你的主题“" + this.activity.topicTitle + "”收到了一条回复信息。");
                    message.setMsfrom("系统通知");
                    message.setMsfromId(0);
                    // notifyService must be connected here. QuoteReplyServiceConnection sets it.
                    this.activity.notifyService.sendMessage(message.toJson());
                }

                // The quoted author gets a notice only when they are neither the current user nor
                // the poster, so someone who is both gets one notice. Example: userid "15",
                // posterId 42 and quoteAuthorId 42 send only the poster notice.
                if (!userId.equals(String.valueOf(this.activity.quoteAuthorId))
                        && this.activity.quoteAuthorId != this.activity.posterId)
                {
                    MessageNotice message = new MessageNotice();
                    message.setMessage(this.activity.content);
                    message.setTopicTitle(this.activity.topicTitle);
                    message.setTopicKey(this.activity.key);
                    message.setPostId(0);
                    message.setMstype(2);
                    message.setMstoId(this.activity.quoteAuthorId);
                    message.setMessage("你在主题“" + this.activity.topicTitle + "”中的帖子收到了一条回复信息。");
                    message.setMsfrom("系统通知");
                    message.setMsfromId(0);
                    this.activity.notifyService.sendMessage(message.toJson());
                }
                // finish() only schedules the close, so the clean-up after this branch still runs.
                this.activity.finish();
            }
            else if (code == 99)
            {
                this.activity.confirmDialog.show();
            }
            else
            {
                ToastUtils.showToast(this.activity, R.string.reply_fail);
            }
            // This runs for every code, failure included, so after a failed reply the images must
            // be picked again.
            this.activity.selectedImages.clear();
            this.activity.imageUrls.clear();

            // 用来存储所有图片
            this.activity.imageContainer.removeAllViews();
            this.activity.sendingDialog.dismiss();
        }
    }
}
