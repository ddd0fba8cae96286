/*
 * Shows the action popup for one post when its reply button is tapped, anchoring the popup below
 * that button.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.norratix.wearaday.model.UserInfo;
import cn.norratix.wearaday.forum.model.Post;
import cn.norratix.wearaday.forum.model.Topic;

// 打开popupWindow

class PopupToggleListener implements View.OnClickListener {
		final ImageView anchor;
		final PostListAdapter postListAdapter;
		final Post post;
		final UserInfo author;
		final Topic menuItem;		
		PopupToggleListener(PostListAdapter postListAdapter,Post post,UserInfo author,Topic menuItem,ImageView anchor) {
			this.postListAdapter=postListAdapter;
			this.post=post;
			this.author=author;
			this.menuItem=menuItem;
			this.anchor=anchor;
		}

		@Override
		public void onClick(View v) {
			// showPopup first replaces the adapter's popup with a new window bound to this post,
			// so the isShowing check below reads that new window.
			postListAdapter.showPopup(post, author,menuItem);
			if (postListAdapter.popup.isShowing()) {
				postListAdapter.popup.dismiss();
			} else {
				// The negative offsets move the popup 390 pixels left and 100 up from the anchor's
				// bottom-left corner.
				postListAdapter.popup.showAsDropDown(anchor, -390, -100);
				postListAdapter.popup.update();
			}
		}
	}
