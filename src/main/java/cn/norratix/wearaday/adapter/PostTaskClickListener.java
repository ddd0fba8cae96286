/*
 * Opens a post's detail screen from a title-only row. It uses as viewer id the user id of the
 * header item that FeedAdapter.buildQuoteView read from position 0.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.forum.model.Topic;
import cn.norratix.wearaday.model.UserInfo;

class PostTaskClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final Topic post;
    final UserInfo user;

    PostTaskClickListener(FeedAdapter feedadapter, Topic post, UserInfo user) {
        adapter = feedadapter;
        this.post = post;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        adapter.openDetail(post.getKey(), user.getUserId(), post.getTid(), post.getPosterId(), adapter.title);
    }
}
