/*
 * Opens the detail screen for the row's face by passing its id, title and English name to
 * openFaceDetail, which ignores faces without a title.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;

class FaceDetailClickListener implements View.OnClickListener {
	final FaceListAdapter3 adapter;
	final Facer face;
	
	FaceDetailClickListener(FaceListAdapter3 adapter, Facer face) {
		this.adapter = adapter;
		this.face = face;
	}
	
	public void onClick(View paramView) {
		adapter.openFaceDetail(face.getId(),
				face.getTitle(), face.getEnglishName());
	}
}
