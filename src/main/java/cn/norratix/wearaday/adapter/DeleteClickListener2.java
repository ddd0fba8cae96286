package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

/**
 * @explain 删除操作监听器
 */
class DeleteClickListener2 implements View.OnClickListener {
    final MixedListAdapter owner;
    final Facer item;
    final Button button;

    DeleteClickListener2(MixedListAdapter owner, Facer item, Button button) {
        this.owner = owner;
        this.item = item;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Sends the face id with the search delete action, then changes the button background.
        // The button stays enabled.
        AppUtils.sendFaceBroadcast(owner.context, "com.action.face.search.delete.cn", item.id);
        button.setBackgroundResource(R.drawable.button_selector_normal);
    }
}
