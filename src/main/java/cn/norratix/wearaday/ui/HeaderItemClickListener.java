/*
 * Routes a sticky header click to the screen for that topic. The header id is looked up as a topic
 * id, and the topic's type picks the app, face, web list or detail activity. Types 1 to 3 pass the
 * topic's id as the id extra, and type 4 passes its content as the url extra.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.model.TopicInfo;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.widgets.common.stickylistheaders.OnStickyHeaderClickListener;
import cn.norratix.wearaday.widgets.common.stickylistheaders.StickyListHeadersListView;

class HeaderItemClickListener implements OnStickyHeaderClickListener {
	final TopicListFragment fragment;

	HeaderItemClickListener(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView arg0, View arg1, int index, long topicid, boolean arg4) {
		// The long id is narrowed to int before the lookup. An unknown id, or a type outside 1 to
		// 4, opens nothing.
		TopicInfo topic = AppUtils.findTopicById((int) topicid);
		if (topic != null) {
			int id = topic.getId();
			switch (topic.getTopicType()) {
			case 1:
				Intent appintent = new Intent(fragment.getActivity(), TopicAppActivity.class);
				appintent.putExtra("id", id);
				fragment.getActivity().startActivity(appintent);
				break;
			case 2:
				Intent faceIntent = new Intent(fragment.getActivity(), TopicFaceActivity.class);
				faceIntent.putExtra("id", id);
				fragment.getActivity().startActivity(faceIntent);
				break;
			case 3:
				Intent webListIntent = new Intent(fragment.getActivity(), TopicWebListActivity.class);
				webListIntent.putExtra("id", id);
				fragment.getActivity().startActivity(webListIntent);
				break;
			case 4:
				Intent intent = new Intent(fragment.getActivity(), TopicDetailActivity.class);
				intent.putExtra("url", topic.getContent());
				fragment.startActivity(intent);
				break;
			}
		}
	}
}
