/*
 * Shows the user's apps in a three-page tabbed pager and lets the user send a sync broadcast to
 * the watch. onCreate sets up the toolbar, tab strip and pager. It then requests the app list from
 * the server and registers a receiver for status and package-added broadcasts. parseAppList turns
 * the JSON reply into AppItem objects and records each one in AppData's shared activeDownloads
 * list. initPagerAdapter builds the three DownloadAppFragment pages. The options menu's sync item
 * is visible only on the third page; both menu creation and the page listeners go through
 * updateProgressNotification to set this.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.DownloadBaseActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.MainPagerAdapter;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.AppInfo2;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.widgets.common.PagerSlidingTabStrip;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppManagerActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Kept from onCreateOptionsMenu so updateProgressNotification can toggle the sync item later;
	 * it stays null until the menu has been built.
	 */
	private Menu menu;
	private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private View emptyView;
	/**
	 * Holds the three page fragments in tab order, with list types 201, 202 and 203; it is
	 * replaced on every initPagerAdapter call.
	 */
	ArrayList groups;
	/**
	 * Registered in registerStatusReceiver and unregistered in onDestroy, so it lives exactly as
	 * long as the activity.
	 */
	PackageAddedReceiver statusReceiver2;
	
	@Override  
	protected void onCreate(Bundle savedInstanceState){  
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.app_manager); 
        initToolbar();
        tabStrip = (PagerSlidingTabStrip)findViewById(R.id.tabs);
        initTabStrip();
        // The pager must exist before the menu is created, because onCreateOptionsMenu reads
        // viewPager's current item.
        initViewPager();
        loadAppList();
        registerStatusReceiver();
	}

	private void initToolbar() {
		 Toolbar mToolbar = (Toolbar) findViewById(R.id.my_toolbar);
	        setSupportActionBar(mToolbar);
	        mToolbar.setTitle(getString(R.string.manager_app));
	        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
	        setSupportActionBar(mToolbar); 
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        getSupportActionBar().setDisplayShowHomeEnabled(true);
	        getSupportActionBar().setHomeButtonEnabled(true);
	        getSupportActionBar().setHomeAsUpIndicator(R.drawable.settings_back_selector);
	}
	
	private void registerStatusReceiver() {
		statusReceiver2 = new PackageAddedReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
	    // The receiver listens to two app-defined actions: HTTP status updates and package-added
	    // notices.
	    mFilter.addAction("cn.norratix.wearaday.http.status");
	    mFilter.addAction("cn.norratix.wearaday.packageAdded");
	    registerReceiver(statusReceiver2, mFilter);  
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.manage_app, menu);
		this.menu = menu;
		// Applies the current page to the new menu, since page changes that happened before the
		// menu existed could not update it.
		updateProgressNotification(viewPager.getCurrentItem());
		return true;
	}
	
	// The sync action is shown only on the third page
	final void updateProgressNotification(int index) {
		// Page-change callbacks can arrive before onCreateOptionsMenu; this guard keeps findItem
		// from running on a null menu.
		if(menu == null) return;
		MenuItem item = menu.findItem(R.id.app_mgr_action_ok);
		// Index 2 is the third tab, the fragment with list type 203.
		if(index == 2){
			item.setVisible(true);
		}else{
			item.setVisible(false);
		}
	}
	
	private void initTabStrip() {
		 DisplayMetrics dm = getResources().getDisplayMetrics();
		 tabStrip.setShouldExpand(true);
	     tabStrip.setDividerColor(Color.TRANSPARENT);
	     // applyDimension converts dp and sp to pixels; at density 2.0 the 1dp underline becomes
	     // 2px and the 2dp indicator 4px, truncated to int.
	     tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
	     tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,dm));
	     tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,dm));
	     tabStrip.setIndicatorColorResource(R.color.primary);
	     tabStrip.setTextColorResource(R.color.dark_gray);
	     tabStrip.setSelectedTextColorResource(R.color.primary);
	     tabStrip.setSelectedTabTextStyle(Typeface.NORMAL);
	     tabStrip.setTabBackground(0);
	     tabStrip.setBackgroundColor(getResources().getColor(R.color.window_background_light));
	     tabStrip.setUnderlineColorResource(R.color.divider);
	     tabStrip.setTabPaddingLeftRight(50);
	     tabStrip.setOnPageChangeListener(new AppPageChangeListener(this));
	}
	
	private void initViewPager() {
		emptyView = findViewById(R.id.empty_view);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setOnPageChangeListener(new PagerChangeListener(this));
	}
	
	/**
	 * Creates the three pages, attaches them to the pager through MainPagerAdapter and binds the
	 * tab strip to that pager; the first two pages and the activity's own empty view are hidden,
	 * while the third page's empty view is left as it is.
	 */
	final void initPagerAdapter() {
		groups = new ArrayList();
	    DownloadAppFragment manageFragment = new DownloadAppFragment();
	    manageFragment.setListType(201);
	    DownloadAppFragment installFragment = new DownloadAppFragment();
	    installFragment.setListType(202);
	    DownloadAppFragment downloadFragment = new DownloadAppFragment();
	    downloadFragment.setListType(203);
	    groups.add(manageFragment);
	    groups.add(installFragment);
	    groups.add(downloadFragment);
	    MainPagerAdapter pagerAdapter = new MainPagerAdapter(this,getSupportFragmentManager(),groups);
	    viewPager.setAdapter(pagerAdapter);
	    tabStrip.setViewPager(viewPager);
	    manageFragment.hideEmptyView();
	    installFragment.hideEmptyView();
	    emptyView.setVisibility(View.GONE);
	}
	
	private void loadAppList() {
		HttpRequests.requestJson(this, buildAppListUrl(), new AppListCallback(this));
	}
	
	/**
	 * Builds a GET query from the user id, a fixed type=1, the device unique id, and URL-encoded
	 * model and brand; a model such as "Pixel 3" is sent as "Pixel+3". Returns an empty string if
	 * the encoding is rejected.
	 */
	private String buildAppListUrl() {
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("http://api.vendor.example/v1/apps/GetMyApplication?");
			String model = URLEncoder.encode(Build.MODEL, "Utf-8");
			String brand = URLEncoder.encode(Build.BRAND, "Utf-8");
			sb.append("userid=");
			// Uses "0" both when no userid is stored and when the stored value is empty, so the
			// query never carries an empty userid.
			String userid = TextUtils.isEmpty(PrefsUtils.getString(this, "userid", "0")) ? "0" : PrefsUtils.getString(this, "userid", "0");
			sb.append(userid).append("&type=1").append("&uniqueid=")
				.append(AppUtils.getUniqueId(this)).append("&model=")
				.append(model).append("&brand=").append(brand);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
		return sb.toString();
	}
	
	/**
	 * Static bridge that lets callback objects reach the private parser through a given activity.
	 */
	static ArrayList parseResponse(AppManagerActivity activity, JSONObject payload) {
		return activity.parseAppList(payload);
	}

	/**
	 * Returns null when the reply's code is not 0; otherwise returns a list, which is empty when
	 * "data" is missing.
	 */
	private ArrayList parseAppList(JSONObject payload) {
		ArrayList mAppList = null;
		// A reply without a code field counts as 0, the success case.
		int code = payload.optInt("code", 0);
		switch(code){
		case 0:
			JSONArray data = payload.optJSONArray("data");
			mAppList = new ArrayList();
			for(int i = 0; data != null && i < data.length(); i++){
				AppItem app = AppItem.fromJson(data.optJSONObject(i));
				if(app != null) {
					app.setSelected(true);
					// Remove-then-add replaces an equal entry with the freshly parsed object and
					// moves it to the end, so activeDownloads holds one copy of each app.
					if(!AppData.getInstance().activeDownloads.contains(app)){
						AppData.getInstance().activeDownloads.add(app);
					}else {
						AppData.getInstance().activeDownloads.remove(app);
						AppData.getInstance().activeDownloads.add(app);
					}
					AppInfo2 info = AppUtils.findAppByPackage(app.getPackageName());
					// The rank comes from the app id's update status via convertCategory; the
					// installed AppInfo2 is linked only when the package is found.
					app.setRank(convertCategory(app.getId()));
					if(info != null)app.setInfoRef(info);
				}
				mAppList.add(app);
			}
			break;
		default:
			break;
		}
		return mAppList;
	}
	
	/**
	 * Swaps update statuses 1 and 2 and maps every other status to 0; for example, status 2 gives
	 * rank 1.
	 */
	private int convertCategory(int old) {
		switch(AppUtils.getUpdateStatus(old)){
		case 1:
			return 2;
		case 2:
			return 1;
		default:
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.settings_back:
			finish();
			break;
		}
	}
	private void sendSyncBroadcast() {
		Intent intent = new Intent();
		intent.setAction("cn.norratix.store.appmanagesync.towatch");
		sendBroadcast(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.app_mgr_action_ok:
			// The sync broadcast carries only an action, and a toast confirms it to the user.
			sendSyncBroadcast();
			Toast.makeText(this.context, this.getResources().getString(R.string.sync_broadcast), Toast.LENGTH_LONG).show();
			break;
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(statusReceiver2 != null) 
		unregisterReceiver(statusReceiver2);
		// Cancels the download notification, using the id that DownloadBaseActivity defines.
		AppData.getInstance().getNotificationManager().cancel(DownloadBaseActivity.NOTIFICATION_ID);
	}


}
