/*
 * Renders PrivateLetter chat messages in item_chatting_letter rows, each holding one layout for
 * the current user's own messages and one for everyone else's. For every row, getView reads the
 * signed-in user id from preferences under "userid" and compares it with the letter's sender id.
 * The result picks which layout is shown and filled. Head pictures load through the AppContext
 * helper, and times are shown relative and localized.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.PrivateLetter;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class UserAdapter extends BaseAdapter {

	private String userId;
	private Context context;
	private ArrayList items;

	public UserAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		userId = PrefsUtils.getString(context, "userid", "");

	}

	/**
	 * Casts without checks; the list must hold only PrivateLetter objects.
	 */
	public PrivateLetter getItemAt(int position) {
		return (PrivateLetter) items.get(position);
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
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_chatting_letter, parent, false);

		PrivateLetter item = getItemAt(position);

		View lefyImg = ViewFinder
				.findViewCached(convertView, R.id.rl_me_content);
		View otherImg = ViewFinder.findViewCached(convertView,
				R.id.rl_other_content);

		ImageView aleft_head_icon = ViewFinder.findViewCached(convertView,
				R.id.riv_left_head_icon);
		TextView aleft_name = ViewFinder.findViewCached(convertView,
				R.id.tv_left_name);
		TextView aleft_time = ViewFinder.findViewCached(convertView,
				R.id.tv_left_time);
		TextView aleft_content = ViewFinder.findViewCached(convertView,
				R.id.tv_left_content);

		ImageView acright_head_icon = ViewFinder.findViewCached(convertView,
				R.id.riv_right_head_icon);
		TextView aright_name = ViewFinder.findViewCached(convertView,
				R.id.tv_right_name);
		TextView aright_time = ViewFinder.findViewCached(convertView,
				R.id.tv_right_time);
		TextView aright_content = ViewFinder.findViewCached(convertView,
				R.id.tv_right_content);

		String userid = PrefsUtils.getString(context, "userid", "");
		// Sender ids are compared as strings: stored "42" and sendUserId 42 match and take the
		// own-message branch, while any mismatch shows the other-person layout.
		if (!userid.equals(String.valueOf(item.getSendUserId()))) {
			// Both layouts get an explicit visibility on every bind, so a recycled row never shows
			// the layout of its previous letter.
			lefyImg.setVisibility(View.GONE);
			otherImg.setVisibility(View.VISIBLE);
			// Messages from others fill the left-side views; the right-side set stays hidden and
			// keeps whatever it showed before.
			AppContext.getInstance().getHelper()
					.loadImage(item.getSendHeadPic(), aleft_head_icon);
			aleft_name.setText(item.getSendNickName());
			aleft_content.setText(item.getSendMessage());
			aleft_time.setText(AppUtils.formatRelativeTimeLocalized(context,
					item.getDateTime()));
		} else {
			otherImg.setVisibility(View.GONE);
			lefyImg.setVisibility(View.VISIBLE);
			AppContext.getInstance().getHelper()
					.loadImage(item.getSendHeadPic(), acright_head_icon);
			aright_name.setText(item.getSendNickName());
			aright_content.setText(item.getSendMessage());
			aright_time.setText(AppUtils.formatRelativeTimeLocalized(context,
					item.getDateTime()));
		}

		return convertView;
	}

}
