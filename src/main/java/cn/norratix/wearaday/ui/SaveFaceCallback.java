/*
 * Handles a server reply for one face. A Code of 0 leads to success; so does a reply without Code,
 * since optInt then returns 0. Success clears the favorite flag and broadcasts the detail removal.
 * It updates the local record only when one exists, broadcasts a download notice, reloads the
 * fragment's faces and shows a success toast. Any other code, or an empty reply, shows a failure
 * toast, while a null JSON in onSuccess shows nothing.
 */
package cn.norratix.wearaday.ui;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.utils.ToastUtils;

class SaveFaceCallback implements JsonCallback {
    SaveFaceCallback(FaceCollectFragment fragment, Facer face) {
        this.owner = fragment;
        this.face = face;
    }
    final FaceCollectFragment owner;
    final Facer face;

    @Override
    public void onEmpty() {
        ToastUtils.showToast(owner.getActivity(), "失败");
    }

    @Override
    public void onSuccess(JSONObject json) {
        if (json != null) {
            int code = json.optInt("Code");
            if (code == 0) {
                face.setFavorite(false);

                AppUtils.sendDeleteDetailBroadcast(owner.getActivity(), face.getId());

                if (WatchRepository.hasLocalWatch(owner.getActivity(), face.getId())) {
                    WatchRepository.updateLocalFlag(owner.getActivity(), face);
                }

                AppUtils.sendDownloadNotifyBroadcast(owner.getActivity(), face.getId());
                owner.loadFaces();
                ToastUtils.showToast(owner.getActivity(), "成功");
            } else {
                ToastUtils.showToast(owner.getActivity(), "失败");
            }
        }
    }
}
