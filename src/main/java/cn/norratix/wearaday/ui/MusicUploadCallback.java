/*
 * Result callback for each chunk put by the batch upload; it sets done so MusicUploadTask sends
 * its next chunk, whatever the result status.
 */
package cn.norratix.wearaday.ui;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

class MusicUploadCallback implements ResultCallback<DataApi.DataItemResult> {

  final MusicUploadTask task;

  MusicUploadCallback(MusicUploadTask task) {
    this.task = task;
  }

  @Override
  public void onResult(DataApi.DataItemResult dataItemResult) {
    task.done = true;
  }
}
