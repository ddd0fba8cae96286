/*
 * Click handler that only dismisses its dialog and leaves the edit activity open; the activity
 * reference is unused in onClick.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener3 implements View.OnClickListener {
    final WatchFaceEditActivity activity;
    final AlertDialog dialog;

    DismissDialogListener3(WatchFaceEditActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
