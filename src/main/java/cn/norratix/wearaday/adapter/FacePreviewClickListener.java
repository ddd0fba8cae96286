/*
 * Bound to the favourite icon of each face row, a tap sends a collect-delete-main broadcast with
 * the face id through the adapter's context.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class FacePreviewClickListener implements View.OnClickListener {
	final FaceListAdapter3 adapter;
	final Facer face;
	
	FacePreviewClickListener(FaceListAdapter3 adapter, Facer face) {
		this.adapter = adapter;
		this.face = face;
	}
	
	public void onClick(View paramView) {
		AppUtils.sendCollectDeleteMainBroadcast(this.adapter.context,
				this.face.getId());
	}
}
