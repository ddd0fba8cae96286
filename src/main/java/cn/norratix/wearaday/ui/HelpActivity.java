/*
 * Shows a help page in a WebView with back and forward buttons. onCreate picks the address and the
 * toolbar title from the intent, turns on JavaScript, attaches HelpWebViewClient and
 * HelpChromeClient, then loads the address after passing it through AppUrls.resolve. onClick moves
 * through the WebView's own history, and the toolbar's home button closes the screen. Any "type"
 * other than 3, including a missing one, shows the help site.
 */
package cn.norratix.wearaday.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.http.AppUrls;

/**
 * Web help pages: the help site (types 0 and 2) or the page given as "url" (type 3, titled by
 * "title"), browsed in the app with back and forward buttons.
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;
    ProgressBar progressBar;
    View backButton;
    View forwardButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        webView = (WebView) findViewById(R.id.help_web);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        backButton = findViewById(R.id.back);
        forwardButton = findViewById(R.id.help_forward);
        // Both buttons start disabled, since a freshly loaded page has no history to step through.
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);

        String url = AppUrls.helpUrl();
        String title = getString(R.string.menu_help);
        // Only type 3 reads "url". A missing or empty "title" keeps the help menu's name as the
        // title.
        if (getIntent().getIntExtra("type", 0) == 3) {
            url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                title = getIntent().getStringExtra("title");
            }
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setToolbar(toolbar);
        getActionBarCompat().setDisplayHomeAsUpEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HelpWebViewClient(this));
        webView.setWebChromeClient(new HelpChromeClient(this));
        webView.loadUrl(AppUrls.resolve(url));
    }

    @Override
    public void onClick(View view) {
        // The canGoBack and canGoForward checks make a tap at either end of the history do
        // nothing.
        if (view == backButton && webView.canGoBack()) {
            webView.goBack();
        } else if (view == forwardButton && webView.canGoForward()) {
            webView.goForward();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen instead of going up, and the base class still receives the item
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
