/*
 * Shows app categories as tabs over a ViewPager, one FaceGridFragment page per category. loadData
 * either builds the pages from AppData's homeCache with no network call, or requests JSON through
 * HttpRequests with ListLoadCallback2. The first request uses the tab URL. Once pages exist, it
 * uses the page URL built from the tab id and page number passed to onProgress by the grid pages.
 * A connectivity receiver is registered when the view is created and unregistered in onDestroy.
 */
package cn.norratix.wearaday.ui;

import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.FragmentTabsAdapter;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.AppCategory;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.model.HomeData;
import cn.norratix.wearaday.widgets.common.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaceTabFragment extends BaseFragment 
	implements android.support.v4.view.ViewPager.OnPageChangeListener, ProgressListener {
	

	FragmentTabsAdapter pagerAdapter;
	private PagerSlidingTabStrip tabStrip;
	private TextView emptyText;
	private ViewPager viewPager;
	View loadingView;
	
	ConnectivityReceiver2 networkReceiver;
	
	List tabs;
	List pages;
	boolean loaded = false;
	
	int currentTabId;
	private int pageNo = 1;
	
	private boolean initialized = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_apps_home, null);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		emptyText = (TextView) view.findViewById(R.id.text_empty);
		loadingView = view.findViewById(R.id.list_empty);
		// The pager and tab strip must exist before the receiver is registered, because the
		// receiver is given this fragment.
		bindViews(view);
		setupTabStrip();
		registerNetworkReceiver();
		return view;
	}

	// 解析应用列表，并按当前分类分组
	HomeData parseTabs(JSONObject json) {
		// Returns null for a null reply or a reply without "data". A missing "items" array still
		// yields a HomeData with empty groups.
		HomeData result = null;
		if (json != null) {
			HomeData home = new HomeData();
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				JSONArray items = data.optJSONArray("items");
				int length = items == null ? 0 : items.length();
				List apps = new ArrayList();
				for (int i = 0; i < length; i++) {
					AppItem app = AppItem.fromJson(items.optJSONObject(i));
					// A null from AppItem.fromJson is still added to apps but never to
					// managedApps. Apps already present in managedApps are not added again.
					apps.add(app);
					if (app != null && !AppData.getInstance().managedApps.contains(app)) {
						AppData.getInstance().managedApps.add(app);
					}
				}
				home.setCategories(tabs);
				// Grouping uses the current tabs field, so loadTabs or loadData must have set it
				// first.
				home.setAppsByCategory(HomeData.groupAppsByCategory(tabs, apps));
				result = home;
			}
		}
		return result;
	}

	private void bindViews(View parent) {
		viewPager = (ViewPager) parent.findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * Each element of the argument is one category's item list, not an AppCategory. pages becomes
	 * a new list even when the argument is null or empty, so hasPages is true afterwards.
	 */
	void buildPages(List tabs) {
		pages = new ArrayList();
		if (tabs != null && tabs.size() > 0) {
			int count = tabs.size();
			for (int i = 0; i < count; i++) {
				FaceGridFragment fragment = new FaceGridFragment();
				fragment.setItems((List) tabs.get(i));
				fragment.setListener(this);
				pages.add(fragment);
			}
		}
		sortPages(pages);
	}
	
	void sortPages(List fragments) {
		// Sorts the list in place.
		Collections.sort(fragments, new FaceOrderComparator(this));
	}
	
	AppCategory findTab(int id) {
		// Linear search by id. Returns null when tabs is null or empty, or when no tab has that
		// id.
		if (tabs != null && tabs.size() > 0) {
			for (int i = 0; i < tabs.size(); i++) {
				if (((AppCategory) tabs.get(i)).getId() == id) {
					return (AppCategory) tabs.get(i);
				}
			}
		}
		return null;
	}
	
	private void sortTabs(List tabList) {
		Collections.sort(tabList, new ImageItemComparator(this));
	}
	
	private void setupTabStrip() {
		// Sizes are converted to whole pixels, with the fraction truncated. For example, at
		// density 2.0 the underline is 2 px and the indicator 4 px, and 16 sp becomes 32 px at a
		// scaled density of 2.0.
		DisplayMetrics dm = getResources().getDisplayMetrics();
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabStrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, dm));
        tabStrip.setIndicatorColorResource(R.color.f_pinksh);
        tabStrip.setTextColorResource(R.color.h_darkgray);
        tabStrip.setSelectedTextColorResource(R.color.f_pinksh);
        tabStrip.setTabBackground(0);
        tabStrip.setBackgroundColor(getResources().getColor(R.color.white));
        tabStrip.setOnPageChangeListener(this);
	}
	
	/**
	 * Replaces tabs and the home cache from sharedModel, or from the answer while MainActivity's
	 * home data has not been parsed yet; the same tabs list is written back into the returned data.
	 */
	final HomeData loadTabs(JSONObject json) {
		// The returned instance is discarded. Only the static sharedModel is read next.
		AppData.getInstance();
		HomeData home = 
				AppData.sharedModel.getHeader();
		if (home == null) {
			home = HomeData.fromJson(json);
		}
		// home is the shared header or the parsed reply, so tabs and both cache fields come from
		// the same source.
		tabs = home.getCategories();
		// 缓存
		AppData.getInstance().homeCache.setCategories(tabs);
		AppData.getInstance().homeCache.setAppsByCategory(home.getAppsByCategory());
		home.setCategories(tabs);
		return home;
	}
	
	// 展示Tab头部并绑定适配器
	final void setupAdapter() {
		// Both lists are sorted just before binding. onPageSelected pairs tabs and pages by
		// position, so they must have the same size and be in matching order.
		sortTabs(tabs);
		sortPages(pages);
		// The pages belong to this fragment, so they are found in its own pager.
		pagerAdapter = new FragmentTabsAdapter(
				getChildFragmentManager(), tabs, pages, getActivity());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
	}
	
	final boolean hasPages() {
		return pages != null;
	}
	
	private void registerNetworkReceiver() {
		// Stops a second onCreateView from registering another receiver.
		if (networkReceiver != null) {
			return;
		}
		networkReceiver = new ConnectivityReceiver2(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(networkReceiver, filter);
	}
	
	public void loadData() {
		String url;
		// The cache path is taken only when no pages exist yet and the cache holds grouped apps.
		// It builds everything locally and returns without a request.
		if (!hasPages() && AppData.getInstance().homeCache.getAppsByCategory() != null) {
			tabs = AppData.getInstance().homeCache.getCategories();
			buildPages(AppData.getInstance().homeCache.getAppsByCategory());
			setupAdapter();
			loadingView.setVisibility(View.GONE);
			loaded = true;
			return;
		}
		// No pages means the category list is still needed, so the tab URL is used. Otherwise the
		// page URL uses the pageNo and currentTabId set by onProgress.
		url = !hasPages() ? getTabUrl() : getPageUrl();
		// Set before the request is sent, not when the reply arrives.
		loaded = true;
		HttpRequests.requestJson(getActivity(), url, 
				new ListLoadCallback2(this));
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Assumes pages and tabs are both filled and in the same order, as setupAdapter arranges.
		final FaceGridFragment fragment = (FaceGridFragment) 
				pages.get(position);
		fragment.setLoadEnabled(true);
		fragment.setRefreshing(false);
		if (((AppCategory) tabs.get(position)).getColorInfo() == null) {
			tabStrip.setIndicatorColorResource(R.color.f_pinksh);
		} else {
			tabStrip.setIndicatorColorResource(R.color.f_pinksh);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onProgress(int tabId, int pageNo) {
		// These fields feed getPageUrl, so they must be set before loadData runs.
		currentTabId = tabId;
		this.pageNo = pageNo;
		loadData();
	}
	
	public void showLoading() {
		emptyText.setVisibility(View.VISIBLE);
	}
	
	public void hideLoading() {
		emptyText.setVisibility(View.GONE);
	}
	
	public String getTabUrl() {
		// Passes a fixed 12 to the URL builder.
		return AppUrls.homeAppsUrl(getActivity(), 12);
	}
	
	public String getPageUrl() {
		return AppUrls.appListUrl(getActivity(), 
				pageNo, currentTabId);
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Only unregisters when registerNetworkReceiver actually created a receiver.
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

}
