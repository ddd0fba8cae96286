/*
 * Cancel button of the level-2 dialog. It dismisses the dialog and unchecks the row checkbox,
 * which fires AppCheckListener again with false.
 */
package cn.norratix.wearaday.model;

import android.view.View;

class CancelClickListener
  implements View.OnClickListener
{
  final AppCheckListener listener;

  CancelClickListener(AppCheckListener paramAppCheckListener)
  {
    this.listener = paramAppCheckListener;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.listener.holder.dialog != null)
      this.listener.holder.dialog.dismiss();
    this.listener.checkBox.setChecked(false);
  }
}
