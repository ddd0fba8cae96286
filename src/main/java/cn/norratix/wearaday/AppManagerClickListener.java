/*
 * Click listener that opens AppManagerActivity from the navigation drawer, but only once the
 * fragment's needsRefresh flag is set; until then it shows a short please-wait toast and leaves
 * the drawer open.
 */
package cn.norratix.wearaday;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.norratix.wearaday.ui.AppManagerActivity;

class AppManagerClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    AppManagerClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View view) {
        // FragmentDeviceListener.onSetupComplete is where this flag is set to true.
        if (!this.fragment.needsRefresh) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.please_wait_load_data), Toast.LENGTH_SHORT).show();
            return;
        }
        this.fragment.closeDrawer();
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), AppManagerActivity.class));
    }
}
