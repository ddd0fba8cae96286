/*
 * Handles the main checkbox of an app row. It records the new checked state on the AppInfo2 and
 * asks AppUtils to refresh that app's install state by label. When a level-2 app is checked, it
 * also builds and shows a confirmation dialog and stores it on the row holder, so that the confirm
 * and cancel listeners it creates can dismiss it.
 */
package cn.norratix.wearaday.model;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.AppUtils;

class AppCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final AppItemHolder holder;
  final AppInfo2 item;
  final Context context;
  final CheckBox checkBox;

  AppCheckListener(AppItemHolder paramAppItemHolder, AppInfo2 paramAppInfo2, Context paramContext, CheckBox paramCheckBox)
  {
    this.holder = paramAppItemHolder;
    this.item = paramAppInfo2;
    this.context = paramContext;
    this.checkBox = paramCheckBox;
  }

  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // Checking a level-2 app asks for confirmation first
    if ((this.item.getLevel() == 2) && (paramBoolean))
    {
      View localView = LayoutInflater.from(this.context).inflate(R.layout.dialog_level2_app_confirm, null);
      ((TextView)localView.findViewById(R.id.confirm)).setOnClickListener(new ConfirmClickListener(this, paramBoolean));
      ((TextView)localView.findViewById(R.id.cancel)).setOnClickListener(new CancelClickListener(this));
      // The dialog is kept on the holder because ConfirmClickListener and CancelClickListener
      // reach it through this listener's holder field to dismiss it.
      this.holder.dialog = new AlertDialog.Builder(this.context).setView(localView).setOnCancelListener(new DialogCancelListener(this)).create();
      this.holder.dialog.show();
    }
    this.item.setChecked(paramBoolean);
    AppUtils.updateAppInstallState(this.context, this.item.getLabel());
  }
}
