/*
 * Click listener for the last page of the first-run guide; it dismisses whatever dialog the
 * fragment's firstRunDialog field holds at click time.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final FacerListFragment fragment;

    DismissDialogListener2(FacerListFragment facerListFragment) {
        this.fragment = facerListFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.firstRunDialog.dismiss();
    }
}
