/*
 * Receives the JSON reply to the sign-in request sent by FeedAdapter.joinTask and holds the header
 * row's views for the follow-up. An empty reply restores the row at once and shows a failure
 * toast. A non-null reply is parsed off the main thread by ProgressParseTask, which reads these
 * fields to update the row.
 */
package cn.norratix.wearaday.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.utils.ToastUtils;

import org.json.JSONObject;

class JoinRequestCallback implements JsonCallback {
    final FeedAdapter adapter;
    final ProgressBar loadingBar;
    final TextView countView;
    final ImageView levelIcon;
    final TextView nameView;
    final ImageView statusIcon;
    final ProgressBar progressBar;
    final View rowView;

    /**
     * The argument order follows the call in joinTask: spinner, sign-in title, title icon, level
     * title, level icon, credits bar, then the row itself.
     */
    JoinRequestCallback(FeedAdapter feedadapter, ProgressBar progressbar, TextView textview,
                        ImageView imageview1, TextView textview1, ImageView imageview2,
                        ProgressBar progressbar1, View view) {
        adapter = feedadapter;
        loadingBar = progressbar;
        countView = textview;
        levelIcon = imageview1;
        nameView = textview1;
        statusIcon = imageview2;
        progressBar = progressbar1;
        rowView = view;
    }

    @Override
    public void onEmpty() {
        rowView.setClickable(true);
        rowView.setEnabled(true);
        loadingBar.setVisibility(View.GONE);
        ToastUtils.showToast(adapter.context, R.string.sign_failed);
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        // A null object starts no task, so the spinner and the row's disabled state stay as they
        // were.
        if (jsonobject != null) {
            (new ProgressParseTask(this, jsonobject)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new JSONObject[]{jsonobject});
        }
    }
}
