/*
 * Click listener for a drawer entry: it closes the navigation drawer of the fragment, then starts
 * AdviceActivity from the fragment's host activity.
 */
package cn.norratix.wearaday;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.ui.AdviceActivity;

class AdviceClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    AdviceClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.closeDrawer();
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), AdviceActivity.class));
    }
}
