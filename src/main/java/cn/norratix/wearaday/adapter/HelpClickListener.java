/*
 * Opens HelpActivity for a SpecialTopic when its logo is clicked. The intent carries a fixed
 * "type" of 3 and the topic's link under "url", using the owning HelpListAdapter's context.
 */
package cn.norratix.wearaday.adapter;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.model.SpecialTopic;
import cn.norratix.wearaday.ui.HelpActivity;

class HelpClickListener implements View.OnClickListener {
    final SpecialTopic item;
    final HelpListAdapter owner;

    HelpClickListener(HelpListAdapter owner, SpecialTopic item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.context, HelpActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("url", this.item.getLink());
        owner.context.startActivity(intent);
    }
}
