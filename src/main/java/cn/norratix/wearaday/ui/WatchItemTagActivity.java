/*
 * Lets the user enter or edit a tag text beside an expandable list of preset tags, and returns the
 * text to the caller. onCreate binds the views and builds the groups from string resources. Each
 * onStart re-reads the "flag" and "content" extras and restarts a repeating Timer that runs
 * RefreshTimerTask. The confirm button returns the edited text under "result" with RESULT_OK and
 * sends "flag" back unchanged.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.ExpandableGroupAdapter;
import cn.norratix.wearaday.adapter.GroupItem;
import cn.norratix.wearaday.model.TitledItem;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WatchItemTagActivity extends Activity implements View.OnClickListener {
	EditText contentEdit;
	TextView countView;
	private Button confirmButton;
	private ExpandableListView tagListView;
	ExpandableGroupAdapter tagAdapter;
	/**
	 * Holds one GroupItem per entry of R.array.title, filled by loadTags.
	 */
	ArrayList groups = new ArrayList();
	private Timer timer;
	private TimerTask timerTask;
	Handler handler = new TagTextHandler(this);
	/**
	 * The caller's "flag" extra, returned unchanged with the result.
	 */
	private String flag;

	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.content);
		countView = (TextView) findViewById(R.id.description);
		confirmButton = (Button) findViewById(R.id.confirm);
		tagListView = (ExpandableListView) findViewById(R.id.tag_list);
		// A null indicator hides the default expand arrow on each group.
		tagListView.setGroupIndicator(null);
		confirmButton.setOnClickListener(this);
		tagListView.setOnChildClickListener(new TagChildClickListener(this));
	}

	private void loadTags() {
		final String[] title = getResources().getStringArray(R.array.title);

		final String[] childTitle0 = getResources().getStringArray(
				R.array.childTitle0);
		final String[] childTitle0Subtitle = getResources().getStringArray(
				R.array.childTitle0Subtitle);
		final String[] childTitle1 = getResources().getStringArray(
				R.array.childTitle1);
		final String[] childTitle1Subtitle = getResources().getStringArray(
				R.array.childTitle1Subtitle);
		final String[] childTitle2 = getResources().getStringArray(
				R.array.childTitle2);
		final String[] childTitle2Subtitle = getResources().getStringArray(
				R.array.childTitle2Subtitle);
		final String[] childTitle3 = getResources().getStringArray(
				R.array.childTitle3);
		final String[] childTitle3Subtitle = getResources().getStringArray(
				R.array.childTitle3Subtitle);
		final String[] childTitle4 = getResources().getStringArray(
				R.array.childTitle4);
		final String[] childTitle4Subtitle = getResources().getStringArray(
				R.array.childTitle4Subtitle);
		// Only groups 0 to 4 get children. Each child list starts with a position-3 item that has
		// no titles, followed by one position-4 item per entry of its childTitle array, with the
		// subtitle from the same index. Example: a childTitle0 with 3 entries gives group 0 four
		// children. Each subtitle array must be at least as long as its title array, or the index
		// goes out of bounds; groups from 5 up get no children set.
		for (int i = 0; i < title.length; i++) {
			final GroupItem item = new GroupItem();
			item.setGroupId(i);
			item.setTitle(title[i]);
			if (item.getGroupId() == 0) {
				final ArrayList children = new ArrayList();
				final TitledItem childItem = new TitledItem();
				childItem.setPosition(3);
				children.add(childItem);
				for (int j = 0; j < childTitle0.length; j++) {
					final TitledItem child = new TitledItem();
					child.setTitle2(childTitle0[j]);
					child.setSubtitle(childTitle0Subtitle[j]);
					child.setPosition(4);
					children.add(child);
				}
				item.setChildren(children);
			} else if (item.getGroupId() == 1) {
				final ArrayList children = new ArrayList();
				final TitledItem childItem = new TitledItem();
				childItem.setPosition(3);
				children.add(childItem);
				for (int j = 0; j < childTitle1.length; j++) {
					final TitledItem child = new TitledItem();
					child.setTitle2(childTitle1[j]);
					child.setSubtitle(childTitle1Subtitle[j]);
					child.setPosition(4);
					children.add(child);
				}
				item.setChildren(children);
			} else if (item.getGroupId() == 2) {
				final ArrayList children = new ArrayList();
				final TitledItem childItem = new TitledItem();
				childItem.setPosition(3);
				children.add(childItem);
				for (int j = 0; j < childTitle2.length; j++) {
					final TitledItem child = new TitledItem();
					child.setTitle2(childTitle2[j]);
					child.setSubtitle(childTitle2Subtitle[j]);
					child.setPosition(4);
					children.add(child);
				}
				item.setChildren(children);
			} else if (item.getGroupId() == 3) {
				final ArrayList children = new ArrayList();
				final TitledItem childItem = new TitledItem();
				childItem.setPosition(3);
				children.add(childItem);
				for (int j = 0; j < childTitle3.length; j++) {
					final TitledItem child = new TitledItem();
					child.setTitle2(childTitle3[j]);
					child.setSubtitle(childTitle3Subtitle[j]);
					child.setPosition(4);
					children.add(child);
				}
				item.setChildren(children);
			} else if (item.getGroupId() == 4) {
				final ArrayList children = new ArrayList();
				final TitledItem childItem = new TitledItem();
				childItem.setPosition(3);
				children.add(childItem);
				for (int j = 0; j < childTitle4.length; j++) {
					final TitledItem child = new TitledItem();
					child.setTitle2(childTitle4[j]);
					child.setSubtitle(childTitle4Subtitle[j]);
					child.setPosition(4);
					children.add(child);
				}
				item.setChildren(children);
			}
			groups.add(item); // 加到列表
		}
		tagAdapter = new ExpandableGroupAdapter(this, groups);
		tagListView.setAdapter(tagAdapter);
	}

	private void startTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timerTask = new RefreshTimerTask(this);
		// The first run comes after 1000 ms and later runs every 500 ms, on the Timer's own thread
		// rather than the UI thread.
		timer.schedule(timerTask, 1000, 500);
	}

	private void readIntentExtras() {
		final Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		final String content = intent.getStringExtra("content");
		// A missing or empty "content" extra clears the field.
		if (TextUtils.isEmpty(content)) {
			contentEdit.setText("");
		} else {
			contentEdit.setText(content);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.confirm:
			final Intent intent = new Intent();
			// The result carries the current text even when it is empty.
			intent.putExtra("result", contentEdit.getText().toString());
			intent.putExtra("flag", flag);
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag);
		initViews();
		loadTags();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null || timerTask != null) {
			timer.cancel();
			timerTask.cancel();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		readIntentExtras();
		// Each start cancels the previous Timer and starts a new Timer and task.
		startTimer(); // 开启定时任务
	}

}
