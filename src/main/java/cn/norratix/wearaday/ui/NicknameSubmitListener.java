/*
 * Reads the nickname typed in the dialog view. If it is not empty, shows the dialog's progress
 * view and asks the activity to save it; an empty entry shows a prompt toast instead.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.StringUtils;

/**
 * 昵称更新表单提交事件监听者
 */
class NicknameSubmitListener implements View.OnClickListener{

    final CommunityDetailActivity activity;
    /**
     * The dialog layout that contains nickname_et, searched again on each click.
     */
    final View view;

    NicknameSubmitListener(CommunityDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // String.valueOf turns the input's Editable into its text.
        String nickname = String.valueOf(((EditText) view.findViewById(
                R.id.nickname_et)).getText());
        if (StringUtils.isEmpty(nickname)) {
            Toast.makeText(activity, "请输入昵称!", Toast.LENGTH_SHORT)
                    .show();
        } else {
            activity.dialogProgress.setVisibility(View.VISIBLE);
            activity.saveNickname(nickname);
        }
    }
}
