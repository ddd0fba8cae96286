/*
 * Click handler that launches ChooseLocationActivity through an explicit intent that it builds and
 * starts from the held SettingActivity.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.view.View;

class ChooseLocationClickListener implements
        View.OnClickListener {

    final SettingActivity activity;

    ChooseLocationClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity,
                ChooseLocationActivity.class);
        activity.startActivity(intent);
    }

}
