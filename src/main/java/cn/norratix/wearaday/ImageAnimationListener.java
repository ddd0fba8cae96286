package cn.norratix.wearaday;

import android.view.animation.Animation;
import android.widget.ImageView;

class ImageAnimationListener implements Animation.AnimationListener {
    final ImageView imageView;
    final NavigationDrawerFragment fragment;

    ImageAnimationListener(NavigationDrawerFragment navigationDrawerFragment, ImageView imageView) {
        this.fragment = navigationDrawerFragment;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // At the end the icon is set to level 2 and hidden before callbacks are told; callbacks
        // must be non-null.
        this.imageView.setImageLevel(2);
        this.imageView.setVisibility(8);
        this.fragment.callbacks.onIconHidden();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
