/*
 * Opens a post's detail screen when a post card is tapped, passing the key, topic id, poster id
 * and the adapter's title.
 */
package cn.norratix.wearaday.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.norratix.wearaday.forum.model.Topic;

class PostClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final String userId;
    final Topic post;

    PostClickListener(FeedAdapter adapter, Topic post, String userId) {
        this.adapter = adapter;
        this.post = post;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        // An empty id becomes 0; a non-numeric one makes Integer.parseInt throw
        // NumberFormatException.
        int id = TextUtils.isEmpty(userId) ? 0 : Integer.parseInt(userId);
        adapter.openDetail(post.getKey(), id, post.getTid(), post.getPosterId(), adapter.title);
    }
}
