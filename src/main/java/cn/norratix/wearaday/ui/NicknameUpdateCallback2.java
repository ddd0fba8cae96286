/*
 * Handles the server reply to a nickname update. A Code of 0 toasts success, closes the photo
 * dialog and hides the busy view; a non-empty nickname is also stored in preferences and
 * broadcast. Any other code hides the busy view and toasts the server's Message. With no reply,
 * onEmpty hides the busy view and toasts a failure.
 */
package cn.norratix.wearaday.ui;

import android.text.TextUtils;
import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.ToastUtils;

import org.json.JSONObject;

class NicknameUpdateCallback2 implements JsonCallback {
    final PostEditActivity activity;
    final String nickname;

    NicknameUpdateCallback2(PostEditActivity activity,String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(JSONObject json) {
        if (json != null) {
            // optInt returns 0 when Code is absent, so a reply without Code takes the success
            // branch.
            int code = json.optInt("Code");
            if (code == 0) {
                ToastUtils.showToast(activity, R.string.nickname_update_success);
                activity.photoDialog.dismiss();
                activity.dialogView.setVisibility(View.GONE);
                // An empty nickname is neither stored nor broadcast, though the dialog still
                // closes.
                if(!TextUtils.isEmpty(nickname)){
                    PrefsUtils.putString(activity, "nickname", nickname);
                    AppUtils.sendNicknameUpdateBroadcast(activity);
                }
            } else {
                activity.dialogView.setVisibility(View.GONE);
                ToastUtils.showToast(activity,json.optString("Message"));
            }
        }
    }

    @Override
    public void onEmpty() {
        activity.progressDialog.dismiss();
        activity.dialogView.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.nickname_update_fail);
    }
}
