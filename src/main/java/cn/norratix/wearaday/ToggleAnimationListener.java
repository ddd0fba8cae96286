/*
 * Animation listener that, at the end of a toggle animation, shows or hides four views together
 * and then sets the icon level and hint for the drawer. Nothing happens while the fragment's
 * installing flag is set. If needsRefresh is still false, the icon goes to level 2 and the hint is
 * hidden. Otherwise, for each of four static state counts that is not 2, a fixed id is added to
 * NavigationDrawerFragment.pendingIds.
 */
package cn.norratix.wearaday;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

class ToggleAnimationListener implements Animation.AnimationListener {
    final View firstView;
    final View secondView;
    final View thirdView;
    final View fourthView;
    final ImageView iconView;
    final NavigationDrawerFragment fragment;
    final TextView hintView;

    ToggleAnimationListener(NavigationDrawerFragment navigationDrawerFragment, View view, View view2, View view3, View view4, ImageView imageView, TextView textView) {
        this.fragment = navigationDrawerFragment;
        this.firstView = view;
        this.secondView = view2;
        this.thirdView = view3;
        this.fourthView = view4;
        this.iconView = imageView;
        this.hintView = textView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!this.fragment.installing) {
            // firstView alone decides the direction, so all four views end in the same state even
            // if they started out of step.
            if (this.firstView.getVisibility() == 8) {
                this.firstView.setVisibility(View.VISIBLE);
                this.secondView.setVisibility(View.VISIBLE);
                this.thirdView.setVisibility(View.VISIBLE);
                this.fourthView.setVisibility(View.VISIBLE);
            } else {
                this.firstView.setVisibility(View.GONE);
                this.secondView.setVisibility(View.GONE);
                this.thirdView.setVisibility(View.GONE);
                this.fourthView.setVisibility(View.GONE);
            }
            if (!this.fragment.needsRefresh) {
                this.iconView.setImageLevel(2);
                this.hintView.setVisibility(View.GONE);
                return;
            }
            // pendingIds is static, shared with NavigationDrawerFragment, and is added to here
            // without being cleared first.
            if (NavigationDrawerFragment.state1Count != 2) {
                NavigationDrawerFragment.pendingIds.add(Integer.valueOf(6));
            }
            if (NavigationDrawerFragment.state2Count != 2) {
                NavigationDrawerFragment.pendingIds.add(Integer.valueOf(4));
            }
            if (NavigationDrawerFragment.state3Count != 2) {
                NavigationDrawerFragment.pendingIds.add(Integer.valueOf(198));
            }
            if (NavigationDrawerFragment.state4Count != 2) {
                NavigationDrawerFragment.pendingIds.add(Integer.valueOf(5));
            }
            // The size counts every id in the shared collection, including ids added by earlier
            // runs; when none are pending, the hint is shown with icon level 2, and otherwise the
            // icon goes to level 1.
            if (NavigationDrawerFragment.pendingIds.size() == 0) {
                this.iconView.setImageLevel(2);
                this.hintView.setVisibility(View.VISIBLE);
                return;
            }
            this.iconView.setImageLevel(1);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
