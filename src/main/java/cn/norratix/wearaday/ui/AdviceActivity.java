/*
 * Collects user feedback and posts it to the feedback URL. A tap on the submit button calls
 * submitFeedback, which first checks the message and the email. It then shows a progress dialog,
 * gathers app and device details into a text block and posts everything as form fields through
 * HttpRequests with an AdviceResultCallback. updateProgressNotification shows a success dialog for
 * type 0 and a failure dialog for any other value.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class AdviceActivity extends BaseActivity implements View.OnClickListener {

    EditText messageInput;
    private EditText emailInput;
    private Button submitButton;
    private List<Long> pendingItems;
    private final String endpoint = AppUrls.feedbackUrl();
    private List<Object> feedbackList = new ArrayList<Object>();
    AlertDialog progressDialog;

    public static boolean isValidEmail(String strEmail) {
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return Pattern.compile(strPattern).matcher(strEmail).find();
    }

    final void updateProgressNotification(int type) {
        // Type 0 picks the success title and message; any other value picks the failure pair.
        String title = type == 0 ? getString(R.string.dialog_title_send_success)
                : getString(R.string.dialog_title_send_fail);
        String content = type == 0 ? getString(R.string.dialog_msg_send_success)
                : getString(R.string.dialog_msg_send_fail);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(content);
        // The single button uses the cancel label, and its AdviceDialogListener gets the same
        // type.
        builder.setPositiveButton(R.string.btn_cancel,
                new AdviceDialogListener(this, type));
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void initToolbar() {
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(tb);
        tb.setTitle(getString(R.string.about_feedback_header));
        tb.setTitleTextColor(getResources()
                .getColor(R.color.abc_primary_text_material_dark));
        this.setToolbar(tb);
        this.getActionBarCompat().setDisplayHomeAsUpEnabled(true);
        this.getActionBarCompat().setDisplayShowHomeEnabled(true);
        this.getActionBarCompat().setHomeButtonEnabled(true);
        this.getActionBarCompat().setHomeAsUpIndicator(R.drawable.ic_back);
    }

    private void bindViews() {
        messageInput = (EditText) findViewById(R.id.ly_msng);
        submitButton = (Button) findViewById(R.id.button);
        emailInput = (EditText) findViewById(R.id.ly_email);

        submitButton.setOnClickListener(this);
    }

    private void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater li = LayoutInflater.from(this);
        // Inflates the progress layout, sets its waiting hint and keeps the created dialog in
        // progressDialog.
        View v = li.inflate(R.layout.progress_dialog, null);
        TextView msg = (TextView) v.findViewById(R.id.tv_hint);
        msg.setText(R.string.progress_feedback_waiting);
        builder.setView(v);
        progressDialog = builder.create();
        progressDialog.show();
    }

    private void submitFeedback() {
        try {
            String q = messageInput.getText().toString().trim();
            // The checks run in order, empty message first and then email; a failure shows a toast
            // and returns before any dialog or request.
            if (q.length() == 0) {
                Toast.makeText(this, getString(R.string.feedback_no_comment),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            String email = emailInput.getText().toString().trim();
            if (!isValidEmail(email)) {
                Toast.makeText(this, getString(R.string.feedback_email_invalid),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            String categoryName = "其他";
            String url;
            // The fixed category name is URL-encoded as UTF-8; this is the only call here that
            // declares UnsupportedEncodingException, and if it fails no dialog is shown and no
            // request is sent.
            categoryName = URLEncoder.encode(categoryName, "UTF-8");
            // A null unique id becomes an empty string, so the uniqueid field is always present.
            String effectiveId = (AppUtils.getUniqueId(this) == null) ? ""
                    : AppUtils.getUniqueId(this);
            url = AppUrls.feedbackUrl();
            // The progress dialog appears only after both checks have passed.
            showProgressDialog();
            String mLang = AppContext.getInstance().getResources()
                    .getConfiguration().locale.getLanguage();
            Date curDate = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String timeStr = formatter.format(curDate);

            PackageInfo pkgInfo = AppContext.getInstance().getAppPackageInfo();

            // The block lists version name and code, Android release and SDK level, model, brand,
            // the local time as yyyy-MM-dd HH:mm:ss and the language code, one per line, for
            // example "Android : 9(28)", and ends with a blank line.
            StringBuffer sb = new StringBuffer();
            sb.append("Apk Ver : " + pkgInfo.versionName + "("
                    + pkgInfo.versionCode + ")" + "\n");
            sb.append("Android : " + android.os.Build.VERSION.RELEASE + "("
                    + android.os.Build.VERSION.SDK_INT + ")" + "\n");
            sb.append("Model : " + android.os.Build.MODEL + "\n");
            sb.append("Brand : " + android.os.Build.BRAND + "\n");
            sb.append("Time : " + timeStr + "\n");
            sb.append("Language : " + mLang + "\n\n");

            AdviceResultCallback callback = new AdviceResultCallback(this);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uniqueid", effectiveId);
            params.put("categoryname", categoryName);
            // categoryid is sent as the string "11", and name is sent empty.
            params.put("categoryid", String.valueOf(11));
            params.put("email", email);
            params.put("message", q);
            params.put("device", sb.toString());
            params.put("name", "");

            // The reply goes to the AdviceResultCallback built above, which holds this activity.
            HttpRequests.postJson(url, params, "feedback", callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled; other views fall through with no effect.
        switch (v.getId()) {
            case R.id.button:
                submitFeedback();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity);
        initToolbar();
        bindViews();
        pendingItems = new ArrayList<Long>();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes the screen, and the item is still passed to the superclass, whose
                // return value is used.
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
