/*
 * Opens a screen for a TopicInfo row from GroupedListAdapter, chosen by the topic type. Types 1, 2
 * and 3 start TopicAppActivity, TopicFaceActivity or TopicWebListActivity with the topic id under
 * "id". Type 4 starts TopicDetailActivity with the topic content under "url".
 */
package cn.norratix.wearaday.adapter;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.model.TopicInfo;
import cn.norratix.wearaday.ui.TopicAppActivity;
import cn.norratix.wearaday.ui.TopicDetailActivity;
import cn.norratix.wearaday.ui.TopicFaceActivity;
import cn.norratix.wearaday.ui.TopicWebListActivity;

class TopicClickListener implements View.OnClickListener {
    final TopicInfo item;
    final GroupedListAdapter owner;

    TopicClickListener(GroupedListAdapter owner, TopicInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // A null item, or any type outside 1 to 4, makes the click do nothing.
        if (this.item != null) {
            // Read once here; only types 1 to 3 use it.
            int id = this.item.getId();
            Intent intent;

            switch (this.item.getTopicType()) {
                case 1://应用集合
                    intent = new Intent(this.owner.context, TopicAppActivity.class);
                    intent.putExtra("id", id);
                    owner.context.startActivity(intent);
                    break;
                case 2://表盘集合
                    intent = new Intent(this.owner.context, TopicFaceActivity.class);
                    intent.putExtra("id", id);
                    owner.context.startActivity(intent);
                    break;
                case 3:// 列表
                    intent = new Intent(this.owner.context, TopicWebListActivity.class);
                    intent.putExtra("id", id);
                    owner.context.startActivity(intent);
                    break;
                case 4:// 详情
                    intent = new Intent(this.owner.context, TopicDetailActivity.class);
                    // Type 4 passes the content rather than the id. For example, a topic with id 5
                    // and type 4 sends only its content string.
                    intent.putExtra("url", this.item.getContent());
                    owner.context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
