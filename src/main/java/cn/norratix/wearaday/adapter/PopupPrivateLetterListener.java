/*
 * Handles the private-letter item of a post's popup: a logged-out user is sent to LoginActivity
 * with a toast, otherwise the adapter opens a private letter to the poster.
 */
package cn.norratix.wearaday.adapter;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.forum.model.Post;
import cn.norratix.wearaday.ui.LoginActivity;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.ToastUtils;

class PopupPrivateLetterListener implements View.OnClickListener {
		final PostListAdapter postListAdapter;
		final Post post;
		
		PopupPrivateLetterListener(PostListAdapter postListAdapter,Post post) {
			this.postListAdapter=postListAdapter;
			this.post=post;
		}

		@Override
		public void onClick(View v) {
			// 判断是否登录
			if (!PrefsUtils.isLoggedIn(postListAdapter.context)) {
				// The popup is left open on this path; only the logged-in branch dismisses it.
				postListAdapter.context.startActivity(new Intent(postListAdapter.context,
						LoginActivity.class));
				ToastUtils.showToast(postListAdapter.context,
						postListAdapter.context.getString(R.string.login_text));
			} else {
				// The stored userid string is compared with the poster id as text; for example a
				// stored "15" and poster id 15 match, so messaging yourself only shows a toast.
				if (!PrefsUtils
						.getString(postListAdapter.context, "userid","").equals(post.getPosterId()+"")) {
					postListAdapter.openPrivateLetter(post.getPosterId(), post.getPoster(),
							post.getAvatar());
				} else {
					ToastUtils.showToast(postListAdapter.context,
							postListAdapter.context.getString(R.string.community_topic_self));
				}
				postListAdapter.popup.dismiss();
			}
		}
	}
