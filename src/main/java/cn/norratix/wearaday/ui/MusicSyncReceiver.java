/*
 * Handles music sync broadcasts. One action uploads the single file named by the path extra; the
 * other closes the sync dialog and rescans local music. Both start their task on the shared thread
 * pool.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

class MusicSyncReceiver extends BroadcastReceiver {

  final MusicListActivity activity;

  MusicSyncReceiver(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (TextUtils.equals(action, "com.action.sync.music")) {
      // A missing path extra reaches the upload task, which then only dismisses the sync dialog.
      String path = intent.getStringExtra("path");
      MusicSingleUploadTask task = new MusicSingleUploadTask(activity, path);
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } else if (TextUtils.equals(action, "com.action.sync.musicrefresh")) {
      activity.handler.sendEmptyMessage(2);
      MusicScanTask task = new MusicScanTask(activity);
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
  }
}
