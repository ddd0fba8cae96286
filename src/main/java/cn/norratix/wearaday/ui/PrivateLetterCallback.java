package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

/**
 * 私信加载完成后的回调
 */
class PrivateLetterCallback implements JsonCallback
{

    final CommunityPrivateLetterActivity activity;

    PrivateLetterCallback(CommunityPrivateLetterActivity activity)
    {
        this.activity = activity;
    }

    /**
     * An empty response does nothing, so the loading view and loading stay as they were.
     */
    @Override
    public void onEmpty()
    {

    }

    /**
     * Parsing moves to PrivateLetterLoadTask on the thread pool.
     */
    @Override
    public void onSuccess(JSONObject json)
    {
        new PrivateLetterLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
    }

}
