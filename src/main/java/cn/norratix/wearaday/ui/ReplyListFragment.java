package cn.norratix.wearaday.ui;

/**
 * 回复我的：主题、帖子收到的回复通知（同消息列表）
 */
public class ReplyListFragment extends CommunityListFragment {
}
