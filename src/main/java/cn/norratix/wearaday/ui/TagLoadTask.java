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
 * Collects the image names from the upload result, then posts the article.
 */
public class TagLoadTask extends AsyncTask<Void, Void, ArrayList> {
    final PostEditActivity activity;
    private boolean uploadFailed;

    public TagLoadTask(PostEditActivity aty) {
        this.activity = aty;
    }

    @Override
    protected ArrayList doInBackground(Void... results) {
        try {
            // The upload runs on the background thread; an empty reply returns null.
            String image_result = activity.uploadImages();
            if (TextUtils.isEmpty(image_result)) {
                return null;
            }

            JSONObject image_json = new JSONObject(image_result);
            // A missing Code reads as -1 and counts as failure.
            int code = image_json.optInt("Code", -1);
            if (code == 0) {
                // Paths are cleared only after a successful reply, so an empty or failed upload
                // keeps the old list.
                activity.imagePaths.clear();
                JSONArray image_names = image_json.optJSONArray("Data");
                if (image_names != null) {
                    for (int i = 0; i < image_names.length(); i ++) {
                        String image_name = image_names.optString(i);
                        // Append the image names to the list.
                        activity.imagePaths.add(image_name);
                    }
                }
                // Returns the shared imagePaths list itself.
                return activity.imagePaths;
            }
            uploadFailed = true;

        } catch (JSONException ex) {
            // Print the exception
            ex.printStackTrace();
            uploadFailed = true;
        }

        return null;
    }

    /**
     * The article is posted unless the upload reply reported a failure or could not be parsed;
     * then the progress closes and the failure is shown, as for a failed post.
     */
    protected void onTagsLoaded(ArrayList results) {
        if (uploadFailed) {
            activity.progressDialog.dismiss();
            ToastUtils.showToast(activity, R.string.post_fail);
            return;
        }
        // Post item, article to server.
        activity.postArticle();
    }

    @Override
    protected void onPostExecute(ArrayList results) {
        onTagsLoaded(results);
    }
}
