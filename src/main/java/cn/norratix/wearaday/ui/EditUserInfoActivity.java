/*
 * Edits one user field and returns the result to the caller. The intent supplies a type (0
 * nickname, 1 email, 2 phone), a header title and the initial text. Saving validates the trimmed
 * text for that type. It then returns the text under fieldNames[type] with result code type + 100
 * and closes the screen.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.ToastUtils;

public class EditUserInfoActivity extends DownloadBaseActivity {
    /**
     * This array is indexed by type, so submit only works for types 0 to 2.
     */
    public static final String[] fieldNames = {"nickname", "email", "phone"};
    private View closeView;
    private TextView titleView;

    private EditText inputView;

    private Button confirmButton;

    String title = "";
    String content = "";
    int type = 0;

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing "type" extra defaults to 0, the nickname field.
        type = intent.getIntExtra("type", 0);
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
    }

    private void initViews() {
        closeView = findViewById(R.id.header_back);
        closeView.setOnClickListener(new CloseClickListener(this));

        titleView = (TextView) findViewById(R.id.header_text);
        titleView.setText(title);

        inputView = (EditText) findViewById(R.id.edit_txt);
        inputView.requestFocus();
        // The condition reduces to type == 2. Phone input is capped at 11 characters while typing,
        // as well as being checked on save.
        if (type != 0 && type == 2) {
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    11)});
        }
        if (!TextUtils.isEmpty(content)) {
            inputView.setText(content);
            // Puts the cursor after the preset text, so typing continues at the end.
            inputView.setSelection(content.length());
        }

        confirmButton = (Button) findViewById(R.id.btn_save);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.ok);
        confirmButton.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Trims the input before checking it. A nickname must be 1 to 10 characters, so "  abc  "
     * passes as "abc". Email and phone are checked by PrefsUtils. Any other type passes. Each
     * failure shows its own toast and keeps the screen open.
     */
    private boolean validateInput() {
        String s = inputView.getText().toString().trim();
        if (type == 0) {
            if (TextUtils.isEmpty(s) || s.length() > 10) {
                ToastUtils.showToast(this, R.string.tip_short_name);
                return false;
            }
        } else if (type == 1) {
            if (TextUtils.isEmpty(s) || !PrefsUtils.isEmail(s)) {
                ToastUtils.showToast(this, R.string.tip_bad_email);
                return false;
            }
        } else if (type == 2) {
            if (TextUtils.isEmpty(s) || !PrefsUtils.isMobileNumber(s)) {
                ToastUtils.showToast(this, R.string.tip_bad_phone);
                return false;
            }
        }
        return true;
    }

    final void submit() {
        if (validateInput()) {
            Intent intent = new Intent();
            intent.putExtra(fieldNames[type], inputView.getText().toString().trim());
            // The field is encoded in the result code, so a caller sees 100, 101 or 102. For
            // example, a saved email returns 101 with the "email" extra.
            setResult(type + 100, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_info);
        readIntentExtras();
        initViews();
    }
}
