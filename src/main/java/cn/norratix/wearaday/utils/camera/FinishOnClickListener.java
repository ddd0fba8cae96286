/*
 * Finishes the activity whichever way its dialog ends, by a button or by cancelling.
 */
package cn.norratix.wearaday.utils.camera;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the scan screen when its camera error dialog is answered or cancelled.
 */
public final class FinishOnClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    private final Activity activity;

    public FinishOnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored: every button closes the screen, so the dialog needs no separate
        // handlers.
        activity.finish();
    }
}
