/*
 * NavigationCallbacks implementation that feeds install events and setup completion back into
 * NavigationDrawerFragment. Install and removal events look up the item by id in AppData's
 * activeDownloads and act only when its install status is 1. onSetupComplete prepares the drawer,
 * enables the install view and then sets needsRefresh, the flag that AppManagerClickListener and
 * ToggleAnimationListener check.
 */
package cn.norratix.wearaday;

class FragmentDeviceListener implements NavigationCallbacks {
    final NavigationDrawerFragment fragment;

    FragmentDeviceListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onItemInstalled(int i) {
        if (AppData.getInstance().activeDownloads.findById(i).getInstallStatus() == 1) {
            this.fragment.installNext();
            this.fragment.scheduleRefresh();
            this.fragment.installing = false;
        }
    }

    @Override
    public void onItemRemoved(int i) {
        if (AppData.getInstance().activeDownloads.findById(i).getInstallStatus() == 1) {
            this.fragment.installing = false;
        }
    }

    @Override
    public void onItemSelected(int i) {
    }

    @Override
    public void onItemUpdated(int i) {
    }

    @Override
    public void onSetupComplete() {
        this.fragment.refreshCounts();
        this.fragment.registerPackageReceiver();
        this.fragment.updateLearnedHint();
        this.fragment.installView.setEnabled(true);
        this.fragment.needsRefresh = true;
    }
}
