/*
 * Click handler for one of three screen-on tabs. It shows the chosen tab view, hides the other two
 * and records the index as the activity's screenOnMode, which ScreenOnTimeClickListener reads on
 * confirm.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class TabSelectClickListener implements View.OnClickListener {

    final SettingActivity activity;
    final int index;

    TabSelectClickListener(SettingActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // INVISIBLE keeps the space of the hidden tab views, so the layout does not shift
                // when tabs change.
                activity.tabView0.setVisibility(View.VISIBLE);
                activity.tabView1.setVisibility(View.INVISIBLE);
                activity.tabView2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                activity.tabView0.setVisibility(View.INVISIBLE);
                activity.tabView1.setVisibility(View.VISIBLE);
                activity.tabView2.setVisibility(View.INVISIBLE);
                break;
            case 2:
                activity.tabView0.setVisibility(View.INVISIBLE);
                activity.tabView1.setVisibility(View.INVISIBLE);
                activity.tabView2.setVisibility(View.VISIBLE);
                break;
        }
        // Set for any index, even one outside 0 to 2 that changed no view.
        activity.screenOnMode = index;
    }

}
