/*
 * Applies a topic-list reply to CommunityMainActivity. doInBackground only passes the JSON
 * through, so parsing and every view update happen in onPostExecute on the main thread. That step
 * chooses the parser, updates noMoreData, page and loadMore, sets the footer text, and clears
 * loading at the very end.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;
import cn.norratix.wearaday.R;

public class CommunityListLoadTask extends AsyncTask<JSONObject, Void, JSONObject>
{

    final CommunityMainActivity activity;

    public CommunityListLoadTask(CommunityMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected JSONObject doInBackground(JSONObject... params)
    {

        // Only the first parameter is passed on; parsing waits for onPostExecute because it
        // changes the list the adapter shows.
        return (params == null) ? null : params[0];
    }

    /**
     * loadMore picks the next-page parser or the first-page parser. They change the list the
     * adapter shows, so they run here on the main thread, where the list view reads it. A null
     * answer gives a null list.
     */
    @Override
    protected void onPostExecute(JSONObject json)
    {
        ArrayList list = (json == null) ? null : (activity.loadMore ? activity.parseMoreTopics(
                json) : activity.parseTopics(
                json));

        // backToTopButton is a static field of the activity. It is re-enabled and its animation
        // stopped whether or not the load brought data.
        if (CommunityMainActivity.backToTopButton != null)
        {
            CommunityMainActivity.backToTopButton.setEnabled(true);
            CommunityMainActivity.backToTopButton.clearAnimation();
        }
        this.activity.loadingView.setVisibility(View.GONE);
        // 新加载数据后更新列表控件
        if (list != null && list.size() > 0)
        {
            if (!this.activity.loadMore)
            {
                // On a first page the check compares size minus one with 12, while the next-page
                // branch compares size itself. Example: a first page of 12 entries gives 11 < 12
                // and sets noMoreData; 13 entries leave it clear.
                if ((list.size() - 1) < 12)
                {
                    this.activity.noMoreData = true;
                }
                this.activity.adapter.notifyDataSetChanged();
                this.activity.listView.setSelection(0);
            }
            else
            {
                if (list.size() < 12)
                {
                    this.activity.noMoreData = true;
                }
                this.activity.adapter.notifyDataSetChanged();
            }
            // page advances only after a non-empty load, and loadMore stays true afterwards so
            // later replies go through parseMoreTopics.
            this.activity.page++;
            this.activity.loadMore = true;
        }
        else
        {
            this.activity.noMoreData = true;
        }

        if (this.activity.footerView != null && this.activity.footerText != null)
        {
            int id = this.activity.items.size();
            // "No more" is shown only once totalCount is known (non-zero) and items.size() minus
            // one reaches it. Example: totalCount 20 needs 21 items. A totalCount of 0 always
            // leaves the refreshing label.
            if (this.activity.totalCount != 0 && this.activity.totalCount <= id - 1)
            {
                this.activity.footerText.setText(R.string.community_no_more_data);
                this.activity.loadMore = true;
            }
            else
            {
                this.activity.footerText.setText(R.string.pull_to_refresh_refreshing_label);
            }

            try
            {
                // Removing the footer before adding it again keeps a single, unselectable copy.
                // Exceptions from either call are swallowed.
                this.activity.listView.removeFooterView(this.activity.footerView);
                this.activity.listView.addFooterView(this.activity.footerView, null, false);
            }
            catch (Exception e)
            {
            }
        }

        // loading is cleared last, on every path.
        this.activity.loading = false;
    }
}
