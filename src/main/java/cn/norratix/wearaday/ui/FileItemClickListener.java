/*
 * Moves through the file manager when a row is tapped. The parent-directory label goes up one
 * level, and any other label is opened as a path under the current directory.
 */
package cn.norratix.wearaday.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.FileItem;

class FileItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final FileMangerActivity activity;

    FileItemClickListener(FileMangerActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedFileString = activity.items.get(position).getLabel();
        // The File is built before the label is checked, and an empty label does nothing.
        File sel = new File(activity.currentDir.getAbsolutePath(), selectedFileString);
        if (!TextUtils.isEmpty(selectedFileString)) {
            if (selectedFileString.equals(activity.getString(R.string.parent_dir))) {
                activity.goToParent();
            } else if (sel != null) {
                activity.openPath(sel);
            }
        }
    }
}
