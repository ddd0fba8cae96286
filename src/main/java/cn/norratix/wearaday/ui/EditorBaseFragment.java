/*
 * Holds the BaseInfo a panel edits. getWatchFace and getEditItem both return that same object, so
 * a change made through one is seen through the other.
 */
package cn.norratix.wearaday.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.widgets.common.LongPressListener;

/**
 * Base of the editor panels of WatchFaceEditActivity, one panel per layer. Each panel edits the
 * BaseInfo it was given with setWatchFace before it is shown.
 */
public abstract class EditorBaseFragment extends Fragment implements LongPressListener {

    /**
     * Null until setWatchFace is called.
     */
    BaseInfo watchFace;

    public BaseInfo getWatchFace() {
        return watchFace;
    }

    public void setWatchFace(BaseInfo watchFace) {
        this.watchFace = watchFace;
    }

    public BaseInfo getEditItem() {
        return watchFace;
    }

    /**
     * Called by the panel's steppers, once per tap and again while held.
     */
    @Override
    public abstract void handleClick(View view);

    /**
     * Panels with a colour field open their colour picker here, starting from color, and show
     * the picked colour in preview.
     */
    public void showColorPicker(int color, TextView preview) {
    }
}
