package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.utils.WatchRepository;

import org.json.JSONObject;
import cn.norratix.wearaday.utils.ToastUtils;

class RemoveFacerCallback implements JsonCallback {
    final Facer facer;
    final FacerListFragment fragment;

    RemoveFacerCallback(FacerListFragment facerListFragment, Facer facer) {
        this.fragment = facerListFragment;
        this.facer = facer;
    }

    @Override
    public void onEmpty() {
        ToastUtils.showToast(this.fragment.getActivity(), "失败");
    }

    @Override
    public void onSuccess(JSONObject object) {
        if (object != null) {
            int code = object.optInt("Code");
            object.optString("Message");
            if (code == 0) {
                this.facer.setFavorite(false);
                if (this.fragment.findTabById(this.facer.getCategoryId()) != null) {
                    this.fragment.findTabById(this.facer.getCategoryId()).refreshAdapter();
                }
                if (WatchRepository.hasLocalWatch(this.fragment.getActivity(), this.facer.getId())) {
                    WatchRepository.updateLocalFlag(this.fragment.getActivity(), this.facer);
                }
            }
            ToastUtils.showToast(this.fragment.getActivity(), "成功");
        }
    }
}
