/*
 * Confirm handler of a text-entry dialog: empty input gets a toast and the dialog stays open;
 * otherwise, in "text" mode, the text goes to the name label and the edited TextInfo, then both
 * previews redraw and the dialog closes.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.TextInfo;
import cn.norratix.wearaday.utils.ToastUtils;

class TextConfirmClickListener implements View.OnClickListener {

    final WatchItemEditFragment owner;
    final EditText input;
    final String mode;
    final AlertDialog dialog;

    TextConfirmClickListener(WatchItemEditFragment fragment, EditText editText, String str, AlertDialog alertDialog) {
        this.owner = fragment;
        this.input = editText;
        this.mode = str;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        String context = this.input.getText().toString();
        // Only zero length counts as empty, so input of just spaces passes and, because it
        // contains a space, is kept unchanged.
        if (TextUtils.isEmpty(context)) {
            ToastUtils.showToast(this.owner.getActivity(), this.owner.getString(R.string.text_validation_notice));
        } else {
            // Other modes store nothing; they only redraw and close.
            if (this.mode.equals("text")) {
                // text without any space gets a trailing one
                if (!context.contains(" "))
                    context = context.trim() + " ";
                this.owner.nameText.setText(context);
                ((TextInfo)this.owner.watchFace).setText(context);
            }
            ((WatchFaceEditActivity)this.owner.getActivity()).getAnalogClock().invalidate();
            ((WatchFaceEditActivity)this.owner.getActivity()).getRectView().invalidate();
            this.dialog.dismiss();
        }
    }
}
