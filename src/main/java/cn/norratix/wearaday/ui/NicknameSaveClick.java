/*
 * Click handler for the nickname dialog. It reads the text from the dialog view's nickname field
 * and warns with a toast when the text is empty. Otherwise it shows the busy view and hands the
 * nickname to the activity to save.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.StringUtils;

class NicknameSaveClick implements View.OnClickListener {
    final PostEditActivity activity;
    final View view;

    NicknameSaveClick(PostEditActivity activity,View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The field is looked up in the dialog view given at construction, not in the clicked
        // view.
        EditText nick_name_et = (EditText) view.findViewById(R.id.et_nick_name);
        String nickname = String.valueOf(nick_name_et.getText());
        if(StringUtils.isEmpty(nickname)){
           Toast.makeText(activity,"请输入昵称!",Toast.LENGTH_SHORT).show();
        }else{
            // NicknameUpdateCallback2 hides dialogView again on every reply, including an empty
            // one.
            activity.dialogView.setVisibility(View.VISIBLE);
            activity.saveNickname(nickname);
        }
    }
}
