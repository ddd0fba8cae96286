/*
 * Click listener whose only action is to call processPending on the navigation drawer fragment.
 */
package cn.norratix.wearaday;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    ItemClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.processPending();
    }
}
