/*
 * Drives one face download on FaceDetailActivity through the async HTTP client for a faceId fixed
 * at construction. onStart shows the progress bar, onProgress records the percent, and onSuccess
 * saves the bytes and starts FaceCacheTask when the face file exists. onFinish rebuilds the
 * buttons. The failed flag is set in onFailure and cleared in onStart, and it lets onFinish skip
 * the notify broadcast and auto-sync after an error.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

class FaceDownloadHandler
extends AsyncHttpResponseHandler {
    final FaceDetailActivity activity;
    final int faceId;
    private boolean failed;

    FaceDownloadHandler(FaceDetailActivity faceDetailActivity, int n) {
        this.activity = faceDetailActivity;
        this.faceId = n;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        this.activity.downloadButton.setVisibility(View.INVISIBLE);
        // The buttons are restored before the failure check, so success and failure end with the
        // same layout.
        if (this.activity.face != null) {
            if (!WatchRepository.hasLocalWatch(this.activity.context, this.activity.face.getId())) {
                this.activity.removeButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.downloadArea.setVisibility(View.VISIBLE);
            }
        }
        this.activity.favoriteButton.setBackgroundResource(R.drawable.button_selector_normal);
        this.activity.favoriteButton.setEnabled(true);
        if (this.failed) {
            return;
        }
        AppUtils.sendDownloadNotifyBroadcast(this.activity.context, this.faceId);
        if (this.activity.autoSync) {
            // With autoSync set, the sync area's own click handler runs as if it had been tapped
            // right after the download.
            this.activity.downloadArea.callOnClick();
        }
    }

    @Override
    public void onProgress(int n, int n2) {
        super.onProgress(n, n2);
        // The percent is kept on the activity as well as on the bar; for example 512 of 2048 bytes
        // gives 25.
        this.activity.downloadProgress = (int)((float)n / (float)n2 * 100.0f);
        this.activity.progressBar.setProgress(this.activity.downloadProgress);
    }

    @Override
    public void onSuccess(int n, Header[] arrheader, byte[] arrby) {
        WatchFaceFiles.saveFaceData(this.faceId, arrby);
        this.activity.downloadArea.setEnabled(true);
        if (WatchFaceFiles.hasFaceFile(this.faceId)) {
            // taskIdle stays false until FaceCacheTask's post-execute step sets it back to true.
            this.activity.taskIdle = false;
            this.activity.collectTask = new FaceCacheTask(this.activity);
            this.activity.collectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{this.faceId});
        }
    }

    @Override
    public void onFailure(int n, Header[] arrheader, byte[] arrby, Throwable throwable) {
        this.failed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.failed = false;
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.downloadArea.setVisibility(View.INVISIBLE);
        this.activity.downloadButton.setBackgroundResource(R.color.transparent);
        this.activity.downloadButton.setText(this.activity.getString(R.string.face_ranklist_item_btn_text_download));
    }
}
