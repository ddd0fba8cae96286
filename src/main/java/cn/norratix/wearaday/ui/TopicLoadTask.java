package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.norratix.wearaday.forum.model.ForumType;

class TopicLoadTask extends AsyncTask<JSONObject,Void,ArrayList> {
    final PostEditActivity activity;
    TopicLoadTask(PostEditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList doInBackground(JSONObject... results) {
        // With no response, nothing is added to the current typeNames list.
        if (results != null && results[0] != null) {
            return parseTopics(results);
        } else {
            return new ArrayList();
        }

    }

    protected ArrayList parseTopics(JSONObject... results) {
        ArrayList parsed = new ArrayList();
        JSONObject temp = results[0];
        // Keys here are lower-case "code" and "data". A non-zero code adds nothing.
        if (temp != null && temp.optInt("code") == 0) {
            JSONArray data = temp.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i ++) {
                    ForumType type = ForumType.fromJson(data.optJSONObject(i));
                    // Entries are appended to the shared list on the main thread, so a second load
                    // adds to the first rather than replacing it.
                    parsed.add(type);
                }
            }
        }
        return parsed;
    }

    @Override
    protected void onPostExecute(ArrayList results) {
        // 设置取出数据,
        activity.typeNames.addAll(results);
        if (activity.typeNames != null && activity.typeNames.size() > 0 && activity.spinnerAdapter != null) {
            // The adapter is refreshed only when topics exist and an adapter is set.
            activity.spinnerAdapter.notifyDataSetChanged();
        }
    }
}
