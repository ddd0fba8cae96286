/*
 * Renders a forum thread as a list mixing two row kinds chosen by each entry's index: index 1 is
 * the topic body from a TopicDetail, index 2 a reply from a PostItem. Reply rows read the thread's
 * user and topic from item 0, so the list is expected to start with its TopicDetail. Each reply's
 * button opens a popup, built by showPopup and shared through the popup field, whose items call
 * openQuoteReply or openPrivateLetter.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.UserInfo;
import cn.norratix.wearaday.forum.model.BaseEntry;
import cn.norratix.wearaday.forum.model.Post;
import cn.norratix.wearaday.forum.model.PostItem;
import cn.norratix.wearaday.forum.model.Topic;
import cn.norratix.wearaday.forum.model.PostDetail;
import cn.norratix.wearaday.forum.model.TopicDetail;
import cn.norratix.wearaday.ui.CommunityPrivateLetterActivity;
import cn.norratix.wearaday.ui.CommunityQuoteReplyActivity;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class PostListAdapter extends BaseAdapter {
	/**
	 * Holds the popup most recently built by showPopup; the popup listeners read and dismiss it
	 * through this field, and it is null until the first showPopup call.
	 */
	PopupWindow popup = null;
	Context context;
	/**
	 * Untyped list; every element is cast to BaseEntry, and its index drives the row type.
	 */
	private ArrayList items;

	public PostListAdapter(Context context, ArrayList mItems) {
		this.context = context;
		this.items = mItems;
	}

	final void openQuoteReply(int pid, int floor_num, int posterId,
                              String topicKey, String userNickName) {
		// Only a positive pid starts the quote-reply screen; zero or a negative pid does nothing.
		if (pid > 0) {
			Intent intent = new Intent(context, CommunityQuoteReplyActivity.class);
			intent.putExtra("pid", pid);
			intent.putExtra("floor_num", floor_num);
			intent.putExtra("posterId", posterId);
			intent.putExtra("key", topicKey);
			intent.putExtra("userNickName", userNickName);
			context.startActivity(intent);
		}
	}

	// 打开私信
	void openPrivateLetter(int receiveId, String receiveNickName, String userHead) {
		Intent intent = new Intent(context, CommunityPrivateLetterActivity.class);
		intent.putExtra("receiveId", receiveId);
		intent.putExtra("nickName", receiveNickName);
		intent.putExtra("headPic", userHead);
		context.startActivity(intent);
	}

	/**
	 * Maps a user level to a level icon: 0 and 1 give f14, 2 to 9 count down from f13 to f6, 10 to
	 * 18 count up from f15 to f23, and any other value, such as -1 or 19, keeps the f14 default.
	 */
	private int getIconForType(int type) {
		int result = R.drawable.f14;
		switch (type) {
			case 0:
			case 1:
				result = R.drawable.f14;
				break;
			case 2:
				result = R.drawable.f13;
				break;
			case 3:
				result = R.drawable.f12;
				break;
			case 4:
				result = R.drawable.f11;
				break;
			case 5:
				result = R.drawable.f10;
				break;
			case 6:
				result = R.drawable.f9;
				break;
			case 7:
				result = R.drawable.f8;
				break;
			case 8:
				result = R.drawable.f7;
				break;
			case 9:
				result = R.drawable.f6;
				break;
			case 10:
				result = R.drawable.f15;
				break;
			case 11:
				result = R.drawable.f16;
				break;
			case 12:
				result = R.drawable.f17;
				break;
			case 13:
				result = R.drawable.f18;
				break;
			case 14:
				result = R.drawable.f19;
				break;
			case 15:
				result = R.drawable.f20;
				break;
			case 16:
				result = R.drawable.f21;
				break;
			case 17:
				result = R.drawable.f22;
				break;
			case 18:
				result = R.drawable.f23;
				break;
		}
		return result;
	}

	/**
	 * Builds the topic-body row for an index-1 entry, which must be a TopicDetail; its user, posts
	 * and topic supply avatar, name, time, level, body and title.
	 */
	public View getPostView(int position, View convertView, ViewGroup parent) {
		WebView webviewContent;
		ImageView imgHead, imgLevel, imgTopicStyle;
		TextView tvNiCheng, tvTime, tvTitle;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.single_community_post, null);
		}

		imgHead = (ImageView) ViewFinder.findViewCached(convertView,
				R.id.community_item_pic);
		tvNiCheng = (TextView) ViewFinder.findViewCached(convertView,
				R.id.community_item_nichen);
		tvTime = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_time);
		imgLevel = (ImageView) ViewFinder.findViewCached(convertView, R.id.width22);
		webviewContent = (WebView) ViewFinder.findViewCached(convertView,
				R.id.webview_content);
		tvTitle = (TextView) ViewFinder.findViewCached(convertView,
				R.id.unread_cont_title);
		imgTopicStyle = (ImageView) ViewFinder.findViewCached(convertView,
				R.id.imgTopicStyle);

		TopicDetail post = (TopicDetail) getItemAt(position);
		UserInfo postInfo = post.getUser();
		PostDetail topicContent = post.getPosts();
		Topic title = post.getTopic();

		// The HTML goes through loadData as a string, with UTF-8 set both as the default encoding
		// and in the MIME type.
		webviewContent.getSettings().setDefaultTextEncodingName("UTF-8");
		// The reply-to-view content is appended only once the user has replied to the topic.
		if (!TextUtils.isEmpty(topicContent.getNeedReplyContent()) && post.getAllReadyReply() == 1) {
			webviewContent.loadData(topicContent.getMessage() + topicContent.getNeedReplyContent(),
					"text/html; charset=UTF-8", "UTF-8");
		} else
			webviewContent.loadData(topicContent.getMessage(),
					"text/html; charset=UTF-8", "UTF-8");

		AppContext.getInstance().getHelper().loadAvatar(postInfo.getAvatar(), imgHead);

		tvNiCheng.setText(postInfo.getNickName());

		tvTime.setText(AppUtils.formatRelativeTime(context,
				title.getPostDateTime()));

		imgLevel.setImageResource(getIconForType(postInfo.getLevel()));
		tvTitle.setText(topicContent.getTitle());
		// An empty highlight falls back to the task_content color; otherwise Color.parseColor
		// reads it, e.g. "#FF0000", and throws IllegalArgumentException on an unknown format.
		if (TextUtils.isEmpty(title.getHighlight())) {
			tvTitle.setTextColor(context.getResources().getColor(R.color.task_content));
		} else {
			tvTitle.setTextColor(Color.parseColor(title.getHighlight()));
		}
		// Both visibility states are set on every bind so a recycled row never keeps the badge of
		// a previous topic.
		if (title.isCream()) {
			imgTopicStyle.setVisibility(View.VISIBLE);
		} else {
			imgTopicStyle.setVisibility(View.GONE);
		}

		return convertView;
	}

	public BaseEntry getItemAt(int position) {
		return (BaseEntry) items.get(position);
	}

	/**
	 * Inflates a fresh popup_window layout and creates a new non-focusable PopupWindow on each
	 * call, replacing the popup field, then binds its quote-reply and private-letter items to the
	 * given post, user and topic.
	 */
	public void showPopup(Post mPost, UserInfo mPostinfo, Topic topic) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup menuView = (ViewGroup) mLayoutInflater.inflate(
				R.layout.popup_window, null, true);
		TextView quoteReply = (TextView) menuView
				.findViewById(R.id.popup_window_quote_reply);
		TextView privateletter = (TextView) menuView
				.findViewById(R.id.popup_window_PrivateLetter);

		popup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// 0x0000 is a fully transparent color, so the popup shows only its own layout; outside
		// touches are enabled alongside it.
		popup.setBackgroundDrawable(new ColorDrawable(0x0000));
		popup.setOutsideTouchable(true);

		quoteReply.setOnClickListener(new PopupQuoteListener(this,mPost, mPostinfo, topic));
		privateletter.setOnClickListener(new PopupPrivateLetterListener(this,mPost));
	}

	/**
	 * Builds a reply row for an index-2 entry, which must be a PostItem.
	 */
	public View getThreadView(int position, View convertView, ViewGroup parent) {
		WebView webviewContent, webviewQuote;
		TextView nicheng, time, quan, title;
		ImageView headPic, level, owner;
		final ImageView newbtn;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_community_maintext, null);
		}

		nicheng = (TextView) ViewFinder.findViewCached(convertView,
				R.id.community_item_nichen);
		time = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_time);
		quan = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_floor_number);
		headPic = (ImageView) ViewFinder.findViewCached(convertView,
				R.id.community_item_pic);
		newbtn = (ImageView) ViewFinder.findViewCached(convertView,
				R.id.reply_btn);

		title = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_top_subject);
		webviewContent = (WebView) ViewFinder.findViewCached(convertView,
				R.id.webview_content);
		level = (ImageView) ViewFinder.findViewCached(convertView, R.id.width22);
		owner = (ImageView) ViewFinder.findViewCached(convertView, R.id.owner);
		webviewQuote = (WebView) ViewFinder.findViewCached(convertView,
				R.id.webview_quote);

		// Thread owner and topic always come from item 0, cast to TopicDetail, whatever position
		// is being drawn.
		TopicDetail localTopicDetail = (TopicDetail) getItemAt(0);
		UserInfo localUserInfo = localTopicDetail.getUser();
		Topic currTopicItem = localTopicDetail.getTopic();
		final Post currPostInfo = ((PostItem) getItemAt(position)).getPost();
		// An empty message hides the content view instead of loading blank HTML.
		if (!TextUtils.isEmpty(currPostInfo.getMessage())) {
			webviewContent.getSettings().setDefaultTextEncodingName("UTF-8");
			// 设置缓存模式
			webviewContent.getSettings().setCacheMode(
					WebSettings.LOAD_DEFAULT);
			webviewContent.setBackgroundColor(0);
			webviewContent.loadData(currPostInfo.getMessage(),
					"text/html; charset=UTF-8", "UTF-8");

			webviewContent.setVisibility(RelativeLayout.VISIBLE);
		} else {
			webviewContent.setVisibility(RelativeLayout.GONE);
		}

		// The quote is shown only when its trimmed text is non-empty and not the literal string
		// null; getQuoteContent must not return null, because trim is called on it.
		if (!TextUtils.isEmpty(currPostInfo.getQuoteContent().trim())
				&& !TextUtils.equals(currPostInfo.getQuoteContent().trim(), "null")) {

			webviewQuote.getSettings().setDefaultTextEncodingName("UTF-8");
			// 设置缓存模式
			webviewQuote
					.getSettings()
					.setCacheMode(
							WebSettings.LOAD_DEFAULT);
			// Unlike the content view, whose background is 0 (transparent), the quote uses the
			// navigation_mask color.
			webviewQuote.setBackgroundColor(context
					.getResources().getColor(R.color.navigation_mask));
			webviewQuote.loadData(currPostInfo.getQuoteContent(),
					"text/html; charset=UTF-8", "UTF-8");

			webviewQuote.setVisibility(RelativeLayout.VISIBLE);
		} else {
			webviewQuote.setVisibility(RelativeLayout.GONE);
		}

		// An empty avatar string shows default_face; any non-empty value is loaded as an avatar.
		// getAvatar must not return null.
		if (currPostInfo.getAvatar().equals("")
				|| !(currPostInfo.getAvatar().length() > 0)) {
			headPic.setImageResource(R.drawable.default_face);
		} else {
			AppContext.getInstance().getHelper().loadAvatar(currPostInfo.getAvatar(), headPic);
		}

		nicheng.setText(currPostInfo.getPoster());
		// The owner badge appears when the reply's poster id equals the thread starter's user id
		// taken from item 0.
		if (currPostInfo.getPosterId() == localUserInfo.getUserId()) {
			owner.setVisibility(View.VISIBLE);
		} else {
			owner.setVisibility(View.GONE);
		}
		level.setImageResource(getIconForType(currPostInfo.getLevel()));
		time.setText(AppUtils
				.formatReplyTime(context, currPostInfo.getPostDateTime()));
		// The floor label appends 楼 to the layer number, so layer 3 shows as 3楼.
		quan.setText(currPostInfo.getLayer() + "楼");
		title.setText(currPostInfo.getTitle());
		// A new listener is set on every bind, so a recycled row's button always targets the post
		// now shown.
		newbtn.setOnClickListener(new PopupToggleListener(this, currPostInfo,
				localUserInfo, currTopicItem, newbtn));

		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The entry's index is returned as the view type, so it must lie between 0 and
		// getViewTypeCount() - 1, that is 0 to 2.
		return getItemAt(position).getIndex();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Index 1 builds a topic row and index 2 a reply row; any other index returns convertView
		// untouched, with no view bound for it.
		switch (getItemViewType(position)) {
			case 1:
				v = getPostView(position, v, parent);
				break;
			case 2:
				v = getThreadView(position, v, parent);
				break;
		}
		return v;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

}
