/*
 * Click handler that makes `third` the only visible layout of the three. It sets `first` and
 * `second` to GONE, so they leave no space in the parent layout.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.RelativeLayout;

class ShowThirdLayoutClickListener implements View.OnClickListener {

    final SettingActivity activity;
    final RelativeLayout first;
    final RelativeLayout second;
    final RelativeLayout third;

    ShowThirdLayoutClickListener(SettingActivity activity,
                                 RelativeLayout first, RelativeLayout second, RelativeLayout third) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View v) {
        first.setVisibility(View.GONE);
        second.setVisibility(View.GONE);
        third.setVisibility(View.VISIBLE);
    }

}
