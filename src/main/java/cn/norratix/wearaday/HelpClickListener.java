/*
 * Click listener that closes the navigation drawer and then opens HelpActivity, passing the int
 * extra "type" with the value 0 in the intent.
 */
package cn.norratix.wearaday;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.ui.HelpActivity;

class HelpClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    HelpClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.closeDrawer();
        Intent intent = new Intent(this.fragment.getActivity(), HelpActivity.class);
        intent.putExtra("type", 0);
        this.fragment.startActivity(intent);
    }
}
