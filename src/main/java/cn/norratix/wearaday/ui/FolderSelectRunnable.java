/*
 * Applies a folder chosen in the popup to the photo grid. It dismisses the popup, then either
 * reloads all images or shows one folder's images, and finally scrolls the grid back to the top.
 */
package cn.norratix.wearaday.ui;

import android.widget.AdapterView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.NameRef;

class FolderSelectRunnable implements Runnable {
    final FolderPopupItemListener parent;
    final int position;
    final AdapterView view;

    FolderSelectRunnable(FolderPopupItemListener parent, int position, AdapterView view) {
        this.parent = parent;
        this.position = position;
        this.view = view;
    }

    @Override
    public void run() {
        parent.fragment.folderPopup.dismiss();
        if (position == 0) {
            // Position 0 is the all-images entry: restarting loader 0 queries every image again
            // through the fragment's loader callbacks, and the camera header appears only in
            // multi-select mode.
            parent.fragment.getActivity().getSupportLoaderManager().restartLoader(0, null, parent.fragment.loaderCallbacks);
            parent.fragment.folderNameText.setText(R.string.folder_all);
            if (parent.fragment.multiSelect) {
                parent.fragment.imageAdapter.setShowHeader(true);
            } else {
                parent.fragment.imageAdapter.setShowHeader(false);
            }
        } else {
            NameRef folder = (NameRef) view.getAdapter().getItem(position);
            if (null != folder) {
                // Other positions reuse the image list collected for that folder during the full
                // load, so no new query runs; earlier selections are restored when there are any.
                parent.fragment.imageAdapter.setItems(folder.items);
                parent.fragment.folderNameText.setText(folder.refId);
                if (parent.fragment.selectedPaths != null && parent.fragment.selectedPaths.size() > 0) {
                    parent.fragment.imageAdapter.restoreSelection(parent.fragment.selectedPaths);
                }
            }
            // A single folder never shows the camera header cell.
            parent.fragment.imageAdapter.setShowHeader(false);
        }
        parent.fragment.gridView.smoothScrollToPosition(0);
    }
}
