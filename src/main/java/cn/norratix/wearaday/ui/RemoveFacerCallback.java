/*
 * Completes an unfavourite request for the favourite page or the store list. On the favourite page
 * a Code of 0 clears the favourite flag, broadcasts the face id, drops the face from its category
 * page and redraws it, then updates any local record and broadcasts again. The store path clears
 * the flag, redraws the tab of the face's category if it exists and updates any local record.
 */
package cn.norratix.wearaday.ui;

import org.json.JSONObject;

import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchRepository;

/**
 * Applies a successful unfavorite locally, on the favourite faces (FavoriteFacerFragment) or on
 * the face store (FacerListFragment). On either a null reply does nothing, and any non-zero
 * "Code" only shows the failure toast.
 */
class RemoveFacerCallback implements JsonCallback {

  /**
   * Exactly one of fragment and listFragment is set, chosen by the constructor; onEmpty and
   * onSuccess branch on which one it is.
   */
  final FavoriteFacerFragment fragment;
  final FacerListFragment listFragment;
  final Facer facer;

  RemoveFacerCallback(FavoriteFacerFragment fragment, Facer facer) {
    this.fragment = fragment;
    this.listFragment = null;
    this.facer = facer;
  }

  RemoveFacerCallback(FacerListFragment facerListFragment, Facer facer) {
    this.fragment = null;
    this.listFragment = facerListFragment;
    this.facer = facer;
  }

  @Override public void onEmpty() {
    // The failure toast uses the activity of whichever screen this callback was built for.
    ToastUtils.showToast(fragment != null ? fragment.getActivity() : listFragment.getActivity(), "失败");
  }

  @Override public void onSuccess(JSONObject json) {
    if (listFragment != null) {
      onListSuccess(json);
      return;
    }
    if (null != json) {
      // optInt yields 0 when "Code" is absent, so such a reply counts as success here.
      int code = json.optInt("Code");
      json.optString("Message");

      if (code == 0) {
        facer.setFavorite(false);
        AppUtils.sendDownloadNotifyBroadcast(fragment.getActivity(), facer.getId());
        // The page is found by the face's favourite category id, and the face is removed from its
        // session list so the redraw no longer shows it.
        fragment.findPage(facer.getFavoriteCategoryId()).getSession().getFacers().remove(facer);
        fragment.findPage(facer.getFavoriteCategoryId()).refreshAdapter();

        // If the watch face has been downloaded, update its local record.
        if (WatchRepository.hasLocalWatch(fragment.getActivity(), facer.getId())) {
          WatchRepository.updateLocalFlag(fragment.getActivity(), facer);
          AppUtils.sendCollectLocalDeleteUpdateBroadcast(fragment.getActivity(), facer.getId());
        }

        ToastUtils.showToast(fragment.getActivity(), "成功");
      } else {
        ToastUtils.showToast(fragment.getActivity(), "失败");
      }
    }
  }

  private void onListSuccess(JSONObject object) {
    if (object != null) {
      int code = object.optInt("Code");
      object.optString("Message");
      if (code == 0) {
        this.facer.setFavorite(false);
        // The store path looks up the tab by the face's plain category id, not the favourite
        // category id; a missing tab is skipped.
        if (this.listFragment.findTabById(this.facer.getCategoryId()) != null) {
          this.listFragment.findTabById(this.facer.getCategoryId()).refreshAdapter();
        }
        if (WatchRepository.hasLocalWatch(this.listFragment.getActivity(), this.facer.getId())) {
          WatchRepository.updateLocalFlag(this.listFragment.getActivity(), this.facer);
        }
      }
      ToastUtils.showToast(this.listFragment.getActivity(), code == 0 ? "成功" : "失败");
    }
  }
}
