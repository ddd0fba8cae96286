/*
 * Item click handler for the photo grid: it turns a grid position into a camera request or an
 * image selection. A selection goes to the fragment together with the selectIndex fixed at
 * construction.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.norratix.wearaday.model.ImageItem;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoGridFragment fragment;
    final int selectIndex;

    FolderItemClickListener(PhotoGridFragment fragment, int selectIndex) {
        this.fragment = fragment;
        this.selectIndex = selectIndex;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (fragment.imageAdapter.isShowHeader()) {
            // With the camera cell shown, position 0 opens the camera and images start at 1.
            // Without it position 0 is an ordinary image.
            if (position == 0) {
                fragment.openCamera();
            } else {
                ImageItem image = (ImageItem) parent.getAdapter().getItem(position);
                fragment.selectImage(image, selectIndex);
            }
        } else {
            ImageItem image = (ImageItem) parent.getAdapter().getItem(position);
            fragment.selectImage(image, selectIndex);
        }
    }
}
