/*
 * Confirm handler for a remove dialog: it reads the stored user id, asks whichever screen built it
 * to send the remove request, then closes the dialog.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.PrefsUtils;

/**
 * Confirm button of the remove dialog, on the favourite faces (FavoriteFacerFragment) or on the
 * face store (FacerListFragment).
 */
class RemoveFacerClickListener implements View.OnClickListener {

  final FavoriteFacerFragment fragment;
  final FacerListFragment listFragment;
  final Facer facer;
  final AlertDialog dialog;

  RemoveFacerClickListener(FavoriteFacerFragment fragment, Facer facer, AlertDialog dialog) {
    this.fragment = fragment;
    this.listFragment = null;
    this.facer = facer;
    this.dialog = dialog;
  }

  RemoveFacerClickListener(FacerListFragment facerListFragment, Facer facer, AlertDialog dialog) {
    this.fragment = null;
    this.listFragment = facerListFragment;
    this.facer = facer;
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    if (fragment != null) {
      // The preference is read with "0" as the default value, and the id is passed on as a string.
      String userId = PrefsUtils.getString(fragment.getActivity(), "userid", "0");
      fragment.removeFacer(userId, facer);
    } else {
      String userId = PrefsUtils.getString(listFragment.getActivity(), "userid", "0");
      listFragment.removeFacer(userId, facer);
    }
    // The dialog closes without waiting for the reply; RemoveFacerCallback reports the outcome
    // with a toast.
    dialog.dismiss();
  }
}
