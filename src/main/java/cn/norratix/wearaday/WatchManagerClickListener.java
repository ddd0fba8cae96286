/*
 * Click listener for a drawer entry: it closes the navigation drawer, then starts
 * WatchManagerCenterActivity from the fragment's host activity.
 */
package cn.norratix.wearaday;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.ui.WatchManagerCenterActivity;

class WatchManagerClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    WatchManagerClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.closeDrawer();
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), WatchManagerCenterActivity.class));
    }
}
