/*
 * Called when the level-2 dialog is cancelled. The handler is empty, so the checkbox and the item
 * keep their current state.
 */
package cn.norratix.wearaday.model;

import android.content.DialogInterface;

class DialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final AppCheckListener listener;

  DialogCancelListener(AppCheckListener paramAppCheckListener)
  {
    this.listener = paramAppCheckListener;
  }

  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
