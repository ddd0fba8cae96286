/*
 * Parses the sign-in reply into a SignInResult on a pool thread, then applies it on the main
 * thread to the header views held by JoinRequestCallback. Code 0 marks the TopicPage at position 0
 * as signed in and updates the streak text, title icon, level title, badge and credits bar. It
 * also copies credits and streak days into that page's UserInfo, so later rebinds show the same
 * state. Any other code re-enables the row for another try.
 */
package cn.norratix.wearaday.adapter;

import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.SignInResult;
import cn.norratix.wearaday.forum.model.TopicPage;
import cn.norratix.wearaday.model.UserInfo;

import org.json.JSONObject;

class ProgressParseTask extends AsyncTask<JSONObject, Void, SignInResult> {
    final JoinRequestCallback callback;
    final JSONObject json;

    ProgressParseTask(JoinRequestCallback joinrequestcallback, JSONObject jsonobject) {
        callback = joinrequestcallback;
        json = jsonobject;
    }

    @Override
    protected SignInResult doInBackground(JSONObject... jsonObjects) {
        SignInResult signinresult = null;
        try {
            signinresult = SignInResult.fromJson(json);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return signinresult;
    }

    @Override
    protected void onPostExecute(SignInResult signinresult) {
        // A null result leaves every view as it is, the spinner included.
        if (signinresult != null) {
            // The spinner hides for both success and failure codes.
            callback.loadingBar.setVisibility(View.GONE);
            if (signinresult.getCode() == 0) {
                // Setting the flag in the model makes the header count as signed in from now on,
                // so ProgressTaskClickListener ignores further taps.
                TopicPage topicpage = (TopicPage) callback.adapter.getItemAt(0);
                topicpage.setSigInState(true);
                callback.countView.setText((new StringBuilder()).append(callback.adapter.context.getString(R.string.sic_in_str)).append("").append(signinresult.getDay()).append(signinresult.getDay() <= 1 ? callback.adapter.context.getString(R.string.min) : callback.adapter.context.getString(R.string.min)).toString());
                callback.countView.setTextColor(callback.adapter.context.getResources().getColor(R.color.config_color_gray_1));
                callback.levelIcon.setImageResource(R.drawable.acquired_time);
                callback.nameView.setText(signinresult.getLevelTitle());
                callback.statusIcon.setImageResource(callback.adapter.getIconRes(signinresult.getLevel()));
                ObjectAnimator objectanimator = ObjectAnimator.ofInt(callback.progressBar, "progress", new int[]{signinresult.getCurrentLevelCredits()});
                objectanimator.setDuration(1000L);
                objectanimator.setInterpolator(new AccelerateDecelerateInterpolator());
                objectanimator.start();
                callback.progressBar.setMax(signinresult.getLevelCredits());
                callback.progressBar.setProgress(signinresult.getCurrentLevelCredits());
                TopicPage topicpage1 = (TopicPage) callback.adapter.getItemAt(0);
                UserInfo usertask = topicpage1.getUser();
                if (topicpage1 != null && usertask != null) {
                    usertask.setCurrentLevelCredits(signinresult.getCurrentLevelCredits());
                    usertask.setSignDays(signinresult.getDay());
                }
            } else {
                callback.rowView.setClickable(true);
                callback.rowView.setEnabled(true);
            }
        }
    }
}
