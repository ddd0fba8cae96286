/*
 * Lists a topic's watch faces in a grid that pages when pulled from the end, and listens for face
 * broadcasts while it is open. onCreate sets up the toolbar, the adapter and
 * TopicFacePullListener, then registers FaceActionReceiver3 and requests the first page.
 * TopicFaceLoadCallback parses each response through parseFaces, which appends into the adapter's
 * own items list. getFace looks a listed face up by id, and onDestroy unregisters the receiver.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.FaceListAdapter2;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.model.TopicInfo;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.widgets.common.pull.PullMode;
import cn.norratix.wearaday.widgets.common.pull.PullToRefreshGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题表盘列表
 */
public class TopicFaceActivity extends BaseActivity {

	boolean loading, noMore;

	PullToRefreshGridView pullLayout;
	FaceListAdapter2 adapter;
	/**
	 * Null until onCreate registers it; onDestroy checks it so nothing is unregistered that was
	 * never registered.
	 */
	private FaceActionReceiver3 receiver = null;
	String requestUrl = "";
	int pageIndex = 1;
	int pageSize = 12;
	ArrayList items = new ArrayList(); // 表盘列表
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
		// Uses requestUrl as it stands, so whoever advances pageIndex must rebuild requestUrl
		// before calling this.
		HttpRequests.requestJson(this, requestUrl, new TopicFaceLoadCallback(this));
	}

	/**
	 * Static bridge so TopicFaceLoadCallback can reach the private parseItems.
	 */
	static ArrayList<Facer> parseFaces(TopicFaceActivity activity, JSONObject root) {
		return activity.parseItems(root);
	}

	/**
	 * The face with this id in the list, or a face holding only the id.
	 */
	Facer getFace(int faceId) {
		// Linear search through every loaded page; the first face with the id wins.
		for (int i = 0; i < items.size(); i++) {
			Facer face = (Facer) items.get(i);
			if (face.getId() == faceId) {
				return face;
			}
		}
		// The placeholder is not added to items, so a later call for the same id builds another
		// one.
		return new Facer(faceId);
	}

	/**
	 * Only a response with code 0 is parsed. Each face is also kept in the shared face list, where
	 * the face detail screen looks it up. Returns the page's faces, null when nothing came.
	 */
	private ArrayList<Facer> parseItems(final JSONObject root) {
		// optInt gives 0 for a missing code, so a response without one is parsed as a success;
		// pagesize, when present, replaces the page size.
		if (root != null && root.optInt("code") == 0) {
			final JSONObject data = root.optJSONObject("data");
			pageSize = root.optInt("pagesize", pageSize);
			final JSONArray list = data == null ? null : data.optJSONArray("items");
			if (list == null) {
				return null;
			}
			ArrayList<Facer> page = new ArrayList<Facer>();
			for (int i = 0; i < list.length(); i++) {
				final Facer face = Facer.fromJson(list.optJSONObject(i));
				// Faces go into AppData.facers, which AppUtils.findFaceById searches. Equality is
				// Facer's own, so a repeat across pages is kept once in each list.
				if (!AppData.getInstance().facers.contains(face)) {
					AppData.getInstance().facers.add(face);
				}
				page.add(face);
				if (!items.contains(face))
					items.add(face); // 加到列表尾部
			}
			// Unlike the app list, no install state is refreshed here.
			return page;
		}
		return null;
	}

	/**
	 * A no-argument overload of its own; the inner call is Context.registerReceiver with the
	 * filter.
	 */
	private void registerReceiver() {
		receiver = new FaceActionReceiver3(this);
		IntentFilter filter = new IntentFilter();
		// Only these three actions reach the receiver; the plain face download action is not
		// registered.
		filter.addAction("com.action.face.delete.cn");
		filter.addAction("com.action.face.download.zip.cn");
		filter.addAction("com.action.face.download.zip.notify.cn");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list);
		Intent intent = getIntent();
		topicId = intent.getIntExtra("id", -1);
		TopicInfo topic = AppUtils.findTopicById(topicId);
		if (topic != null && !TextUtils.isEmpty(topic.getName())) {
			title = topic.getName();
		}

		initToolbar();
		loadingView = findViewById(R.id.loading); // 列表加载图标
		pullLayout = (PullToRefreshGridView) findViewById(R.id.list); // 列表
		pullLayout.setMode(PullMode.PULL_FROM_END);
		adapter = new FaceListAdapter2(this, items);
		pullLayout.setAdapter(adapter);
		pullLayout.setOnRefreshListener(new TopicFacePullListener(this));
		// Registered before the first request, so face broadcasts sent while the page loads are
		// not missed.
		registerReceiver();

		requestUrl = AppUrls.specialFacersUrl(this, pageIndex, topicId);
		onLoadStart();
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
