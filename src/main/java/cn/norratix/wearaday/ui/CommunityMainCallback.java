/*
 * Receives the topic-list reply for CommunityMainActivity. An empty reply only re-enables the
 * static back-to-top button. A reply with data goes to a new CommunityListLoadTask, which parses
 * it and updates the list.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;

/**
 * 社区帖子列表加载callback
 */
class CommunityMainCallback implements JsonCallback
{
    final CommunityMainActivity activity;

    CommunityMainCallback(CommunityMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEmpty()
    {
        if (CommunityMainActivity.backToTopButton != null)
        {
            CommunityMainActivity.backToTopButton.setEnabled(true);
        }
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        // executeOnExecutor with the thread pool starts the task at once rather than queuing it
        // behind the serial AsyncTask executor.
        new CommunityListLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
    }
}
