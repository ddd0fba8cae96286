/*
 * Shows a topic's web page in a WebView with JavaScript on, behind a toolbar whose up button
 * closes the screen. TopicDetailWebViewClient, given this activity, receives the WebView's page
 * events.
 */
package cn.norratix.wearaday.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.http.AppUrls;

/**
 * 专题详情：在 WebView 中打开 "url" 所给的网页
 */
public class TopicDetailActivity extends BaseActivity {

	WebView webView;

	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_button_white);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail);
		initToolbar();
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new TopicDetailWebViewClient(this));
		String url = getIntent().getStringExtra("url");
		// A missing or empty url leaves the WebView blank; any other url goes through
		// AppUrls.resolve before loading.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(AppUrls.resolve(url));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		// Home is still passed to the superclass after finish, and the return value comes from
		// there.
		return super.onOptionsItemSelected(item);
	}
}
