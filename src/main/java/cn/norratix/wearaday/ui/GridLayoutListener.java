/*
 * One-shot layout listener that sizes the photo grid cells once the grid has been measured. It
 * stores the grid's width and height on the fragment and computes a column width from the minimum
 * cell width and the spacing. It then unregisters itself, so it runs only once.
 */
package cn.norratix.wearaday.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import cn.norratix.wearaday.R;

// 图片选择 ui
class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoGridFragment fragment;

    GridLayoutListener(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout() {
        int width = fragment.gridView.getWidth();
        int height = fragment.gridView.getHeight();

        // The folder popup is later created with these dimensions.
        fragment.screenWidth = width;
        fragment.screenHeight = height;

        int desireWidth = fragment.getResources().getDimensionPixelOffset(R.dimen.photo_minWidth);
        int numCount = width / desireWidth;
        int columnSpace = fragment.getResources().getDimensionPixelOffset(R.dimen.photo_space);
        // Example: a width of 1080, minimum width 300 and spacing 6 give 3 columns and (1080 - 12)
        // / 3 = 356 px per cell.
        int columnWidth = (width - (columnSpace * (numCount - 1))) / numCount;
        fragment.imageAdapter.setItemSize(columnWidth);

        // The removal method was renamed in API 16, so the older name is used on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
