/*
 * An Observable holding one float, read through getValue, and keeping a reference to a RectView.
 */
package cn.norratix.wearaday.widgets;

import java.util.Observable;

class ObservableValue extends Observable {
    private float value;

    public float getValue() {
        return value;
    }

    final RectView view;

    ObservableValue(RectView view) {
        super();
        this.view = view;
    }
}
