/*
 * Handles the reply to collecting a watch face from CollectWatchDialog. A Code of 0 shows a
 * success toast, broadcasts the face id, marks the cached face as a favourite and updates its
 * local record if one exists. Any other code shows a failure toast. Either way the dialog closes,
 * while an empty reply does nothing and leaves it open.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchRepository;

import org.json.JSONObject;

class CollectWatchCallback implements JsonCallback {

  final CollectWatchDialog dialog;

  CollectWatchCallback(CollectWatchDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onEmpty() {

  }

  @Override public void onSuccess(JSONObject json) {
    // optInt yields 0 when "Code" is absent or not numeric, so such a reply takes the success
    // branch.
    int code = json.optInt("Code");

    if (code == 0) {
      ToastUtils.showToast(dialog, dialog.getString(R.string.collect_success));
      AppUtils.sendFaceDownloadBroadcast(dialog.context, dialog.faceId, false);
      // Mark the watch face in memory as a favorite.
      Facer facer = dialog.findFacer(dialog.faceId);
      if (facer != null) {
        facer.setFavorite(true);
        // If the watch face has been downloaded, update its local record.
        if (WatchRepository.hasLocalWatch(dialog, facer.getId())) {
          WatchRepository.updateLocalFlag(dialog, facer);
        }
      }
    } else {
      ToastUtils.showToast(dialog, dialog.getString(R.string.collect_failed));
    }

    dialog.finish();
  }
}
