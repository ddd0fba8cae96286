/*
 * Click handler that toggles the fragment's folder popup. On first use it creates the popup from
 * the grid size that the layout listener recorded.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class FolderPopupClickListener implements View.OnClickListener {
    final PhotoGridFragment fragment;

    FolderPopupClickListener(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.folderPopup == null) {
            fragment.createFolderPopup(fragment.screenWidth, fragment.screenHeight);
        }

        if (fragment.folderPopup.isShowing()) {
            fragment.folderPopup.dismiss();
        } else {
            fragment.folderPopup.show();
            int index = fragment.folderAdapter.getSelectedPosition();
            // Selected position 0 stays 0 and any other position n becomes n - 1; for example, 3
            // scrolls the list to row 2, so the index never goes negative.
            index = index == 0 ? index : index - 1;
            fragment.folderPopup.getListView().setSelection(index);
        }
    }
}
