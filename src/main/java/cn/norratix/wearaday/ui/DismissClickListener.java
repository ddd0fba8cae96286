/*
 * View click handler that dismisses whatever dialog the activity's dialog field holds, so that
 * field must be set before any click.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final FileMangerActivity activity;

    DismissClickListener(FileMangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
