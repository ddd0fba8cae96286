/*
 * Handles the server reply to a nickname change. Code 0 shows success, closes the dialog and its
 * progress view, and for a non-empty nickname stores it and sends the update broadcast. Other
 * codes hide the progress view and show the server's Message. An empty reply closes the sending
 * dialog and progress view and shows a failure toast.
 */
package cn.norratix.wearaday.ui;

import android.text.TextUtils;
import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;

import org.json.JSONObject;
import cn.norratix.wearaday.utils.ToastUtils;

/**
 * 昵称更新回调处理者
 */
class NicknameUpdateCallback implements JsonCallback{

    final CommunityDetailActivity activity;
    final String nickname;

    NicknameUpdateCallback(CommunityDetailActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onEmpty() {
        activity.sendingDialog.dismiss();
        activity.dialogProgress.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.edit_fail);
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (result != null) {
            // A missing Code reads as 0 and counts as success.
            int code = result.optInt("Code");
            if (code == 0) {
                ToastUtils.showToast(activity, R.string.edit_success);
                activity.dialogAlertDialog.dismiss();
                activity.dialogProgress.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(nickname)) {
                    // The nickname is stored before the broadcast, so receivers that read it from
                    // preferences get the new value.
                    PrefsUtils.putString(activity, "nickname", nickname);
                    AppUtils.sendNicknameUpdateBroadcast(activity);
                }
            } else {
                activity.dialogProgress.setVisibility(View.GONE);
                ToastUtils.showToast(activity, result.optString("Message"));
            }
        }
    }
}
