/*
 * Confirms the name dialog before saving, taking the trimmed text as watchName. An empty name only
 * shows a prompt toast and keeps the dialog open. A non-empty name closes the dialog, shows the
 * progress dialog and starts WatchFaceSaveThread.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;

class NameConfirmClickListener implements View.OnClickListener {

    WatchFaceEditActivity owner;
    EditText nameField;
    AlertDialog dialog;

    NameConfirmClickListener(WatchFaceEditActivity owner,EditText nameField,AlertDialog dialog){
        this.owner = owner;
        this.nameField = nameField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.watchName = nameField.getText().toString().trim();
        if(TextUtils.isEmpty(owner.watchName)){//如果名称为空
            ToastUtils.showToast(owner,owner.getString(R.string.ui_facer_input_name));
        }else{
            dialog.dismiss();
            owner.progressDialog.show();//显示进度对话框
            // The thread starts only when the progress dialog is actually showing, since the
            // thread later dismisses it.
            if(owner.progressDialog.isShowing()){
                new WatchFaceSaveThread(this).start();
            }
        }

    }
}
