/*
 * Dialog cancel listener for the post editor whose onCancel does nothing, so cancelling only
 * closes the dialog.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class PostEditCancelListener2 implements DialogInterface.OnCancelListener {
    final PostEditActivity activity;
    PostEditCancelListener2(PostEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
