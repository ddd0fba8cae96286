/*
 * Click listener that reads the stored user id, or "0" when none is saved, and asks the fragment
 * to remove the given face on the server for that user. Only after that call does it dismiss the
 * dialog.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.PrefsUtils;

class SaveFaceClickListener implements View.OnClickListener {
    SaveFaceClickListener(FaceCollectFragment fragment, Facer user, AlertDialog dialog) {
        this.owner = fragment;
        this.user = user;
        this.dialog = dialog;
    }
    final FaceCollectFragment owner;
    final Facer user;
    final AlertDialog dialog;
    @Override
    public void onClick(View v) {
        String userId = PrefsUtils.getString(owner.getActivity(), "userid","0");
        owner.removeFromServer(userId, user);
        dialog.dismiss();
    }
}
