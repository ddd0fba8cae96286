package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.PrefsUtils;

class RemoveFacerClickListener implements View.OnClickListener {

  final FavoriteFacerFragment fragment;
  final Facer facer;
  final AlertDialog dialog;

  RemoveFacerClickListener(FavoriteFacerFragment fragment, Facer facer, AlertDialog dialog) {
    this.fragment = fragment;
    this.facer = facer;
    this.dialog = dialog;
  }

  /**
   * Falls back to user id "0" when none is stored. The dialog closes at once, before the server
   * replies.
   */
  @Override public void onClick(View v) {
    String userId = PrefsUtils.getString(fragment.getActivity(), "userid", "0");
    fragment.removeFacer(userId, facer);
    dialog.dismiss();
  }
}
