/*
 * Handles a server reply for one item id. It builds a Facer from the reply's data object and saves
 * that Facer's icon bitmap under the id as a file name. It then starts a CustomFaceTask for the
 * same id.
 */
package cn.norratix.wearaday.service;

import android.os.AsyncTask;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.FileUtils2;

import org.json.JSONObject;

class SyncResultCallback implements JsonCallback {
    final WatchSyncService service;
    final int itemId;

    SyncResultCallback(WatchSyncService service, int itemId) {
        this.service = service;
        this.itemId = itemId;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Facer facer = Facer.fromJson(response.optJSONObject("data"));
        try {
            // If loading or saving the icon throws, the error is only logged and the face task
            // still starts.
            FileUtils2.saveFaceBitmap(AppContext.getInstance().getHelper().loadBitmap(facer.getIcon()), String.valueOf(itemId));

        } catch (Exception e) {
            e.printStackTrace();
        }
        CustomFaceTask task = new CustomFaceTask(service);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting on
        // the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{itemId});
    }

    @Override
    public void onEmpty() {

    }
}
