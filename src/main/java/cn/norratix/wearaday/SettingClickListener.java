/*
 * Click listener that calls AppUtils.saveNewSetting(false) and then opens SettingActivity. When
 * app 410 reports update status 1, the intent carries the boolean extra "update" set to true and
 * the hint view is left as it is. Otherwise the hint view is hidden and no extra is sent. The
 * drawer is closed after the activity is started in both cases.
 */
package cn.norratix.wearaday;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.ui.SettingActivity;
import cn.norratix.wearaday.utils.AppUtils;

class SettingClickListener implements View.OnClickListener {
    final View hintView;
    final NavigationDrawerFragment fragment;

    SettingClickListener(NavigationDrawerFragment navigationDrawerFragment, View view) {
        this.fragment = navigationDrawerFragment;
        this.hintView = view;
    }

    @Override
    public void onClick(View view) {
        AppUtils.saveNewSetting(false);
        // Status 1 means an update of app 410 is available
        if (AppUtils.getUpdateStatus(410) != 1) {
            this.hintView.setVisibility(View.GONE);
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), SettingActivity.class));
        } else {
            Intent intent = new Intent(this.fragment.getActivity(), SettingActivity.class);
            intent.putExtra("update", true);
            this.fragment.startActivity(intent);
        }
        this.fragment.closeDrawer();
    }
}
