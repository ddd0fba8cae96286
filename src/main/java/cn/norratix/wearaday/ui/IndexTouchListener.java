package cn.norratix.wearaday.ui;

import android.view.MotionEvent;
import android.view.View;

import cn.norratix.wearaday.model.AppInfo;
import cn.norratix.wearaday.widgets.TouchLetterListener;

// 应用列表索引实现
class IndexTouchListener implements TouchLetterListener {
    final MusicListActivity activity;

    IndexTouchListener(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchLetterChanged(MotionEvent motionEvent, String s) {
        activity.letterHint.setText(s);
        // Jumps to the first app whose index label, set when the list is loaded, is the letter;
        // with no match the list stays where it is.
        for (int i = 0; i < activity.musicItems.size(); i++) {
            AppInfo app = activity.musicItems.get(i);
            if (s.equals(app.getLabel())) {
                activity.musicListView.setSelection(i);
                break;
            }
        }
        // The overlay shows while the finger is down or moving; any other action hides it 100 ms
        // later.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                activity.letterHint.setVisibility(View.VISIBLE);
                break;
            default:
                activity.letterHint.postDelayed(new HideIndexRunnable(this), 100);
                break;
        }
    }
}
