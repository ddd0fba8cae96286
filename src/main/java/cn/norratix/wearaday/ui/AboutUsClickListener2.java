/*
 * Click handler that opens AboutUsActivity, using the held SettingActivity both as the intent's
 * context and as the launcher.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.view.View;

class AboutUsClickListener2 implements View.OnClickListener {

    final SettingActivity activity;

    AboutUsClickListener2(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

}
