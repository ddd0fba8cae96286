/*
 * Result callback for each chunk put by the single upload; it sets the task's ready flag so the
 * next chunk can be sent.
 */
package cn.norratix.wearaday.ui;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

class MusicSingleUploadCallback implements ResultCallback<DataApi.DataItemResult> {

  final MusicSingleUploadTask task;

  MusicSingleUploadCallback(MusicSingleUploadTask task) {
    this.task = task;
  }

  @Override
  public void onResult(DataApi.DataItemResult dataItemResult) {
    // Set whatever the result's status is.
    task.ready = true;
  }

}
