/*
 * Lists a topic's store apps in a grid that loads further pages when pulled from the end. onCreate
 * resolves the title from the topic id, builds the first page URL and calls onLoadStart.
 * TopicAppLoadCallback takes the JSON and reaches the private parser through parseTopics, and
 * TopicAppPullListener drives later pages. The items list is the same instance the adapter shows,
 * so parsing appends straight into what is on screen.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.AppListAdapter2;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.model.TopicInfo;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.widgets.common.pull.PullMode;
import cn.norratix.wearaday.widgets.common.pull.PullToRefreshGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题应用列表
 */
public class TopicAppActivity extends BaseActivity {

	/**
	 * onLoadStart sets loading; nothing in this class clears it or sets noMore.
	 */
	boolean loading, noMore;

	PullToRefreshGridView pullLayout;
	AppListAdapter2 adapter;
	String requestUrl = "";
	int pageIndex = 1;
	int pageSize = 12;
	ArrayList items = new ArrayList(); // 应用列表
	View loadingView;
	int topicId; // 专题id
	private String title;

	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitle(title);
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_button_white);
	}

	// 请求 requestUrl 的一页
	final void onLoadStart() {
		loading = true;
		// Uses requestUrl as it stands, so whoever moves pageIndex on must rebuild requestUrl
		// before calling this.
		HttpRequests.requestJson(this, requestUrl, new TopicAppLoadCallback(this));
	}

	/**
	 * Static bridge so TopicAppLoadCallback can reach the private parseItems.
	 */
	static ArrayList parseTopics(TopicAppActivity activity, JSONObject root) {
		return activity.parseItems(root);
	}

	/**
	 * Only a response with code 0 is parsed. Each app is also kept in activeDownloads, so the
	 * download button can find it by id. Returns the page's apps, null when nothing came.
	 */
	private ArrayList parseItems(final JSONObject root) {
		// optInt gives 0 for a missing code, so a response without one is parsed as a success.
		if (root != null && root.optInt("code") == 0) {
			final JSONObject data = root.optJSONObject("data");
			// The server's pagesize replaces the page size when it is given; otherwise the last
			// value stays.
			pageSize = root.optInt("pagesize", pageSize);
			final JSONArray list = data == null ? null : data.optJSONArray("items");
			if (list == null) {
				return null;
			}
			ArrayList page = new ArrayList();
			for (int i = 0; i < list.length(); i++) {
				final AppItem item = AppItem.fromJson(list.optJSONObject(i));
				// Duplicate checks use AppItem's own equality, so an app seen on an earlier page
				// is neither listed twice nor registered twice, though it still goes into the
				// returned page.
				if (!AppData.getInstance().activeDownloads.contains(item)) {
					AppData.getInstance().activeDownloads.add(item);
				}
				page.add(item);
				if (!items.contains(item))
					items.add(item); // 加到列表尾部
			}
			// Runs after the loop so the newly registered apps are linked to their installed
			// copies too.
			AppUtils.updateAppStates(this);
			return page;
		}
		return null;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list);
		Intent intent = getIntent();
		// -1 when the intent carries no id; findTopicById then finds nothing and title stays null.
		topicId = intent.getIntExtra("id", -1);
		TopicInfo topic = AppUtils.findTopicById(topicId);
		if (topic != null && !TextUtils.isEmpty(topic.getName())) {
			title = topic.getName();
		}

		initToolbar();
		loadingView = findViewById(R.id.loading); // 列表加载图标
		pullLayout = (PullToRefreshGridView) findViewById(R.id.list); // 列表
		pullLayout.setMode(PullMode.PULL_FROM_END);
		adapter = new AppListAdapter2(this, items);
		pullLayout.setAdapter(adapter);
		pullLayout.setOnRefreshListener(new TopicAppPullListener(this));

		requestUrl = AppUrls.specialAppsUrl(this, pageIndex, topicId);
		onLoadStart();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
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
