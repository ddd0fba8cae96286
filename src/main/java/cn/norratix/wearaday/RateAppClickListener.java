/*
 * Click listener that closes the drawer, launches the package com.google.android.wearable.app.cn
 * through AppInfoUtils.launchApp with the application context, then reports onWearAppLaunched to
 * the fragment's callbacks.
 */
package cn.norratix.wearaday;

import android.view.View;

import cn.norratix.wearaday.utils.AppInfoUtils;

class RateAppClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    RateAppClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.closeDrawer();
        AppInfoUtils.launchApp(this.fragment.appContext.getApplicationContext(), "com.google.android.wearable.app.cn");
        this.fragment.callbacks.onWearAppLaunched();
    }
}
