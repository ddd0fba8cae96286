/*
 * Click handler that dismisses its dialog and then finishes the edit activity, leaving the editor
 * entirely.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
    final WatchFaceEditActivity activity;
    final AlertDialog dialog;

    DismissAndFinishListener(WatchFaceEditActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
