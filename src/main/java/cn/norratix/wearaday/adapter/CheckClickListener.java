/*
 * Toggles an app's installed flag, which also serves as its checked state, from its row checkbox
 * while capping the selection at five.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AppInfo;

class CheckClickListener implements View.OnClickListener {
    final SelectableAdapter owner;
    final AppInfo app;
    final CheckBox checkBox;

    CheckClickListener(SelectableAdapter adapter,  AppInfo appinfo, CheckBox checkbox) {
        owner = adapter;
        app = appinfo;
        checkBox = checkbox;
    }

    public void onClick(View view) {
        // getCheckedCount includes this app if it is on. With four checked, a fifth can be turned
        // on. At five, an unchecked app is kept off with a warning, and a checked one is switched
        // off.
        if (owner.getCheckedCount() < 5) {
            if (app.getInstalled())
            {
                app.setInstalled(Boolean.valueOf(false));
            } else
            {
                app.setInstalled(Boolean.valueOf(true));
            }
        } else {
          if(!app.getInstalled()){
            checkBox.setChecked(false);
            Toast.makeText(owner.context, owner.context.getString(R.string.warning_max_pin), Toast.LENGTH_SHORT).show();
            app.setInstalled(Boolean.valueOf(false));
          }
          else{
              app.setInstalled(Boolean.valueOf(false));
          }
        }
        // Updatable apps never stay selected: whatever the branch above did, the box and the flag
        // end unchecked.
        if (app.getUpdatable()) {
            checkBox.setChecked(false);
            app.setInstalled(Boolean.valueOf(false));
        }
    }
}
