/*
 * Opens EditUserInfoActivity to edit the nickname, seeded with the current text of nicknameEdit.
 * Request code 1 keeps its result apart from the phone-number edit, which uses request code 3.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.R;

class EditNicknameClickListener implements View.OnClickListener {
    final UserCenterDetailActivity activity;
    EditNicknameClickListener(UserCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, EditUserInfoActivity.class);
        intent.putExtra("type", 0); // 0：昵称；2：手机号码
        intent.putExtra("title", activity.getString(R.string.nick_name));
        intent.putExtra("content", activity.nicknameEdit.getText().toString());
        activity.startActivityForResult(intent, 1);
    }
}
