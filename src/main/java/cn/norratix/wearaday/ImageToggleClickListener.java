/*
 * Click listener that passes its stored ImageView, not the clicked view, to the fragment's
 * toggleItems.
 */
package cn.norratix.wearaday;

import android.view.View;
import android.widget.ImageView;

class ImageToggleClickListener implements View.OnClickListener {
    final ImageView imageView;
    final NavigationDrawerFragment fragment;

    ImageToggleClickListener(NavigationDrawerFragment navigationDrawerFragment, ImageView imageView) {
        this.fragment = navigationDrawerFragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        this.fragment.toggleItems(this.imageView);
    }
}
