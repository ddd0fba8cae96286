/*
 * Like-button handler for a face row: sends a delete broadcast for the face's id with false as the
 * flag. It then gives the held button, which FaceListAdapter2 passes as the row's download button,
 * the normal selector background.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class FaceFavoriteListener implements View.OnClickListener {
	final FaceListAdapter2 adapter;
	final Facer face;
	final Button button;

	FaceFavoriteListener(FaceListAdapter2 adapter, Facer face, Button button) {
		this.adapter = adapter;
		this.face = face;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		AppUtils.sendFaceDeleteBroadcast(adapter.context, face.id, false);
		button.setBackgroundResource(R.drawable.button_selector_normal);
	}

}
