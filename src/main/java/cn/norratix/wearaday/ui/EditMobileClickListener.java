/*
 * Opens EditUserInfoActivity to edit the phone number, passing the field type, a title and the
 * current text of phoneEdit. Request code 3 keeps this result apart from the nickname edit, which
 * uses request code 1.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.R;

class EditMobileClickListener implements View.OnClickListener {
    final UserCenterDetailActivity activity;
    EditMobileClickListener(UserCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EditUserInfoActivity.class);
        intent.putExtra("type", 2); // 0：昵称；2：手机号码
        intent.putExtra("title", activity.getString(R.string.mobile));
        intent.putExtra("content", activity.phoneEdit.getText().toString());
        activity.startActivityForResult(intent, 3);
    }
}
