/*
 * Sends a face-sync broadcast for the tapped row's face id, using the context held by
 * FaceListAdapter3; it changes no row state itself.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class FaceApplyClickListener implements View.OnClickListener {
	final FaceListAdapter3 adapter;
	final Facer face;
	
	FaceApplyClickListener(FaceListAdapter3 adapter, Facer face) {
		this.adapter = adapter;
		this.face = face;
	}
	
	public void onClick(View paramView) {
		AppUtils.sendFaceSyncBroadcast(this.adapter.context, this.face.id);
	}
}
