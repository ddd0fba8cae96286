/*
 * Handles the quote-reply item of a post's popup by passing the post's pid and layer, the author's
 * id and nickname and the topic key to openQuoteReply, then dismissing the popup.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.UserInfo;
import cn.norratix.wearaday.forum.model.Post;
import cn.norratix.wearaday.forum.model.Topic;

class PopupQuoteListener implements View.OnClickListener {
		final PostListAdapter postListAdapter;
		final Post post;
		final UserInfo author;
		final Topic menuItem;
		PopupQuoteListener(PostListAdapter postListAdapter,Post post,UserInfo author,Topic menuItem) {
			this.postListAdapter=postListAdapter;
			this.post=post;
			this.author=author;
			this.menuItem=menuItem;
		}

		@Override
		public void onClick(View v) {
			// As built by getThreadView, author is the user of the thread's first item, not the
			// quoted post's poster.
			postListAdapter.openQuoteReply(post.getPid(), post.getLayer(),
					author.getUserId(), menuItem.getKey(), 
					author.getNickName());
			postListAdapter.popup.dismiss();

		}
	}
