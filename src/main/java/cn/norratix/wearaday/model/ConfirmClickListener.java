/*
 * Confirm button of the level-2 dialog. It dismisses the dialog held by the row, stores the
 * checked value captured when the dialog opened, and asks AppUtils to refresh the app's install
 * state by label.
 */
package cn.norratix.wearaday.model;

import android.view.View;

import cn.norratix.wearaday.utils.AppUtils;

class ConfirmClickListener
  implements View.OnClickListener
{
  final AppCheckListener listener;
  final boolean checked;

  ConfirmClickListener(AppCheckListener paramAppCheckListener, boolean paramBoolean)
  {
    this.listener = paramAppCheckListener;
    this.checked = paramBoolean;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.listener.holder.dialog != null)
      this.listener.holder.dialog.dismiss();
    this.listener.item.setChecked(this.checked);
    AppUtils.updateAppInstallState(this.listener.context, this.listener.item.getLabel());
  }
}
