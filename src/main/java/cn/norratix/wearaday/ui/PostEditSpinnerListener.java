/*
 * Spinner selection listener that copies the typeId of the selected ForumType into the activity.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.norratix.wearaday.forum.model.ForumType;

/* 自选框选择响应事件，用来获取topicid */
class PostEditSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PostEditActivity activity;
    PostEditSpinnerListener(PostEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // typeNames is read at the spinner position, so its order must match the spinner's items.
        // With no list, typeId keeps its old value.
        if (activity.typeNames != null) {
            activity.typeId = ((ForumType) activity.typeNames.get(position)).getTypeId();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }
}
