/*
 * Click listener that keeps a fragment reference but does nothing when clicked, so a view using it
 * ignores taps.
 */
package cn.norratix.wearaday;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    NoOpClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
