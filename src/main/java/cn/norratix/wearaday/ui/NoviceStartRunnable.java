/*
 * When run, sends the Google app download broadcast through AppUtils, passing the novice activity.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.utils.AppUtils;

class NoviceStartRunnable implements Runnable {

  final NoviceActicity activity;

  NoviceStartRunnable(NoviceActicity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    AppUtils.sendGoogleAppDownloadBroadcast(activity);
  }
}
