package cn.norratix.wearaday.ui;

import org.json.JSONObject;

import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchRepository;

/**
 * Applies a successful unfavorite locally. A null reply does nothing, and any non-zero "Code" only
 * shows the failure toast.
 */
class RemoveFacerCallback implements JsonCallback {

  final FavoriteFacerFragment fragment;
  final Facer facer;

  RemoveFacerCallback(FavoriteFacerFragment fragment, Facer facer) {
    this.fragment = fragment;
    this.facer = facer;
  }

  @Override public void onEmpty() {
    ToastUtils.showToast(fragment.getActivity(), "失败");
  }

  @Override public void onSuccess(JSONObject json) {
    if (null != json) {
      int code = json.optInt("Code");
      json.optString("Message");

      if (code == 0) {
        // Order matters: the face is unmarked and other screens are notified before it leaves its
        // category page and the page redraws.
        facer.setFavorite(false);
        AppUtils.sendDownloadNotifyBroadcast(fragment.getActivity(), facer.getId());
        fragment.findPage(facer.getFavoriteCategoryId()).getData().getFacers().remove(facer);
        fragment.findPage(facer.getFavoriteCategoryId()).refresh();

        // If the watch face has been downloaded, update its local record.
        if (WatchRepository.hasLocalWatch(fragment.getActivity(), facer.getId())) {
          WatchRepository.updateLocalFlag(fragment.getActivity(), facer);
          // Only downloaded faces need this extra broadcast, after their local record is updated.
          AppUtils.sendCollectLocalDeleteUpdateBroadcast(fragment.getActivity(), facer.getId());
        }

        ToastUtils.showToast(fragment.getActivity(), "成功");
      } else {
        ToastUtils.showToast(fragment.getActivity(), "失败");
      }
    }
  }
}
