/*
 * Shows a topic's web-list entries page by page in a pull-to-refresh grid. onCreate reads the
 * topic id from the intent extra "id", takes the toolbar title from the matching TopicInfo, and
 * fires the first loadTopics. Later loads come through TopicWebListPullListener when the user
 * pulls at the end of the grid. Each request hands its JSON to TopicWebListLoadCallback.
 * parseTopics is the static entry through which other classes reach the private parseItems, which
 * merges a page into a copy of items, the list the static gridAdapter shows.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.HelpListAdapter;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.SpecialTopic;
import cn.norratix.wearaday.model.TopicInfo;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.widgets.common.pull.PullMode;
import cn.norratix.wearaday.widgets.common.pull.PullToRefreshGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 清单列表
 * 
 */
public class TopicWebListActivity extends BaseActivity {

	/**
	 * loading is raised before each page request; noMore is set once a page comes back short.
	 */
	boolean loading, noMore;

	PullToRefreshGridView gridView;
	/**
	 * Static, so there is one adapter field for all instances, and each onCreate replaces it; it
	 * wraps the same items list that parseItems copies from.
	 */
	static HelpListAdapter gridAdapter;
	private String url = "";
	/**
	 * Page number passed to AppUrls.specialWebsUrl; it starts at 1, and nothing in this class
	 * advances it.
	 */
	int page = 1;
	ArrayList items = new ArrayList(); // 数据列表
	/**
	 * Expected page length. It is replaced by the response's "pagesize" when present and otherwise
	 * keeps its old value, 5 to start.
	 */
	int pageSize = 5;
	TopicInfo topic;
	View loadingView;
	private int topicId; // 专题id
	private String title;

	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The title is set before the second setSupportActionBar call; it stays null when no topic
		// with a non-empty name was found.
		toolbar.setTitle(title);
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_button_white);
	}

	private void readTopicId() {
		Intent intent = getIntent();
		topicId = intent.getIntExtra("id", -1);
	}

	// 加载清单列表
	final void loadTopics() {
		// Raised before the request is sent; nothing in this class lowers it again.
		loading = true;
		url = AppUrls.specialWebsUrl(this, page, topicId);
		HttpRequests.requestJson(this, url, new TopicWebListLoadCallback(this));
	}

	static ArrayList parseTopics(TopicWebListActivity activity, JSONObject root) {
		return activity.parseItems(root);
	}

	/**
	 * Only a response with code 0 is parsed. Items are appended to a copy of the shown list, and
	 * entries already equal to one in it are skipped; TopicWebListLoadTask puts the copy in the
	 * shown list on the main thread.
	 */
	private ArrayList parseItems(final JSONObject root) {
		ArrayList parsed = new ArrayList(items);
		// optInt returns 0 when "code" is absent, so a response without it is parsed as a success.
		// Example: items holds 5 entries and the page brings 5, one of them equal to an existing
		// entry, so the returned list has 9.
		if (root != null && root.optInt("code") == 0) {
			final JSONObject data = root.optJSONObject("data");
			// The fallback is the current pageSize, so a response without "pagesize" leaves it
			// unchanged.
			pageSize = root.optInt("pagesize", pageSize);
			final JSONArray list = data.optJSONArray("items");
			for (int i = 0; i < list.length(); i++) {
				final JSONObject json = list.optJSONObject(i);
				final SpecialTopic item = SpecialTopic.fromJson(json); // 从JSON加载
				if (!parsed.contains(item))
					parsed.add(item); // 加到列表尾部
			}
		}
		return parsed;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_spec_list);
		Intent intent = getIntent();
		topicId = intent.getIntExtra("id", -1);
		topic = AppUtils.findTopicById(topicId);
		if (topic != null && !TextUtils.isEmpty(topic.getName())) {
			title = topic.getName();
		}

		initToolbar();
		findViewById(R.id.progress).setVisibility(View.GONE);
		loadingView = findViewById(R.id.loading); // 列表加载图标
		gridView = (PullToRefreshGridView) findViewById(R.id.list); // 列表
		// Only a pull at the end of the grid fires the refresh listener, which matches appending
		// the next page.
		gridView.setMode(PullMode.PULL_FROM_END);
		gridAdapter = new HelpListAdapter(this, items); // 列表适配器
		gridView.setAdapter(gridAdapter);

		gridView.setOnRefreshListener(new TopicWebListPullListener(this)); // 设置刷新监听器
		// Reads the same "id" extra again; topicId must be set before loadTopics builds the URL
		// from it.
		readTopicId();
		loadTopics(); // 加载最新数据
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// 单击左上角图标时返回
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
