package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the image names from the upload result, then posts the article.
 */
public class TagLoadTask extends AsyncTask<Void, Void, ArrayList> {
    final PostEditActivity activity;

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

            // Paths are cleared only after a non-empty reply, so an empty upload keeps the old
            // list.
            activity.imagePaths.clear();

            JSONObject image_json = new JSONObject(image_result);
            // A missing Code reads as -1 and counts as failure.
            int code = image_json.optInt("Code", -1);
            if (code == 0) {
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

        } catch (JSONException ex) {
            // Print the exception
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * The article is posted whatever the upload returned, including null.
     */
    protected void onTagsLoaded(ArrayList results) {
        // Post item, article to server.
        activity.postArticle();
    }

    @Override
    protected void onPostExecute(ArrayList results) {
        onTagsLoaded(results);
    }
}
