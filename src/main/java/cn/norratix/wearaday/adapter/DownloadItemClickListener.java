/*
 * Opens the face detail screen through DownloadAdapter, which launches it only when both title and
 * English name are non-empty.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;

class DownloadItemClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		owner.openFaceDetail(item.getId(), item.getTitle(),
				item.getEnglishName());

	}

	final DownloadAdapter owner;
	final Facer item;

	DownloadItemClickListener(DownloadAdapter adapter, Facer item) {
		owner = adapter;
		this.item = item;
	}

}
