package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

public class MusicScanTask extends AsyncTask<Void, Void, Void> {

  final MusicListActivity activity;


  public MusicScanTask(MusicListActivity activity) {
    this.activity = activity;
  }

  /**
   * The scan runs off the UI thread.
   */
  @Override
  protected Void doInBackground(Void... params) {

    activity.scanMusicFiles();

    return null;
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    if (activity.listAdapter != null) {
      activity.listAdapter.notifyDataSetChanged();
    }
    activity.listContainer.setVisibility(View.VISIBLE);
    if (activity.loadingView != null)
      activity.loadingView.setVisibility(View.GONE);
    if (activity.emptyView != null)
      activity.emptyView.setVisibility(View.VISIBLE);

  }
}
