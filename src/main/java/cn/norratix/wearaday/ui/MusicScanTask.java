/*
 * Loads music from the media store off the main thread, then refreshes the list and shows it in
 * place of the empty view.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

public class MusicScanTask extends AsyncTask<Void, Void, Void> {

  final MusicListActivity activity;


  public MusicScanTask(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... params) {

    // Fills the activity's music data in the background; nothing is returned, and onPostExecute
    // reads the activity state directly.
    activity.loadMusicFromMediaStore();

    return null;
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    if (activity.musicAdapter != null) {
      activity.musicAdapter.notifyDataSetChanged();
    }
    // The list view is always shown, while the empty container and letter bar are changed only
    // when they are non-null.
    activity.musicListView.setVisibility(View.VISIBLE);
    if (activity.emptyContainer != null)
      activity.emptyContainer.setVisibility(View.GONE);
    if (activity.letterBar != null)
      activity.letterBar.setVisibility(View.VISIBLE);

  }
}
