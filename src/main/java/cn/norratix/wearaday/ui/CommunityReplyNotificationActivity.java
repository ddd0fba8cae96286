/*
 * Shows the user's in-site messages in three swipeable tabs (replies, comments and mentions), each
 * a fragment in a ViewPager with a PagerSlidingTabStrip on top. onCreate first requires a login:
 * without one it shows a toast and finishes before any layout is set. Otherwise it sets up the
 * toolbar, finds the views, styles the tab strip, builds the fragment list, hands that list to
 * TabPagerAdapter and then links the strip to the pager.
 */
package cn.norratix.wearaday.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.TabPagerAdapter;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.widgets.common.PagerSlidingTabStrip;
import cn.norratix.wearaday.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 站内消息
 *
 */
public class CommunityReplyNotificationActivity extends android.support.v7.app.AppCompatActivity {
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private TabPagerAdapter pagerAdapter;
	private View emptyView;
	/**
	 * Fragments in tab order; addFragments fills this list and the pager adapter is built over it.
	 */
	public ArrayList pages = new ArrayList();

	private void setupTabStrip() {
		final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		// Sizes are converted from dp and sp to pixels for this screen; for example, the 1 dp
		// underline is 2 px at density 2.0, and the 2 dp indicator is 4 px.
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
		tabStrip.setIndicatorColorResource(R.color.color_btn_orange_nor);
		tabStrip.setTextColorResource(R.color.color_orange_text);
		tabStrip.setSelectedTextColorResource(R.color.color_btn_orange_nor);
		tabStrip.setTabBackground(0);
		tabStrip.setBackgroundColor(getResources().getColor(R.color.color_tab_bg));
	}

	/**
	 * 添加各个fragment
	 */
	public void addFragments() {
		final ReplyListFragment replyFragment = new ReplyListFragment();
		replyFragment.setTitle(getString(R.string.tab_reply_title));

		final CommentListFragment commentFragment = new CommentListFragment();
		commentFragment.setTitle(getString(R.string.tab_comment_title));

		final MentionFragment mentionFragment = new MentionFragment();
		mentionFragment.setTitle(getString(R.string.tab_mention_title));

		// The order of adding sets the tab order: replies, then comments, then mentions.
		pages.add(replyFragment);
		pages.add(commentFragment);
		pages.add(mentionFragment);
	}

	public void findViews() {
		emptyView = findViewById(R.id.message_empty_view);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.message_tab_layout);
		viewPager = (ViewPager) findViewById(R.id.message_view_pager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Without a login the activity finishes at once; no layout is set and none of the setup
		// below runs.
		if (!PrefsUtils.isLoggedIn(this)) {
			ToastUtils.showToast(this, getString(R.string.login));
			finish();
		} else {

			setContentView(R.layout.message_layout);
			final Toolbar toolbar = (Toolbar) findViewById(R.id.message_toolbar);
			this.setSupportActionBar(toolbar);
			toolbar.setTitle(R.string.community_message);
			toolbar.setTitleTextColor(getResources().getColor(R.color.white));


			this.setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

			findViews();
			setupTabStrip();
			// Fragments must be in pages before TabPagerAdapter is built over that list.
			addFragments();
			pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pages);
			viewPager.setAdapter(pagerAdapter);
			tabStrip.setViewPager(viewPager);

			// The empty view is hidden whatever the message count is.
			emptyView.setVisibility(View.GONE);


		}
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
}
