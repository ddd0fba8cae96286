/*
 * Click listener that dismisses its dialog and shows the fragment's progress dialog with the
 * removal message. It then looks the face up by its string id and asks the fragment to remove it.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;

class ReloadFaceClickListener implements View.OnClickListener {

    final AlertDialog dialog;
    final String faceId;
    ReloadFaceClickListener(FaceCollectFragment fragment, AlertDialog dialog, String faceId) {
        this.owner = fragment;
        this.dialog = dialog;
        this.faceId = faceId;
    }

    final FaceCollectFragment owner;
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.buildProgressDialog(owner.getString(R.string.face_request_remove));
        owner.dialog.show();
        Facer face = owner.findFaceById(faceId);
        owner.removeFace(face);
    }
}
