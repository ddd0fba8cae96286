package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.norratix.wearaday.forum.model.Forum;

class LoadCommunityListTask extends AsyncTask<JSONObject, Integer, ArrayList> {

  final CommunityBoardActivity activity;

  LoadCommunityListTask(CommunityBoardActivity activity) {
    this.activity = activity;
  }

  /**
   * Parses the boards into a new list on a background thread. They are appended to
   * activity.boards on the main thread, so earlier entries count toward the size check.
   */
  @Override protected ArrayList doInBackground(JSONObject... params) {
    ArrayList<Forum> parsed = new ArrayList<Forum>();
    JSONObject json = null;
    if (null != params && null != params[0]) {
      int code = -1;
      json = params[0];
      code = json.optInt("code");
      // optInt gives 0 for a missing "code", so such replies are parsed too.
      if (code == 0) {
        JSONArray array = json.optJSONArray("data");
        if (null != array) {
          for (int i = 0; i < array.length(); i++) {
            Forum forum = Forum.fromJson(array.optJSONObject(i));
            parsed.add(forum);
          }
        }
      }
    }

    return parsed;
  }

  @Override protected void onPostExecute(ArrayList list) {
    // The loading view is hidden in every case. The adapter is notified only for a non-empty list.
    activity.emptyView.setVisibility(View.GONE);
    activity.boards.addAll(list);
    if (activity.boards.size() > 0) {
      activity.boardAdapter.notifyDataSetChanged();
    }
  }
}
