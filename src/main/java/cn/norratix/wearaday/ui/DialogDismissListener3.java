/*
 * Click handler that dismisses the AlertDialog passed in at construction, whichever view the
 * listener is attached to.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener3 implements View.OnClickListener {
    final MultiImageSelectorActivity activity;
    final AlertDialog dialog;

    DialogDismissListener3(MultiImageSelectorActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
