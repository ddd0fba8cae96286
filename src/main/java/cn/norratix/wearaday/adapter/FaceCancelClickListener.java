/*
 * Sends a face-delete broadcast for the row's face id with false as the third argument, then
 * resets the given button's background to the cancel icon.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class FaceCancelClickListener implements View.OnClickListener {
	final FaceListAdapter3 adapter;
	final Facer face;
	/**
	 * This is the row's download button, not the cancel button that was tapped.
	 */
	final Button button;
	
	FaceCancelClickListener(FaceListAdapter3 adapter, Facer face, Button button) {
		this.adapter = adapter;
		this.face = face;
		this.button = button;
	}
	
	public void onClick(View paramView) {
		AppUtils.sendFaceDeleteBroadcast(this.adapter.context, this.face.id, false);
		this.button.setBackgroundResource(R.drawable.cancel_dowload_ico);

	}
}
