/*
 * Activity with a toolbar and a three-tab pager, linked by a PagerSlidingTabStrip, that holds the
 * collection, discover and custom watch face fragments. onCreate runs its setup steps in a fixed
 * order. The layout must be set before views are found. The strip and pager must be bound before
 * they are styled or given an adapter. The custom page can only be selected once the adapter
 * exists. Launching with a non-empty CustomWatch extra opens the third tab.
 */
package cn.norratix.wearaday.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.TabPagerAdapter;
import cn.norratix.wearaday.widgets.common.PagerSlidingTabStrip;

import java.util.ArrayList;

public class WatchManagerCenterActivity extends BaseActivity {
private FaceCollectFragment myWatchesFragment;
private FavoriteFacerFragment discoverFragment;
private MyFacerFragment customWatchFragment;
private ArrayList pages;

private PagerSlidingTabStrip tabStrip;
ViewPager viewPager;
Handler handler = new ManagerCenterHandler(this);

private void setupToolbar() {
	Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
	setSupportActionBar(toolbar);
	toolbar.setTitle(getString(R.string.manage_center));
	toolbar.setTitleTextColor(getResources().getColor(R.color.black));
	setSupportActionBar(toolbar);
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.actoinbar_back);
}

private void setupTabStrip() {
	DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	tabStrip.setShouldExpand(true);
	tabStrip.setDividerColor(Color.TRANSPARENT);
	// Sizes are converted to pixels and truncated. At density 2.0, 1 dp becomes 2 px and 2 dp
	// becomes 4 px; with a font scale of 1.0, 16 sp becomes 32 px.
	tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
	tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
	tabStrip.setTextSize((int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
	tabStrip.setIndicatorColorResource(R.color.purple);
	tabStrip.setTextColorResource(R.color.nav_normal);
	tabStrip.setSelectedTextColorResource(R.color.purple);
	tabStrip.setSelectedTabTextStyle(Typeface.BOLD);
	tabStrip.setTabBackground(0);
	tabStrip.setBackgroundColor(getResources()
			.getColor(R.color.home_active_bg));
}

private void bindViews() {
	tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
	viewPager = (ViewPager) findViewById(R.id.viewpager);
	// A limit of 2 keeps both neighbours of any page alive, so all three fragments stay created
	// while switching tabs.
	viewPager.setOffscreenPageLimit(2);
	// Page changes reach ManagerPageChangeListener through the strip, which setViewPager later
	// links to the pager.
	tabStrip.setOnPageChangeListener(new ManagerPageChangeListener(this));
}

private void setupViewPager() {
	pages = new ArrayList();
	myWatchesFragment = new FaceCollectFragment();
	myWatchesFragment.setTitle(getString(R.string.watch_face_collection));
	discoverFragment = new FavoriteFacerFragment();
	discoverFragment.setTitle(getString(R.string.watch_face_discover));
	customWatchFragment = new MyFacerFragment();
	customWatchFragment.setTitle(getString(R.string.watch_face_custom));
	pages.add(myWatchesFragment);
	pages.add(discoverFragment);
	pages.add(customWatchFragment);

	TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pages);
	viewPager.setAdapter(pagerAdapter);
	tabStrip.setViewPager(viewPager);
}

private void selectCustomWatchPage() {
	if (!TextUtils.isEmpty(getIntent().getStringExtra("CustomWatch"))
			&& viewPager != null && customWatchFragment != null) {
		// Index 2 is customWatchFragment, the third page added in setupViewPager.
		viewPager.setCurrentItem(2);
	}
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.watch_center_activity);
	setupToolbar();
	bindViews();
	setupTabStrip();
	setupViewPager();
	selectCustomWatchPage();
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
	case android.R.id.home:
		// The toolbar's back arrow arrives as android.R.id.home and closes the activity; super
		// still runs afterwards.
		finish();
		break;
	default:
		break;
	}
	return super.onOptionsItemSelected(item);
}

}
