/*
 * Parses a private-letter reply with the activity's parseMessages on a worker thread and applies
 * the result on the main thread. That step shows the new letters, switches the header to "no more"
 * once totalCount is reached, and calls afterFirstLoad while created is set.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.PrivateLetter;

class PrivateLetterLoadTask extends AsyncTask<JSONObject, Void, ArrayList<PrivateLetter>>
{

    final CommunityPrivateLetterActivity activity;

    PrivateLetterLoadTask(CommunityPrivateLetterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected ArrayList<PrivateLetter> doInBackground(JSONObject... params)
    {

        // parseMessages runs on the worker thread here, so it must not touch views.
        return (params != null) ? activity.parseMessages(
                params[0]) : null;
    }

    @Override
    protected void onPostExecute(ArrayList<PrivateLetter> list)
    {
        super.onPostExecute(list);
        // The loading view and loading are reset only when letters came back.
        if (list != null && list.size() > 0)
        {
            this.activity.loadingView.setVisibility(View.GONE);

            if (this.activity.adapter != null)
            {
                this.activity.adapter.notifyDataSetChanged();
                this.activity.listView.setSelection(6);

            }
            this.activity.loading = false;
        }

        if (this.activity.headerView != null && this.activity.headerText != null)
        {
            // Example: totalCount 8 and 8 letters returned gives 8 <= 8, so the header reads "no
            // more".
            if (this.activity.totalCount <= list.size())
            {
                try
                {

                    this.activity.headerText.setText(R.string.community_no_more_data);

                    // Removing the header before adding it again keeps a single, unselectable
                    // copy. Exceptions from either call are swallowed.
                    this.activity.listView.removeHeaderView(this.activity.headerView);
                    this.activity.listView.addHeaderView(this.activity.headerView, null, false);

                }
                catch (Exception e)
                {

                }
            }
        }

        // afterFirstLoad runs only for the initial load, because the scroll listener clears
        // created before paging.
        if (this.activity.created)
        {
            this.activity.afterFirstLoad();
        }
    }
}
