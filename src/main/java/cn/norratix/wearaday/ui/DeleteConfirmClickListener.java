/*
 * Handles the OK button of the delete-confirmation dialog. It closes that dialog, shows the
 * fragment's loading dialog and then chooses a deletion path by the face's selected flag. Selected
 * faces are removed on the server for the stored user id. Other faces are deleted from the local
 * database only.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.PrefsUtils;

class DeleteConfirmClickListener implements View.OnClickListener {
    final MyFacerFragment fragment;
    final AlertDialog dialog;
    final String faceId;
    DeleteConfirmClickListener(MyFacerFragment fragment, AlertDialog dialog, String faceId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.faceId =  faceId;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.showLoadingDialog(fragment.getString(R.string.delete_facer_loading));
        // showLoadingDialog only creates the dialog, so it has to be shown here; both deletion
        // paths dismiss it when they finish.
        fragment.dialog.show();
        Facer facer = fragment.findFacerById(faceId);
        if(facer.isSelected()) {
            fragment.removeFacer(PrefsUtils.getString(fragment.getActivity(), "userid", ""), faceId);
        }else {
            fragment.deleteFacer(faceId);
        }
    };
}
