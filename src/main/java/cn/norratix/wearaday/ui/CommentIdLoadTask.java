/*
 * Uploads the selected images in the background and then posts the comment. loadCommentIds calls
 * activity.uploadImages and copies the URLs from the reply's Data array into
 * activity.uploadedUrls. showCommentIds then calls postComment, unless uploadFailed was set.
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

/**
 * 评论标识加载任务
 */
public class CommentIdLoadTask extends AsyncTask {

    final CommunityDetailActivity activity;
    /**
     * Set on the background thread when a non-empty reply has a Code other than 0 or is not valid
     * JSON; showCommentIds reads it afterwards.
     */
    private boolean uploadFailed;

    public CommentIdLoadTask(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadCommentIds();
    }

    @Override
    protected void onPostExecute(Object o) {
        showCommentIds((ArrayList) o);
    }

    protected ArrayList loadCommentIds(Void... params) {
        String json = activity.uploadImages();
        // An empty reply leaves uploadFailed false and returns null, so the comment is still
        // posted without new URLs.
        if (!TextUtils.isEmpty(json)) {
            // The list is cleared before parsing, so a failed reply also leaves uploadedUrls
            // empty.
            activity.uploadedUrls.clear();
            try {
                JSONObject object = new JSONObject(json);
                // optInt falls back to -1 when Code is missing, so a reply without a code counts
                // as a failure.
                if (object.optInt("Code", -1) == 0) {
                    JSONArray tips = object.optJSONArray("Data");
                    if (tips != null) {
                        for (int i = 0; i < tips.length(); i++) {
                            String tip = tips.optString(i);
                            activity.uploadedUrls.add(tip);
                        }
                    }
                    return activity.uploadedUrls;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            uploadFailed = true;
        }
        return null;
    }

    protected void showCommentIds(ArrayList ids) {
        // The comment is posted unless the upload reply reported a failure or could not be parsed;
        // ids is not read here.
        if (uploadFailed) {
            activity.sendingDialog.dismiss();
            ToastUtils.showToast(activity, R.string.postcomment_fail);
            return;
        }
        activity.postComment();
    }
}
