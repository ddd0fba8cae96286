package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;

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
        // Passes the face data with the delete action string, then changes the button background.
        // The button stays enabled.
        AppUtils.getFaceType(owner.context, item.faceData, "com.action.face.search.delete.cn");
        button.setBackgroundResource(2130837730);
    }
}
