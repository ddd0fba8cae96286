/*
 * Shows a private-letter conversation with one other user and sends new letters. onCreate does
 * nothing beyond the superclass unless the user is logged in. In that case it resets the unread
 * count and badge, marks chat as not paused, reads the other user's id, nickname and picture from
 * the intent, and builds the views and waiting dialog. It also registers a receiver, attaches
 * UserAdapter to the messages list and binds NotifyService. History pages are fetched by
 * loadMessages; parseMessages merges each page into messages and re-sorts it by date. sendMessage
 * builds a PrivateLetter from the stored profile and the typed text, passes its JSON to
 * notifyService and appends it on screen.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.UserAdapter;
import cn.norratix.wearaday.forum.model.PrivateLetter;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.http.TopicUrls;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.badge.BadgeManager;
import cn.norratix.wearaday.utils.signalR.NotifyService;
import cn.norratix.wearaday.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityPrivateLetterActivity extends AppCompatActivity implements View.OnClickListener {

	UserAdapter adapter;
	/**
	 * Shared with UserAdapter, so changes here show after notifyDataSetChanged.
	 */
	ArrayList messages = new ArrayList();
	View headerView, loadingView;
	String nickName;
	ListView listView;
	EditText inputEdit;
	Button sendButton;
	TextView headerText;
	private View inputContainer;
	/**
	 * Other user's id from the "receiveId" extra, -1 if absent.
	 */
	private int receiveId;
	private int userId;
	private PrivateLetterReceiver receiver;
	/**
	 * page goes into each history request, which asks for 6 letters; totalCount comes from the
	 * response's data.count.
	 */
	int page = 1, totalCount;
	private String headPic;
	/**
	 * Set once a response arrives with no items.
	 */
	private boolean endReached = false;
	boolean loading = false;
	/**
	 * Set only in the logged-in branch of onCreate.
	 */
	boolean created = false;
	private String content;
	NotifyService notifyService;
	AlertDialog waitDialog;
	ServiceConnection serviceConnection = new PrivateLetterServiceConnection(
			this);

	/**
	 * Holds bindService's result, so onDestroy unbinds only after a successful bind.
	 */
	private boolean serviceBound;
	/**
	 * Receives message 1 when the conversation turns out to have no history at all.
	 */
	Handler handler = new PrivateLetterHandler(this);

	@SuppressWarnings("unchecked")
	ArrayList parseMessages(JSONObject json) {
		if (json != null && json.optInt("code") == 0) {
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				totalCount = data.optInt("count", 0);
				JSONArray array = data.optJSONArray("items");
				// Each letter not already present, by PrivateLetter equality, is appended;
				// duplicates across pages are skipped.
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						PrivateLetter privateLetter = PrivateLetter
								.fromJson(array.optJSONObject(i));
						if (!messages.contains(privateLetter)) {
							messages.add(privateLetter);
						}
					}
				} else {
					// An empty or missing items array marks the end of the history.
					endReached = true;

					// Message 1 is sent only if nothing has been loaded yet, for example when the
					// first page is already empty.
					if (messages != null && messages.size() <= 0) {
						handler.sendEmptyMessage(1);
					}
				}
				// Sorting runs on every successful response, so letters from older pages fall into
				// date order with those already shown.
				sortMessages(messages);
				return messages;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private void sortMessages(ArrayList messages) {
		Collections.sort(messages, new PrivateLetterDateComparator(this));
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		receiveId = intent.getIntExtra("receiveId", -1);
		nickName = intent.getStringExtra("nickName");
		headPic = intent.getStringExtra("headPic");
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.user_message_list);
		loadingView = findViewById(R.id.view_loading);
		inputContainer = findViewById(R.id.input_container);
		inputEdit = (EditText) findViewById(R.id.input_edit);
		sendButton = (Button) findViewById(R.id.send_button);
		listView.setOnScrollListener(new PrivateLetterScrollListener(this));
		inputEdit.addTextChangedListener(new PrivateLetterTextWatcher(this));

		sendButton.setOnClickListener(this);
	}

	/**
	 * Reuses the list footer layout and keeps only the view and its text.
	 */
	final void initHeaderView() {
		headerView = getLayoutInflater().inflate(
				R.layout.view_listview_footer, null);
		headerText = (TextView) headerView.findViewById(R.id.view_footer_text);
	}

	final void loadMessages() {
		// Guards startLoading against a second request while this one is pending.
		loading = true;
		HttpRequests.requestJson(this, buildMessagesUrl(),
				new PrivateLetterCallback(this));
	}

	@SuppressWarnings("unchecked")
	private void sendMessage() {
		// Checks run in order: logged in, non-blank trimmed text, and not writing to oneself.
		if (!PrefsUtils.isLoggedIn(this)) {
			ToastUtils.showToast(this, getString(R.string.err_log_in));
			return;
		} else {
			content = inputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtils.showToast(this, getString(R.string.alert_error));
				return;
			}

			// For example, a stored id of "42" and a receiveId of 42 match, and the send is
			// refused.
			if (PrefsUtils.getString(this, "userid", "")
					.equals(String.valueOf(receiveId))) {
				ToastUtils.showToast(this, getString(R.string.alert_cannot_send_self));
				return;
			}
			// The dialog is shown and then dismissed within this same call.
			waitDialog.show();

			ToastUtils.showToast(this, R.string.alert_send_message );
			// The input is cleared and the keyboard hidden before the letter is built from the
			// saved content.
			inputEdit.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			PrivateLetter privateLetter = new PrivateLetter();
			privateLetter.setReceiveHeadPic(headPic);
			privateLetter.setReceiveNickName(nickName);
			privateLetter.setReceiveUserId(receiveId);
			// Integer.valueOf throws NumberFormatException if the stored id is not a decimal
			// integer.
			privateLetter.setSendUserId(Integer.valueOf(PrefsUtils.getString(this,
					"userid", "")));
			privateLetter.setSendNickName(PrefsUtils.getString(this,
					"nickname", ""));
			privateLetter
					.setSendHeadPic(PrefsUtils.getString(this, "headpic", ""));
			privateLetter.setSendMessage(content);
			privateLetter.setDateTime(AppUtils.getCurrentTimeIso());
			// notifyService must already be set by then, or this call throws a
			// NullPointerException.
			notifyService.sendMessage(privateLetter.toJson());
			waitDialog.dismiss();
			// The new letter is appended without re-sorting; setSelection with the row count
			// scrolls to the end.
			messages.add(privateLetter);
			adapter.notifyDataSetChanged();
			listView.setSelection(listView.getCount());
		}
	}

	private void createWaitDialog() {
		View view = getLayoutInflater().inflate(R.layout.view_progress, null);
		view.setBackground(null);
		TextView textView = (TextView) view.findViewById(R.id.progress_text);
		textView.setText(R.string.alert_sending_message);
		waitDialog = new AlertDialog.Builder(this).setView(view)
				.setOnCancelListener(new PrivateLetterCancelListener(this))
				.setCancelable(true).create();
	}

	private void registerConnectivityReceiver() {
		receiver = new PrivateLetterReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Listens both for network changes and for the "private_letter" broadcast.
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("private_letter");
		registerReceiver(receiver, filter);
	}

	private String buildMessagesUrl() {
		// Also stores the parsed id in userId; a non-numeric stored id throws
		// NumberFormatException here.
		userId = Integer.valueOf(PrefsUtils.getString(this,
				"userid", ""));
		return TopicUrls.userPrivateLetterUrl(String.valueOf(userId), this.page,
				6, receiveId);
	}

	public void startLoading() {
		// Does nothing while a load is pending, so scrolling cannot start overlapping requests.
		if (!loading) {
			loadingView.setVisibility(View.VISIBLE);
			loadMessages();
		}
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * After the first page the list shows the newest letter, at the end.
	 */
	final void afterFirstLoad() {
		listView.setSelection(listView.getCount() - 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_button:
			sendMessage();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (PrefsUtils.isLoggedIn(this)) {
			setContentView(R.layout.activity_user_message);

			// Opening the conversation resets the saved unread count, tells listeners through
			// "new_message", and zeroes the badge.
			AppUtils.saveMessageCount(0);
			sendBroadcast(new Intent("new_message"));
			BadgeManager.getInstance(getApplicationContext()).setCount(0);
			AppData.getInstance().chatPaused = false;
			readIntentExtras();
			// readIntentExtras runs before the toolbar, because the title is the nickname.
			created = true;

			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			toolbar.setTitle(nickName);
			toolbar.setTitleTextColor(getResources().getColor(
					R.color.text_white));
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_logo);

			initViews();
			createWaitDialog();
			registerConnectivityReceiver();
			adapter = new UserAdapter(this, messages);
			listView.setAdapter(adapter);
			if (PrefsUtils.isLoggedIn(this)) {
				Intent intent = new Intent(this, NotifyService.class);
				serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
			}
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Removes every notification this app is showing, not only those for this
			// conversation.
			notificationManager.cancelAll();
		}
	}

	/**
	 * The null check covers the logged-out case, where the receiver was never registered.
	 * Unbinding follows whether onCreate bound the service.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Chat is marked as paused once the screen is gone.
		AppData.getInstance().chatPaused = true;
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (serviceBound) {
			// The flag is cleared first, so a later pass does not unbind again.
			serviceBound = false;
			unbindService(serviceConnection);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the stored intent is replaced; receiveId, nickName and headPic keep the values read
		// in onCreate.
		setIntent(intent);
		getIntent();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause and onResume keep the shared chatPaused flag in line with whether this screen is
		// in front.
		AppData.getInstance().chatPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppData.getInstance().chatPaused = false;
	}

}
