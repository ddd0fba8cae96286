package cn.norratix.wearaday.ui;

import android.view.MotionEvent;
import android.view.View;

import cn.norratix.wearaday.model.AppInfo;
import cn.norratix.wearaday.utils.PinyinHelper;
import cn.norratix.wearaday.widgets.TouchLetterListener;

// 应用列表索引实现
class IndexTouchListener implements TouchLetterListener {
    final MusicListActivity activity;

    IndexTouchListener(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchLetterChanged(MotionEvent motionEvent, String s) {
        activity.letterOverlay.setText(s);
        // Jumps to the first app whose trimmed pinyin equals the letter exactly; with no match the
        // list stays where it is.
        for (int i = 0; i < activity.apps.size(); i++) {
            AppInfo app = activity.apps.get(i);
            if (PinyinHelper.toPinyin(app.getName()).trim().equals(s)) {
                activity.listView.setSelection(i);
                break;
            }
        }
        // The overlay shows while the finger is down or moving; any other action hides it 100 ms
        // later.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                activity.letterOverlay.setVisibility(View.VISIBLE);
                break;
            default:
                activity.letterOverlay.postDelayed(new HideIndexRunnable(this), 100);
                break;
        }
    }
}
