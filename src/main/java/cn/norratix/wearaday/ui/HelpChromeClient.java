/*
 * Drives the help page's progress bar from WebView load progress and enables the back and forward
 * buttons once loading is nearly done.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HelpChromeClient extends WebChromeClient {
    final HelpActivity activity;

    HelpChromeClient(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (activity.progressBar.getVisibility() != View.VISIBLE) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        activity.progressBar.setProgress(newProgress);
        // Above 90 the bar is hidden before loading fully completes. This client only ever enables
        // the buttons, so once history exists they stay enabled.
        if (newProgress > 90) {
            activity.progressBar.setVisibility(View.GONE);
            if (activity.webView.canGoBack()) {
                activity.backButton.setEnabled(true);
            }
            if (activity.webView.canGoForward()) {
                activity.forwardButton.setEnabled(true);
            }
        }
    }
}
