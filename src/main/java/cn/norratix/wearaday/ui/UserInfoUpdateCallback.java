/*
 * Handles the reply to a profile update. It always shows the server's message, and on Code 0 it
 * copies the edited fields into preferences and closes the activity. The progress dialog is
 * dismissed in both cases. An empty reply shows a failure toast.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.ToastUtils;

import org.json.JSONObject;

class UserInfoUpdateCallback implements JsonCallback {
    final UserCenterDetailActivity activity;
    UserInfoUpdateCallback(UserCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity, R.string.profile_update_fail);
    }

    @Override
    public void onSuccess(JSONObject resultJson) {
        if(resultJson!= null){
            // These keys are capitalised, unlike the lower-case "code" used in the other replies;
            // a missing Code reads as 0 and counts as success.
            int code = resultJson.optInt("Code");
            String message = resultJson.optString("Message");
            ToastUtils.showToast(activity, message);
            if (code == 0) {
                PrefsUtils.putString(activity.context, "nickname", activity.nicknameEdit.getText().toString().trim() );
                PrefsUtils.putString(activity.context, "email", activity.emailEdit.getText().toString().trim());
                PrefsUtils.putString(activity.context, "mobile", activity.phoneEdit.getText().toString().trim());
                // Gender is stored as "1" for male, "0" for female and "-1" when neither button is
                // checked.
                PrefsUtils.putString(activity.context, "gender", activity.maleRadio.isChecked()?"1":(activity.femaleRadio.isChecked()?"0":"-1"));
                activity.finish();
            }

            // finish() only schedules the close, so this dismiss still runs after a successful
            // update.
            activity.progressDialog.dismiss();
        }
    }
}
