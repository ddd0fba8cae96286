/*
 * Reply handler for a request made from CommunityMainActivity. An empty reply shows the
 * join_community_fail toast. A non-null reply starts a PostParseTask, which refreshes the activity
 * when it completes.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.utils.ToastUtils;

class CommunityMainPostCallback implements JsonCallback
{

    final CommunityMainActivity activity;

    CommunityMainPostCallback(CommunityMainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onEmpty()
    {
        ToastUtils.showToast(this.activity, R.string.join_community_fail);
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        if (json != null)
        {
            // A null json is dropped without any toast or refresh.
            new PostParseTask(this, json).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
        }
    }

}
