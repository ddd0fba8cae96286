/*
 * Handles the server's reply to removing a face from the user's list. On code 0 it deletes the
 * downloaded files and removes the face from the fragment's list. Every non-null reply shows the
 * server's message and closes the loading dialog. An empty reply shows a failure toast instead.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.ToastUtils;

import org.json.JSONObject;

class RemoveFacerCallback2 implements JsonCallback {
    final MyFacerFragment fragment;
    final String faceId;
    RemoveFacerCallback2(MyFacerFragment fragment, String faceId) {
        this. fragment = fragment;
        this.faceId = faceId;
    }

    @Override
    public void onEmpty() {
        ToastUtils.showToast(fragment.getActivity(), "失败");
        fragment.dialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject resultJson) {
        if (resultJson != null) {
            int code = resultJson.optInt("code");
            String message = resultJson.optString("message");
            if (code == 0) {
                // Files are deleted only when a zip for this id exists.
                if (WatchFaceFiles.hasZipFile(faceId))
                    WatchFaceFiles.deleteFaceFiles(faceId);
                // 更新数据集
                fragment.facers.remove(fragment.findFacerById(faceId));
                fragment.adapter.notifyDataSetChanged();
            }
            ToastUtils.showToast(fragment.getActivity(), message);
            fragment.dialog.dismiss();
        }
    }
}
