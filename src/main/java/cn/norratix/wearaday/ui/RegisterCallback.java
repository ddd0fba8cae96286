/*
 * Handles the server reply to account registration. Submit is re-enabled on every reply. Code 0
 * logs in straight away with the same email and password. Any other code hides progress, toasts
 * the server's Message and clears the email field.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.Toast;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;

class RegisterCallback implements JsonCallback {
    final RegisteActivity activity;
    final String password;
    final String email;

    RegisterCallback(RegisteActivity activity,String email,String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onSuccess(JSONObject json) {
            activity.submitButton.setEnabled(true);
            // if success，then login
            if (json.optInt("Code") == 0) {
                // progressView is left showing on this path while the login runs.
                activity.loginAccount(email, password);
            } else {
                activity.progressView.setVisibility(View.GONE);
                String message = json.optString("Message");
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                activity.emailEdit.setText("");
            }
    }

    @Override
    public void onEmpty() {
        // An empty reply hides progress and re-enables submitButton.
        activity.progressView.setVisibility(View.GONE);
        // Re-enabling here matches onSuccess, so the user can retry after either outcome.
        activity.submitButton.setEnabled(true);
    }
}
