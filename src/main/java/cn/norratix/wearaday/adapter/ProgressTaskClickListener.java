/*
 * Starts the daily sign-in when the header row is tapped and its TopicPage is not yet signed in; a
 * signed-in page ignores taps. The fields keep the views passed by buildProgressView: progressBar
 * holds the loading spinner and loadingBar holds the credits bar. They are passed to joinTask so
 * that each lands on its matching parameter.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norratix.wearaday.forum.model.TopicPage;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.widgets.MarqueeText;

class ProgressTaskClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final TopicPage item;
    final View rowView;
    final ProgressBar progressBar;
    final MarqueeText titleText;
    final ImageView statusIcon;
    final TextView countLabel;
    final ImageView levelIcon;
    final ProgressBar loadingBar;

    ProgressTaskClickListener(FeedAdapter feedadapter, TopicPage taskcard, View view,
                              ProgressBar progressbar, MarqueeText marqueetext, ImageView imageview, TextView textview,
                              ImageView imageview1, ProgressBar progressbar1) {
        adapter = feedadapter;
        item = taskcard;
        rowView = view;
        progressBar = progressbar;
        titleText = marqueetext;
        statusIcon = imageview;
        countLabel = textview;
        levelIcon = imageview1;
        loadingBar = progressbar1;
    }

    @Override
    public void onClick(View view) {
        if (!item.isSigInState()) {
            // Disables the row only when logged in, which blocks repeat taps while the request
            // runs; when logged out, joinTask would re-enable it straight away.
            if (PrefsUtils.isLoggedIn(adapter.context)) {
                rowView.setClickable(false);
                rowView.setEnabled(false);
            }
            // The spinner shows before the call; joinTask hides it again if the user must log in
            // first.
            progressBar.setVisibility(View.VISIBLE);
            adapter.joinTask(rowView, titleText, statusIcon, countLabel, levelIcon, loadingBar, progressBar);
        }
    }
}
