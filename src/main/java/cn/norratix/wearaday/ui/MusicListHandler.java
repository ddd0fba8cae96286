/*
 * Turns message codes from the upload and scan code into music list screen updates: 2 hides the
 * sync dialog, 3 refreshes the list, and 4 shows sync progress.
 */
package cn.norratix.wearaday.ui;

import android.os.Handler;
import android.os.Message;

import cn.norratix.wearaday.R;

class MusicListHandler extends Handler {

  final MusicListActivity activity;

  MusicListHandler(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 2:
        activity.syncDialog.dismiss();
        break;
      case 3:
        activity.musicAdapter.notifyDataSetChanged();
        break;
      case 4:
        // Reads currentName, which the upload tasks set around sending code 4, so the dialog text
        // names the song being synced.
        activity.syncMessage.setText(activity.currentName+activity.context.getString(R.string.action_music_syncing));
        activity.syncDialog.show();
        break;
    }
  }
}
