/*
 * Handles the server's reply to a request that marks a face as a favourite. A reply whose Code is
 * 0 shows a success toast, sets the favourite flag on the face the fragment finds by id, refreshes
 * the tab of that face's category and updates the device record when the face is stored locally.
 * Any other code shows a failure toast.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.utils.WatchRepository;

import org.json.JSONObject;
import cn.norratix.wearaday.utils.ToastUtils;

class CollectResultCallback implements JsonCallback {
    final int faceId;
    final FacerListFragment fragment;

    CollectResultCallback(FacerListFragment facerListFragment, int i) {
        this.fragment = facerListFragment;
        this.faceId = i;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (data.optInt("Code") == 0) {
            ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.collect_success));
            Facer facer = this.fragment.findFacerById(this.faceId);
            // findFacerById gives null only when the shared face list is empty, so the toast still
            // appears but nothing is marked.
            if (facer == null) {
                return;
            }
            facer.setFavorite(true);
            if (this.fragment.findTabById(facer.getCategoryId()) != null) {
                this.fragment.findTabById(facer.getCategoryId()).refreshAdapter();
            }
            if (WatchRepository.hasLocalWatch(this.fragment.getActivity(), facer.getId())) {
                WatchRepository.updateLocalFlag(this.fragment.getActivity(), facer);
                return;
            }
            return;
        }
        ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.collect_failed));
    }
}
