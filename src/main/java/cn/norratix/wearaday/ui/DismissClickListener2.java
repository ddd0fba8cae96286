/*
 * Click listener that dismisses the AlertDialog given at construction when its view is clicked;
 * the fragment reference plays no part in onClick.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    DismissClickListener2(FaceCollectFragment fragment, AlertDialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    final FaceCollectFragment owner;
    final AlertDialog dialog;
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
