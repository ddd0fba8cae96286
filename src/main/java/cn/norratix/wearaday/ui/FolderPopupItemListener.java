/*
 * Folder popup item handler: it marks the tapped position as selected at once, then posts a
 * FolderSelectRunnable that applies the folder 100 ms later.
 */
package cn.norratix.wearaday.ui;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class FolderPopupItemListener implements AdapterView.OnItemClickListener {
    final PhotoGridFragment fragment;

    FolderPopupItemListener(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView parent, View view, final int position, long id) {
        fragment.folderAdapter.setSelectedPosition(position);

        // A Handler built this way posts to the looper of the calling thread, which is the UI
        // thread for click callbacks.
        final Handler mHandler = new Handler();
        mHandler.postDelayed(new FolderSelectRunnable(this, position, parent), 100L);
    }
}
