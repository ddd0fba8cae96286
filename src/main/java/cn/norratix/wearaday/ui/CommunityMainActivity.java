/*
 * Shows one forum category's topics in a ListView and fetches them over HTTP. onCreate reads the
 * category id and title from the launching intent, sets up the toolbar and views, then calls
 * loadTopics. loadTopics marks a load as running and requests the URL from buildUrl, with a
 * CommunityMainCallback bound to this activity. parseTopics rebuilds the shared items list from a
 * first-page response, and parseMoreTopics adds to it; FeedAdapter holds that same list. A
 * broadcast receiver for two user-state actions is registered in onCreate and unregistered in
 * onDestroy.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.FeedAdapter;
import cn.norratix.wearaday.forum.model.TopicBundle;
import cn.norratix.wearaday.forum.model.TopicPage;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.http.TopicUrls;
import cn.norratix.wearaday.utils.PrefsUtils;

public class CommunityMainActivity extends AppCompatActivity{

	/**
	 * Static, so it holds the button of whichever instance last ran initViews.
	 */
	public static ImageView backToTopButton;

	@SuppressWarnings("rawtypes")
	FeedAdapter adapter;
	UserStateReceiver receiver;
	@SuppressWarnings("rawtypes")
	ArrayList items = new ArrayList();
	ImageView headerImage;
	View loadingView, footerView;
	ListView listView;
	TextView footerText;
	Animation animation;
	/**
	 * Page number sent with follow-up requests; buildUrl puts it back to 1 for a fresh load.
	 */
	int page = 1;
	public boolean autoScroll = false;
	boolean loading = false, loadMore = false, noMoreData = false;
	/**
	 * Taken from the "id" intent extra (0 if absent) and sent as the category in both URL forms
	 * and as "fid" to PostEditActivity.
	 */
	int categoryId = 0;
	String title = "";
	int totalCount = 0;

	/**
	 * Replaces the whole list rather than appending. Element 0 is the TopicPage header and the
	 * topics follow it. Pinned topics (displayorder above 0) get view type 3 and all others get 2. Returns
	 * null when the code is non-zero or parsing throws, and the list is left as it was.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	ArrayList parseTopics(JSONObject json) {
		if (json != null && json.optInt("code") == 0) {
			try {
				TopicPage page = TopicPage.fromJson(json);
				// The header page is tagged with view type 1, ahead of the topic rows.
				page.setIndex(1);
				ArrayList topics = page.getTopics();

				for (int i = 0; i < topics.size(); i++) {
					TopicBundle topic = (TopicBundle) topics.get(i);
					if (topic.getTopic().displayOrder > 0) {
						topic.setIndex(3);
					} else {
						topic.setIndex(2);
					}
				}

				// Clearing happens only after parsing has succeeded, so an exception keeps the old
				// content on screen.
				items.clear();
				items.add(page);
				items.addAll(topics);
				return items;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	boolean isLastItemVisible(AbsListView listView) {
		if (listView == null)
			return false;
		if (listView.getAdapter() == null)
			return false;
		int lastVisiblePosition = listView.getLastVisiblePosition();
		// With 20 adapter rows, the last row is visible when the last visible position is 19,
		// which is 20 - 1.
		return lastVisiblePosition == listView.getAdapter().getCount() - 1;
	}

	@SuppressWarnings("unchecked")
	ArrayList parseMoreTopics(JSONObject json) {
		if (json != null && json.optInt("code") == 0) {
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				// totalCount is updated before the items array is checked, so a response without
				// items still changes it.
				totalCount = data.optInt("count", 0);
				JSONArray array = data.optJSONArray("items");
				if (array == null) return null;
				for (int i = 0; i < array.length(); i++) {
					TopicBundle topic = TopicBundle.fromJson(array
							.optJSONObject(i));
					if (topic.getTopic().displayOrder > 0) {
						topic.setIndex(3);
					} else {
						topic.setIndex(2);
					}
					// Duplicates are found through TopicBundle equality; a topic already in the
					// list is moved to the end instead of being added twice.
					if (items.contains(topic)) {
						items.remove(topic);
						items.add(topic);
					} else {
						items.add(topic);
					}
				}
				return items;
			}
		}
		return null;
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			categoryId = intent.getIntExtra("id", 0);
			// Null when the extra is missing; it is passed to the toolbar and FeedAdapter as is.
			title = intent.getStringExtra("title");
		}
	}

	private void initHeaderView() {
		// Inflated with no parent; only the footer view and its text view are kept.
		footerView = getLayoutInflater().inflate(
				R.layout.view_listview_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.view_footer_text);
	}

	private void initViews() {
		animation = AnimationUtils.loadAnimation(this,
				R.anim.anim_refresh_button);
		loadingView = findViewById(R.id.view_loading);
		listView = (ListView) findViewById(R.id.topic_list_view);
		headerImage = (ImageView) findViewById(R.id.topic_list_header_image);
		backToTopButton = (ImageView) findViewById(R.id.main_to_top_button);
		backToTopButton.setOnClickListener(new RefreshClickListener(this));
		// Needs title, so readIntentExtras must run before initViews.
		adapter = new FeedAdapter(this, items, title);
		initHeaderView();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new MainScrollListener(this));
	}

	final void loadTopics() {
		// Set before the request is sent, so the flag is already up while it is in flight.
		loading = true;
		HttpRequests.requestJson(this, buildUrl(),
				new CommunityMainCallback(this));
	}

	final void refresh() {
		// Clearing loadMore sends buildUrl down the first-page branch, which also resets page to
		// 1.
		loadMore = false;
		loadTopics();
	}

	final void loadUserTopics() {
		// Uses the stored user id, or an empty string when none is stored, and hands the response
		// to CommunityMainPostCallback.
		HttpRequests.requestJson(
				this,
				TopicUrls.signInUrl(PrefsUtils.getString(this,
						"userid", ""), ""),
				new CommunityMainPostCallback(this));
	}

	public String buildUrl() {
		String url = null;
		if (loadMore) {
			// Follow-up pages ask for 12 topics from the current page, with an empty first
			// argument in place of a user id.
			url = TopicUrls.topicListUrl("", page, 12, categoryId);
		} else {
			page = 1;
			// A missing id becomes "0", and a stored empty id is also turned into "0", so the
			// request always carries a user id.
			String userId = PrefsUtils.getString(this, "userid", "0");
			url = TopicUrls.dataListUrl(TextUtils.isEmpty(userId)?"0":userId, page, 12, categoryId);
		}
		return url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_main);
		readIntentExtras();

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitle(title);
		toolbar.setTitleTextColor(getResources().getColor(R.color.text_white));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_logo);
		initViews();
		// Runs after initViews, so the adapter and list exist before any response is parsed.
		loadTopics();

		receiver = new UserStateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.action.save.exit.user.cn");
		intentFilter.addAction("com.action.login.success.cn");
		// Unregistered in onDestroy; the receiver gets this activity to act on login and exit
		// events.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.topic_list_activity, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_new_topic:
			Intent intent = new Intent(this, PostEditActivity.class);
			intent.putExtra("fid", categoryId);
			startActivity(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
