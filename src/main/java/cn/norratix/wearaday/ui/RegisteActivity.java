/*
 * Registration screen with email, password and confirmation fields. A click on submit checks the
 * input and posts it through registerAccount, and RegisterCallback receives the email and password
 * of that attempt. loginAccount signs in with a GET request built by buildLoginUrl, and its result
 * goes to RegisterSuccessCallback.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class RegisteActivity extends DownloadBaseActivity implements View.OnClickListener{
    private EditText passwordEdit;
    private String errorText;
    EditText emailEdit;
    View progressView;


    Button submitButton;
    private EditText confirmEdit;
    private ImageView backIcon;
    private TextView loginLink;


private void registerAccount(String email, String password) {
        // Shows the progress view and disables submit so that the request cannot be sent twice
        // while it is running.
        progressView.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        HashMap params = new HashMap();
        params.put("email", email);
        params.put("password", password);
        // Besides email and password, the request carries an identifier read by
        // AppUtils.readWlanMacAddress.
        params.put("identificationCode",AppUtils.readWlanMacAddress());
        String url = getRegisterUrl();
        HttpRequests.postJson(url,params, "registe", new RegisterCallback(this, email, password));
    }

    final void loginAccount(final String email, final String password) {
        // Sends email and password as query parameters of a GET request.
        HttpRequests.requestJson(context, this.buildLoginUrl(email, password), new RegisterSuccessCallback(this));
    }

    private String buildLoginUrl(final String email, final String password) {
        StringBuilder builder = new StringBuilder("http://api.forum-app.example/v1/account/login");
        try {
            // Email and password are URL-encoded as UTF-8, so characters such as "@" or "&" cannot
            // break the query string.
            builder.append("?email=").append(URLEncoder.encode(email, "utf-8")).append("&password=").append(URLEncoder.encode(password, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        builder.append("&identificationCode=");
        // The identifier is appended to the URL without encoding.
        builder.append(AppUtils.readWlanMacAddress());
        return builder.toString();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the form views and their click handling right after the layout is inflated.
        setContentView(R.layout.activity_register); //////注册3个输入框+确认按钮
        bindViews();
    }

    private void bindViews() {
        this.submitButton = (Button) this.findViewById(R.id.submit);
        // This activity is the click listener for submit, the back icon and the login link, and
        // onClick tells them apart by view id.
        this.submitButton.setOnClickListener(this);
        this.emailEdit = (EditText) this.findViewById(R.id.email);
        this.passwordEdit = (EditText) this.findViewById(R.id.password);
        this.confirmEdit = (EditText) this.findViewById(R.id.password_confirm);
        this.backIcon = (ImageView) this.findViewById(R.id.back_icon);
        this.progressView = this.findViewById(R.id.progress_layout);
        this.backIcon.setOnClickListener(this);
        this.loginLink = (TextView) this.findViewById(R.id.login_link);
        this.loginLink.setOnClickListener(this);
    }

    private String getRegisterUrl() {
        return "http://api.forum-app.example/api/Registe";
    }

    @Override
    public void onClick(View v) {
        Intent intent_new;

     switch (v.getId()) {
     case R.id.back_icon:
         finish();
         break;
     case R.id.title_bar_left_menu:
         finish();
         break;
     case R.id.login_link:
         // Opens the login screen and closes this one, so Back does not return to the registration
         // form.
         intent_new = new Intent(context, LoginActivity.class);
         startActivity(intent_new);
         finish();
         break;
     case R.id.submit:
         this.errorText = "";
         String email = String.valueOf(this.emailEdit.getText());
         String password = String.valueOf(this.passwordEdit.getText());
         String confirm = String.valueOf(this.confirmEdit.getText());
         // Checks run in order: all three fields non-empty, then the account is either an email or
         // a mobile number, then the two passwords match. Only input that passes all three is
         // sent.
         if (email.length() >= 1 && password.length() >= 1 && confirm.length() >= 1) {
             boolean isEmail = PrefsUtils.isEmail(email);
             boolean isMobileNum = PrefsUtils.isMobileNumber(email);
             if (!isEmail && !isMobileNum) {
                 Toast.makeText(this, this.getString(R.string.alert_faild_registe), Toast.LENGTH_SHORT).show();
             }else if (!password.equals(confirm)) {
                 Toast.makeText(this, this.getString(R.string.user_register_show_password_error_message), Toast.LENGTH_SHORT).show();
                 // On a mismatch both password fields are cleared, while the account field keeps
                 // its text.
                 this.passwordEdit.setText("");
                 this.confirmEdit.setText("");
             } else {
                 this.registerAccount(email, password);
             }
         } else {
             Toast.makeText(this, this.getString(R.string.user_register_show_null_message), Toast.LENGTH_SHORT).show();
         }
         break;
     default:
         break;
     }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
