/*
 * Click handler that only dismisses its dialog; the fragment reference is stored but onClick never
 * reads it.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener4 implements View.OnClickListener {
    final WatchFaceFragment fragment;
    final AlertDialog dialog;

    DismissClickListener4(WatchFaceFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
