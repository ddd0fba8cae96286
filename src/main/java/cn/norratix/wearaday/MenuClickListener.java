/*
 * Click listener that asks the navigation drawer fragment to open its novice screen through
 * openNoviceActivity.
 */
package cn.norratix.wearaday;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    MenuClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openNoviceActivity();
    }
}
