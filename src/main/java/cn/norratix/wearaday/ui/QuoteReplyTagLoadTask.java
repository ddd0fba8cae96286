/*
 * Uploads the reply's images on a worker thread, then posts the reply. doInBackground calls the
 * activity's uploadImages and, for a Code 0 response, copies the strings of its Data array into
 * imageUrls. It sets uploadFailed for any other code or for JSON that cannot be parsed.
 * onPostExecute then either reports the failure or calls postReply.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;

public class QuoteReplyTagLoadTask extends AsyncTask<Void, Void, ArrayList<String>>
{

    final CommunityQuoteReplyActivity activity;
    private boolean uploadFailed;

    public QuoteReplyTagLoadTask(CommunityQuoteReplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params)
    {
        // uploadImages runs on the background thread. An empty response keeps the old tags and
        // returns null.
        String tagResponse = this.activity.uploadImages();
        if (!TextUtils.isEmpty(tagResponse))
        {
            // imageUrls is cleared before parsing, so a failed upload leaves it empty rather than
            // holding earlier URLs.
            this.activity.imageUrls.clear();
            try
            {
                JSONObject rootObject = new JSONObject(tagResponse);
                // A missing Code reads as -1 here, so an absent code counts as a failure. Example:
                // {"Code":0,"Data":["a","b"]} puts two strings into imageUrls.
                int code = rootObject.optInt("Code", -1);
                if (code == 0)
                {
                    JSONArray tagArray = rootObject.optJSONArray("Data");
                    if (tagArray != null)
                    {
                        for (int i = 0; i < tagArray.length(); i++)
                        {
                            String desc = tagArray.optString(i);
                            this.activity.imageUrls.add(desc);
                        }
                    }
                    // The activity's own list is returned and filled in place, so postReply sees
                    // the new URLs through the activity.
                    return this.activity.imageUrls;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            uploadFailed = true;
        }
        return null;

    }

    @Override
    protected void onPostExecute(ArrayList<String> tags)
    {
        // postReply runs unless the upload reply reported a failure or could not be parsed.
        if (uploadFailed)
        {
            // Dismisses the sending dialog before the failure toast, and return skips postReply.
            this.activity.sendingDialog.dismiss();
            ToastUtils.showToast(this.activity, R.string.reply_fail);
            return;
        }
        this.activity.postReply();
    }
}
