/*
 * Tracks one face zip download for FaceActionReceiver3. onStart sets the face's downloaded flag,
 * onProgress stores the percentage and redraws the list, and onSuccess writes the bytes to the
 * face's files. onFinish runs after success or failure, clears the flag and redraws again. A
 * failure itself does nothing.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;

import org.apache.http.Header;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;

class FaceDownloadHandler5 extends com.loopj.android.http.AsyncHttpResponseHandler {
	final FaceActionReceiver3 receiver;
	final int faceId;
	final Context context;
	final Facer face;
	final Facer downloadedFace;

	FaceDownloadHandler5(FaceActionReceiver3 receiver, int faceId, Context context, Facer face, Facer downloadedFace) {
		this.receiver = receiver;
		this.faceId = faceId;
		this.context = context;
		this.face = face;
		this.downloadedFace = downloadedFace;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		downloadedFace.setDownloaded(false);
		receiver.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
		// Worked percentage: 512 of 2048 bytes gives 0.25 * 100 = 25. The float cast keeps the
		// division from truncating to 0.
		downloadedFace.setConsumptionCount((int) ((bytesWritten / (float) totalSize) * 100));
		receiver.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		WatchFaceFiles.saveFaceData(faceId, responseBody);
		// A local record is inserted only when none exists for faceId, so a repeated download
		// keeps one entry.
		if (!WatchRepository.hasLocalWatch(context, faceId)) {
			WatchRepository.insertLocalWatch(context, face);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		downloadedFace.setDownloaded(true);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
}
