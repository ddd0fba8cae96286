/*
 * Row click handler for a watch face: passes the face's id, title and English name to
 * FaceListAdapter2.openDetail.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;

class FaceDetailListener implements View.OnClickListener {
	final FaceListAdapter2 adapter;
	final Facer face;

	FaceDetailListener(FaceListAdapter2 adapter, Facer face) {
		this.adapter = adapter;
		this.face = face;
	}

	@Override
	public void onClick(View v) {
		adapter.openDetail(face.getId(), face.getTitle(), face.getEnglishName());
	}

}
