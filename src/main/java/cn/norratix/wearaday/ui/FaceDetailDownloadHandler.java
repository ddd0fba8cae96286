/*
 * Drives one face download on the V2 detail screen through the async HTTP client callbacks.
 * onStart shows the loading bar, onProgress fills it, onSuccess or onFailure handles the result,
 * and onFinish lays out the buttons. On success the bytes are saved and, if the face file then
 * exists, FaceCacheTaskV2 is started on the thread-pool executor to unpack it.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.WatchRepository;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Same flow as FaceDownloadHandler, but it reads faceId from the activity on each call and has no
 * auto-sync. A failed download shows an error and puts the download button back for a retry.
 */
class FaceDetailDownloadHandler
extends AsyncHttpResponseHandler {
    final FaceDetailActivityV2 activity;
    /**
     * Set only in onFailure and cleared in onStart, so each new request starts clean. onFinish
     * reads it to choose between the retry layout and the success layout.
     */
    private boolean downloadFailed;

    FaceDetailDownloadHandler(FaceDetailActivityV2 faceDetailActivityV2) {
        this.activity = faceDetailActivityV2;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.loadingBar.setVisibility(View.INVISIBLE);
        if (this.downloadFailed) {
            this.activity.downloadButton.setBackgroundResource(R.drawable.ic_face_reset);
            this.activity.downloadButton.setText(R.string.faces_download);
            this.activity.downloadButton.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.downloadButton.setVisibility(View.INVISIBLE);
        if (this.activity.face != null) {
            // Without a stored local watch the collect button is offered; otherwise the share
            // button is shown.
            if (!WatchRepository.hasLocalWatch(this.activity.context, this.activity.face.getId())) {
                this.activity.collectButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.shareButton.setVisibility(View.VISIBLE);
            }
        }
        // Reached only when no failure was recorded for this request.
        AppUtils.sendDownloadNotifyBroadcast(this.activity.context, this.activity.faceId);
    }

    @Override
    public void onProgress(int n, int n2) {
        super.onProgress(n, n2);
        // Percent of bytes received: for example 250 of 1000 gives 0.25 × 100 = 25.
        this.activity.loadingBar.setProgress((int)((float)n / (float)n2 * 100.0f));
    }

    @Override
    public void onSuccess(int n, Header[] arrheader, byte[] arrby) {
        WatchFaceFiles.saveFaceData(this.activity.faceId, arrby);
        // Share is enabled as soon as the data is saved, before unpacking finishes.
        this.activity.shareButton.setEnabled(true);
        if (WatchFaceFiles.hasFaceFile(this.activity.faceId)) {
            // taskIdle stays false until FaceCacheTaskV2's post-execute step sets it back to true.
            this.activity.taskIdle = false;
            this.activity.collectTask = new FaceCacheTaskV2(this.activity);
            this.activity.collectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{this.activity.faceId});
        }
    }

    @Override
    public void onFailure(int n, Header[] arrheader, byte[] arrby, Throwable throwable) {
        this.downloadFailed = true;
        ToastUtils.showToast(this.activity.context, R.string.face_download_failed);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.downloadFailed = false;
        this.activity.loadingBar.setVisibility(View.VISIBLE);
        this.activity.shareButton.setVisibility(View.INVISIBLE);
        this.activity.downloadButton.setBackgroundResource(R.color.transparent);
        this.activity.downloadButton.setText(this.activity.getString(R.string.face_ranklist_item_btn_text_download));
    }
}
