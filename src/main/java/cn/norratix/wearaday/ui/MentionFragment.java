/*
 * Lists system messages, asking TopicUrls for the current page at 12 rows per page.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.http.TopicUrls;

/**
 * 系统通知列表
 */
public class MentionFragment extends CommunityListFragment {

	@Override
	public String buildRequestUrl() {
		return TopicUrls.systemMessagesUrl(page, 12);
	}
}
