/*
 * Animation listener that, when the animation ends, sets the given ImageView to level 2, hides it
 * with GONE and reports onIconHidden to the fragment's callbacks. Start and repeat events are
 * ignored.
 */
package cn.norratix.wearaday;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.view.View;

class ImageAnimationListener implements Animation.AnimationListener {
    final ImageView imageView;
    final NavigationDrawerFragment fragment;

    ImageAnimationListener(NavigationDrawerFragment navigationDrawerFragment, ImageView imageView) {
        this.fragment = navigationDrawerFragment;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.imageView.setImageLevel(2);
        this.imageView.setVisibility(View.GONE);
        this.fragment.callbacks.onIconHidden();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
