/*
 * Dialog button handler that copies the activity's source file into its target directory and then
 * shows that directory.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

import java.io.File;

import cn.norratix.wearaday.utils.FileUtils2;

class CopyClickListener implements DialogInterface.OnClickListener {
    final FileMangerActivity activity;

    CopyClickListener(FileMangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The copy keeps the selected file's name, not the name in sourcePath. A failed copy
            // is only logged, and the target directory is opened either way.
            FileUtils2.copyFile(new File(activity.sourcePath), new File(activity.targetDir + "/" + activity.selectedFile.getName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.openPath(new File(activity.targetDir));
    }
}
