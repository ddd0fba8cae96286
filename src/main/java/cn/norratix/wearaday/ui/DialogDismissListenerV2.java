/*
 * Click listener that only dismisses the AlertDialog it was built with; the activity reference is
 * stored but never read here.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListenerV2
implements View.OnClickListener {
    final FaceDetailActivityV2 activity;
    final AlertDialog dialog;

    DialogDismissListenerV2(FaceDetailActivityV2 faceDetailActivityV2, AlertDialog alertDialog) {
        this.activity = faceDetailActivityV2;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
