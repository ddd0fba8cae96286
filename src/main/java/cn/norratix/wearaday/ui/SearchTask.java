/*
 * Background task that parses a search reply through SearchActivity.parseResults. On the main
 * thread it then shows either the result list or a search-failed toast.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norratix.wearaday.R;

class SearchTask extends AsyncTask<JSONObject, Void, ArrayList> {
    final SearchActivity activity;

    SearchTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList doInBackground(JSONObject... results) {
        JSONObject object = results[0];
        if (object != null) {
            try {
                // parseResults runs off the main thread.
                return activity.parseResults(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A null reply and a JSONException both give null, which onPostExecute handles like an
        // empty list.
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList results) {
        // Progress is hidden on both branches. An empty but valid list counts as a failed search.
        if (results != null && results.size() > 0) {
            activity.showResultList();
            activity.progressView.setVisibility(View.GONE);
        } else {
            Toast.makeText(activity, activity.getString(R.string.search_fail), Toast.LENGTH_SHORT).show();
            activity.progressView.setVisibility(View.GONE);
        }
    }
}
