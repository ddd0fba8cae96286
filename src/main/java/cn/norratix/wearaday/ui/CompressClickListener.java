/*
 * View click handler that passes its stored file to the activity's processFile with the "compress"
 * mode string.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import java.io.File;

class CompressClickListener implements View.OnClickListener {
    final FileMangerActivity activity;
    final File file;

    CompressClickListener(FileMangerActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        activity.processFile(file, "compress");
    }
}
