/*
 * Confirm button of a dialog: it reads the stored user id, falling back to "0" when none is saved,
 * asks the activity to cancel collecting the given face, and then dismisses the dialog.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.PrefsUtils;

class ConfirmClickListener implements View.OnClickListener
{
	final FaceDetailActivity activity;
    final Facer face;
	final AlertDialog dialog;
	
	ConfirmClickListener(FaceDetailActivity activity, Facer face, AlertDialog dialog)
    {
        this.activity = activity;
        this.face = face;
        this.dialog = dialog;
	}
	
	@Override
	 public void onClick(View paramAnonymousView)
	 {
	   String userid = PrefsUtils.getString(activity.context, "userid", "0");
	   activity.cancelCollect(userid, face);
	   dialog.dismiss();
	 }
}
