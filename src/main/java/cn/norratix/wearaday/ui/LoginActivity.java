/*
 * Signs the user in with an account and password, or through QQ. A password login goes to login,
 * which sends the encoded account, the password and identificationCode to the login endpoint with
 * LoginCallback. The QQ path starts with tencent.b and QqUserInfoListener; handleUserInfo then
 * asks QQ for the profile, and loginWithQq sends the open id, nickname and picture to the same
 * endpoint with LoginResponseCallback. Both paths show the progress view and disable the login
 * button while a request runs.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;

import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 登录: a user name or email with a password, or QQ. LoginTask stores the user and finishes.
 */
public class LoginActivity extends DownloadBaseActivity implements View.OnClickListener {
    /**
     * The id that Tencent.createInstance receives when the QQ client is made in onCreate.
     */
    private static final String QQ_APP_ID = "QQ_APP_ID_PLACEHOLDER";
    Handler handler;
    Tencent tencent;
    View progressView;
    View loginButton;
    private EditText emailEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        handler = new LoginHandler(this);
        tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        emailEdit = (EditText) findViewById(R.id.user_name);
        // The last account that logged in here
        emailEdit.setText(PrefsUtils.getString(this, "emailhistory", ""));
        passwordEdit = (EditText) findViewById(R.id.pw_edit);
        progressView = findViewById(R.id.login_loading);
        loginButton = findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        findViewById(R.id.registe_link).setOnClickListener(this);
        findViewById(R.id.qq_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login:
            // The account is trimmed of spaces, but the password is sent exactly as typed.
            login(emailEdit.getText().toString().trim(), passwordEdit.getText().toString());
            break;
        case R.id.registe_link:
            // Going to register closes this screen, so pressing back from there does not return
            // here.
            startActivity(new Intent(context, RegisteActivity.class));
            finish();
            break;
        case R.id.qq_login:
            tencent.b(this, "all", new QqUserInfoListener(this));
            break;
        default:
            break;
        }
    }

    private void login(String email, String password) {
        // The button stays disabled while the request runs, so a second tap cannot send another
        // request.
        progressView.setVisibility(View.VISIBLE);
        loginButton.setEnabled(false);
        String url = "http://api.forum-app.example/v1/account/login?email=" + encode(email)
                + "&password=" + encode(password) + "&identificationCode=" + AppUtils.readWlanMacAddress();
        HttpRequests.requestJson(context, url, new LoginCallback(this));
    }

    /**
     * Logs in with the QQ account; the reply is the same user record a password login gets.
     */
    void loginWithQq(String nick, String openId, String headUrl, String type) {
        progressView.setVisibility(View.VISIBLE);
        loginButton.setEnabled(false);
        // type is appended as given, while the other user values pass through encode.
        String url = "http://api.forum-app.example/v1/account/login?openid=" + encode(openId)
                + "&nickname=" + encode(nick) + "&headpic=" + encode(headUrl) + "&type=" + type
                + "&identificationCode=" + AppUtils.readWlanMacAddress();
        HttpRequests.requestJson(context, url, new LoginResponseCallback(this));
    }

    /**
     * QQ has signed the user in: the screen waits while the profile is fetched.
     */
    void bindUserInfo(JSONObject json) {
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Asks QQ for the profile; QqLoginListener hands it to LoginHandler, which logs in with it.
     */
    void handleUserInfo(JSONObject json) {
        tencent.b(this, "get_user_info", new QqLoginListener(this));
    }

    /**
     * The QQ part is over; LoginTask enables the button again when the app's login answers.
     */
    void finishLogin() {
        loginButton.setEnabled(false);
    }

    /**
     * A null value becomes empty, and the value is UTF-8 form-encoded; for example "a b@c" becomes
     * "a+b%40c". Every Java runtime has UTF-8, so the empty fallback is not expected to run.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
