/*
 * Runnable that calls syncState on the fragment's drawer toggle, bringing the toggle's indicator
 * in line with whether the drawer is open.
 */
package cn.norratix.wearaday;

class DrawerRefreshRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    DrawerRefreshRunnable(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void run() {
        this.fragment.drawerToggle.syncState();
    }
}
