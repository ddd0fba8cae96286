/*
 * Share-button handler for a face row: sends a sync broadcast for the face's id and then enables
 * the held button, which FaceListAdapter2 passes as that same share button.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class FaceSaveListener implements View.OnClickListener {
	final FaceListAdapter2 adapter;
	final Facer face;
	final Button button;

	FaceSaveListener(FaceListAdapter2 adapter, Facer face, Button button) {
		this.adapter = adapter;
		this.face = face;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		AppUtils.sendFaceSyncBroadcast(adapter.context, face.id);
		button.setEnabled(true);
	}

}
