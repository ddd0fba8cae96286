/*
 * Receives the result of a data item put made for the music list screen and ignores it, so a
 * finished put triggers no action.
 */
package cn.norratix.wearaday.ui;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

class DataItemResultCallback implements ResultCallback<DataApi.DataItemResult> {

  final MusicListActivity activity;

  DataItemResultCallback(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(DataApi.DataItemResult dataItemResult) {
  }
}
