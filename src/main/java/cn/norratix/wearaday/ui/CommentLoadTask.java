package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 评论加载任务
 */
public class CommentLoadTask extends AsyncTask {

    final CommunityDetailActivity activity;

    public CommentLoadTask(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs off the main thread; only the first JSON argument is parsed. The raw varargs array
        // is an Object[], so the element is cast, not the array.
        return parseComments((JSONObject) params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        showComments((ArrayList) o);
    }

    protected ArrayList parseComments(JSONObject... params) {
        if (params == null) {
            return null;
        }
        // The first load parses the topic; once a page has shown, later results are reply pages.
        return activity.isTopicMode ? activity.parseReplyList(params[0])
                : activity.parseTopicResponse(params[0]);
    }

    protected void showComments(ArrayList comments) {
        activity.loadingView.setVisibility(View.GONE);
        if (comments != null && comments.size() > 0) {
            activity.titleView.setText("已有" + activity.replyCount + "条回复");
            activity.commentAdapter.notifyDataSetChanged();
            activity.isTopicMode = true;
        }
        // comments holds the topic at index 0, so size()-1 is the replies shown: replyCount 30
        // with 13 rows leaves 18 more.
        if (activity.replyCount > activity.commentList.size() - 1) {
            activity.noMoreData = false;
        } else {
            activity.noMoreData = true;
        }
        // Cleared whether or not rows arrived, so a later pull can start another load.
        activity.isRefreshing = false;
    }
}
