/*
 * Opens TopicDetailActivity whenever a sticky header of the TopicListFragment list is clicked,
 * whatever its position or id.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.widgets.common.stickylistheaders.OnStickyHeaderClickListener;
import cn.norratix.wearaday.widgets.common.stickylistheaders.StickyListHeadersListView;

class HeaderClickListener implements OnStickyHeaderClickListener {
	final TopicListFragment fragment;

	HeaderClickListener(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView list, View view, int position, long id, boolean arg4) {
		// No url extra is added here, unlike the type 4 launch in HeaderItemClickListener.
		Intent intent = new Intent(fragment.getActivity(), TopicDetailActivity.class);
		fragment.startActivity(intent);
	}
}
