/*
 * Click listener that passes its stored ImageView, not the clicked view, to the fragment's
 * startRotation.
 */
package cn.norratix.wearaday;

import android.view.View;
import android.widget.ImageView;

class ImageClickListener implements View.OnClickListener {
    final ImageView imageView;
    final NavigationDrawerFragment fragment;

    ImageClickListener(NavigationDrawerFragment navigationDrawerFragment, ImageView imageView) {
        this.fragment = navigationDrawerFragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startRotation(this.imageView);
    }
}
