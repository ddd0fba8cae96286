/*
 * Handles taps on the music menu popup: the first entry collects the checked songs and uploads
 * them, the second rescans local music, and the popup closes after any tap.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.norratix.wearaday.R;

class MusicListItemClickListener implements AdapterView.OnItemClickListener {

  final MusicListActivity activity;

  final PopupWindow popupWindow;

  MusicListItemClickListener(MusicListActivity activity, PopupWindow popupWindow) {
    this.activity = activity;
    this.popupWindow = popupWindow;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    switch (position) {
      case 0:
        //重新加载本地音乐并同步
        activity.musicList.clear();
        // The list to upload is replaced by the checked items; a null or empty result shows a
        // rescan prompt instead of starting an upload.
        activity.musicList = activity.getCheckedItems();
        if (activity.musicList == null || activity.musicList.size() <= 0) {
          Toast.makeText(activity.context, activity.context.getString(R.string.please_scan_again), Toast.LENGTH_SHORT)
              .show();
        } else {
          // Runs on the shared thread pool rather than the serial executor, so it need not wait
          // behind other AsyncTasks.
          new MusicUploadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        break;
      case 1:
        //扫描本地音乐
        new MusicScanTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        break;
    }
    // This runs for every position, including ones with no case, so any tap closes the menu.
    popupWindow.dismiss();
  }
}
