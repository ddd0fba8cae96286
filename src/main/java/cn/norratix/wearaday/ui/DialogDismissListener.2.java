package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener
implements View.OnClickListener {
    final FaceDetailActivity activity;
    final AlertDialog dialog;

    DialogDismissListener(FaceDetailActivity faceDetailActivity, AlertDialog alertDialog) {
        this.activity = faceDetailActivity;
        this.dialog = alertDialog;
    }

    /**
     * Only closes the dialog it was built with; no other state changes.
     */
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
