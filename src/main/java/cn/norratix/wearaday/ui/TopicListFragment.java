/*
 * Shows the shared model's special topics in a sticky-header list inside a swipe layout set to
 * pull from the end. The adapter is static, so refreshAdapter needs no instance. It redraws the
 * list created last and does nothing before the first onCreateView. Swipe load and refresh only
 * stop their indicators after a second, and header clicks open topic screens.
 */
package cn.norratix.wearaday.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.GroupedListAdapter;
import cn.norratix.wearaday.widgets.common.stickylistheaders.StickyListHeadersListView;
import cn.norratix.wearaday.widgets.common.swipe.SwipeMode;
import cn.norratix.wearaday.widgets.common.swipe.SwipeRefreshLayout;

/**
 * 号外页面
 */
public class TopicListFragment extends BaseFragment {
	private View rootView;
	private StickyListHeadersListView listView;
	private static GroupedListAdapter adapter;
	/**
	 * StopLoadingRunnable and StopRefreshingRunnable read this through their listeners to end the
	 * indicators.
	 */
	SwipeRefreshLayout refreshLayout;

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static TopicListFragment newInstance(int sectionNumber) {
		TopicListFragment fragment = new TopicListFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public static void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null root, no container layout params are applied to the inflated root. The
		// fragment framework attaches the returned view.
		rootView = inflater.inflate(R.layout.task_main, null);
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		refreshLayout.setMode(SwipeMode.PULL_FROM_END);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
		refreshLayout.setOnLoadListener(new LoadMoreListener(this));
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		listView = (StickyListHeadersListView) rootView.findViewById(R.id.listView);
		listView.setAreHeadersSticky(true);
		listView.setDrawingListUnderStickyHeader(true);
		adapter = new GroupedListAdapter(this.getActivity(), AppData.getInstance().sharedModel.getSpecialTopics());
		listView.setAdapter(adapter);
		listView.setOnHeaderClickListener(new HeaderClickListener(this));
		listView.setOnHeaderClickListener(new HeaderItemClickListener(this));
		return rootView;
	}
}
