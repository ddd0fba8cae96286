/*
 * Handles face broadcasts for a TopicFaceActivity. A delete action removes the face's stored
 * files, a download action fetches the face's source URL with the request parameters appended and
 * passes the reply to FaceDownloadHandler5, and a notify action only redraws the list. Each branch
 * redraws through the activity's adapter.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.http.HttpParams;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchFaceFiles;

class FaceActionReceiver3 extends BroadcastReceiver {
	final TopicFaceActivity activity;

	FaceActionReceiver3(TopicFaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		// faceId is 0 when the broadcast carries no faceId extra, and the same id picks both the
		// face object and its files in WatchFaceFiles.
		final int faceId = intent.getIntExtra("faceId", 0);
		final Facer face = activity.getFace(faceId);

		if (action.equals("com.action.face.delete.cn")) {
			WatchFaceFiles.deleteFace(faceId);
			activity.adapter.notifyDataSetChanged();
		} else if ("com.action.face.download.zip.cn".equals(action)) {
			final Facer downloadedFace = activity.getFace(faceId);
			String url = face.getSourceUrl() + "?" + HttpParams.buildParams(activity, "store_facer");
			HttpRequests.enqueueRequest(url, new FaceDownloadHandler5(this, faceId, context, face, downloadedFace));
		} else if ("com.action.face.download.zip.notify.cn".equals(action)) {// 下载广播用于通知刷新数据
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
