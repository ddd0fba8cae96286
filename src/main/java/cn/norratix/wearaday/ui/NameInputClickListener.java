/*
 * Confirm handler for the name input dialog. It trims the typed text and keeps the dialog open
 * with a toast if that text is empty. Otherwise it stores the name in the text item, sends the
 * item as added and closes the picker.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.TextInfo;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.ToastUtils;

class NameInputClickListener implements View.OnClickListener {
    final WatchFaceFragment fragment;
    final EditText input;
    final TextInfo item;
    final AlertDialog dialog;

    NameInputClickListener(WatchFaceFragment fragment, EditText input, TextInfo item, AlertDialog dialog) {
        this.fragment = fragment;
        this.input = input;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = input.getText().toString().trim();
        // Whitespace-only input is empty after trim; returning early leaves the dialog open for
        // another try.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.diy_watch_detail_toast_copy_prompt_input_name));
            return;
        }
        // The same name is stored as both the display text and the extra text.
        item.setText(name);
        item.setExtraText(name);
        AppUtils.sendWatchItemAdded(fragment.getActivity(), (BaseInfo) item);
        fragment.getActivity().finish();
        dialog.dismiss();
    }
}
