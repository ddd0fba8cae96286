/*
 * Handles the vibration checkbox of an app row. Each toggle stores the new value as the item's
 * system flag and passes the app's label to AppUtils.handleVibrationApp.
 */
package cn.norratix.wearaday.model;

import android.content.Context;
import android.widget.CompoundButton;

import cn.norratix.wearaday.utils.AppUtils;

class SwitchListener
  implements CompoundButton.OnCheckedChangeListener
{
  final AppItemHolder holder;
  final AppInfo2 item;
  final Context context;

  SwitchListener(AppItemHolder paramAppItemHolder, AppInfo2 paramAppInfo2, Context paramContext)
  {
    this.holder = paramAppItemHolder;
    this.item = paramAppInfo2;
    this.context = paramContext;
  }

  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    this.item.setSystem(paramBoolean);
    AppUtils.handleVibrationApp(this.context, this.item.getLabel());
  }
}
