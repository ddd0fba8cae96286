/*
 * Confirm-button listener for an AlertDialog: it reads the stored "userid", defaulting to "0" when
 * none is saved, asks the activity to cancel the favorite for this face and closes the dialog.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.PrefsUtils;

class FaceShareClickListener
implements View.OnClickListener {
    final FaceDetailActivityV2 activity;
    final AlertDialog dialog;
    final Facer face;

    FaceShareClickListener(FaceDetailActivityV2 faceDetailActivityV2, Facer facer, AlertDialog alertDialog) {
        this.activity = faceDetailActivityV2;
        this.face = facer;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        String string2 = PrefsUtils.getString(this.activity.context, "userid", "0");
        this.activity.cancelCollect(string2, this.face);
        this.dialog.dismiss();
    }
}
