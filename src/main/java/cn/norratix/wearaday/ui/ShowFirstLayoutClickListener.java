/*
 * Click handler that leaves `second` as the only visible layout of the three. It sets `first` and
 * `third` to GONE, so they also take no space in the parent.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.RelativeLayout;

class ShowFirstLayoutClickListener implements View.OnClickListener {

    final SettingActivity activity;
    final RelativeLayout first;
    final RelativeLayout second;
    final RelativeLayout third;

    ShowFirstLayoutClickListener(SettingActivity activity,
                                 RelativeLayout first, RelativeLayout second, RelativeLayout third) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View v) {
        first.setVisibility(View.GONE);
        second.setVisibility(View.VISIBLE);
        third.setVisibility(View.GONE);
    }

}
