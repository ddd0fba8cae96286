/*
 * Cancel listener for the remove-favourite confirmation dialog; cancelling does nothing beyond the
 * dialog closing.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    final FacerListFragment fragment;

    DialogCancelListener2(FacerListFragment facerListFragment) {
        this.fragment = facerListFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
