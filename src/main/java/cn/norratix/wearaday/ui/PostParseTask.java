/*
 * Parses a reply into a SignInResult on a worker thread, then calls refresh on the activity of the
 * parent callback. onPostExecute calls refresh whether parsing produced a result, returned null or
 * threw.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import cn.norratix.wearaday.forum.model.SignInResult;

class PostParseTask extends AsyncTask<JSONObject, Void, SignInResult>
{
    final CommunityMainPostCallback parent;
    final JSONObject payload;

    PostParseTask(CommunityMainPostCallback parent, JSONObject payload)
    {
        this.parent = parent;
        this.payload = payload;
    }

    @Override
    protected SignInResult doInBackground(JSONObject... params)
    {
        SignInResult js = null;
        try
        {
            // The parser reads the payload passed to the constructor, not params. Any exception is
            // printed and leaves the result null.
            js = SignInResult.fromJson(payload);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return js;
    }

    @Override
    protected void onPostExecute(SignInResult jsonModel)
    {
        parent.activity.refresh();
    }

}
