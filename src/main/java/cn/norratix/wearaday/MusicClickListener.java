/*
 * Click listener that closes the navigation drawer, then starts MusicListActivity from the
 * fragment's host activity.
 */
package cn.norratix.wearaday;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.ui.MusicListActivity;

class MusicClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    MusicClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.closeDrawer();
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), MusicListActivity.class));
    }
}
