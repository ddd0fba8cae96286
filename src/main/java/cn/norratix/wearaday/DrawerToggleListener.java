/*
 * ActionBarDrawerToggle that copies the drawer's open state into the fragment's drawerClosed flag
 * and rebuilds the options menu when the drawer opens or closes. The superclass call runs first in
 * each callback, and the menu is invalidated only while the fragment is added, because getActivity
 * is needed for it.
 */
package cn.norratix.wearaday;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggleListener extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    DrawerToggleListener(NavigationDrawerFragment navigationDrawerFragment, Activity activity, DrawerLayout drawerLayout, int drawerImage, int openDescription, int closeDescription) {
        // The three ints go straight to the support toggle as a drawable resource and two string
        // resources for the open and close descriptions.
        super(activity, drawerLayout, drawerImage, openDescription, closeDescription);
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        this.fragment.drawerClosed = false;
        if (this.fragment.isAdded()) {
            if (!this.fragment.learnedDrawer) {
            }
            this.fragment.getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        // Same order as onDrawerOpened, but sets drawerClosed to true.
        super.onDrawerClosed(view);
        this.fragment.drawerClosed = true;
        if (this.fragment.isAdded()) {
            this.fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
