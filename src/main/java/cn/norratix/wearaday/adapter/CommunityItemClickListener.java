/*
 * Opens the detail screen for its topic, passing the key, the thread and poster ids, an empty
 * title, and the user id read from preferences at click time.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.forum.model.Topic;
import cn.norratix.wearaday.utils.PrefsUtils;

class CommunityItemClickListener implements View.OnClickListener {
    final CommunityAdapter2 owner;
    final Topic item;

    CommunityItemClickListener(CommunityAdapter2 adapter, Topic t) {
        owner = adapter;
        item = t;
    }

    public void onClick(View view) {
        int userID = PrefsUtils.getUserId(owner.context);
        owner.openCommunityDetail(item.getKey(), userID, item.getTid(),
                item.getPosterId(), "");
    }
}
