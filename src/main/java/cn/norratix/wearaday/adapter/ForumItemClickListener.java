/*
 * Opens the screen for a tapped forum entry, using the context held by the ForumListAdapter that
 * created the listener.
 */
package cn.norratix.wearaday.adapter;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.forum.model.Forum;
import cn.norratix.wearaday.ui.CommunityMainActivity;
import cn.norratix.wearaday.ui.HelpActivity;

class ForumItemClickListener implements View.OnClickListener {
		final ForumListAdapter forumListAdapter;
		final Forum entry;			
		ForumItemClickListener(ForumListAdapter forumListAdapter,Forum entry) {
			this.forumListAdapter=forumListAdapter;			
			this.entry=entry;
		}
		@Override
		public void onClick(View v) {
			// An fid of -2 marks the store entry, which ForumListAdapter also draws with a fixed
			// icon; it opens HelpActivity with type 3, a fixed URL and a fixed title.
			if(entry.getFid() == -2){
				Intent intentZnj = new Intent(forumListAdapter.context, HelpActivity.class);
				intentZnj.putExtra("type", 3);
				intentZnj.putExtra("url", "http://www.shop.example/store");
				intentZnj.putExtra("title", "积分商城");

				forumListAdapter.context.startActivity(intentZnj);
			}else{
				// Every other forum opens CommunityMainActivity with its fid as id and its name as
				// title.
				Intent intent = new Intent(forumListAdapter.context, CommunityMainActivity.class);
				intent.putExtra("id", entry.getFid());
				intent.putExtra("title", entry.getName());
				forumListAdapter.context.startActivity(intent);
			}
		}
	}
