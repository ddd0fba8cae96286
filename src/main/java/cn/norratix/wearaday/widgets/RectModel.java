/*
 * Stores a rectangle's x offset, y offset and scale, and derives the offset limits from the scale.
 * Each setter marks the model as changed only when the new value differs. No method here calls
 * notifyObservers, so observers are told of a change only when other code calls it.
 */
package cn.norratix.wearaday.widgets;

import java.util.Observable;

class RectModel extends Observable {
    private float offsetX;
    private float offsetY;
    private float scale;

    final RectView view;

    RectModel(RectView view) {
        super();
        this.view = view;
    }

    public float getOffsetX() {
        return offsetX;
    }

    /**
     * For scale 4 and value 0.5, this gives min(4, 2) = 2, while inverseScaledLimit gives min(4,
     * 8) = 4.
     */
    public float scaledLimit(float viewVal) {
        return Math.min(scale, scale * viewVal);
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float inverseScaledLimit(float viewVal) {
        return Math.min(scale, scale / viewVal);
    }

    public float getScale() {
        return scale;
    }

    public void setOffsetX(float x) {
        if (x != offsetX) {
            offsetX = x;
            setChanged();
        }
    }

    public void setOffsetY(float y) {
        if (y != offsetY) {
            offsetY = y;
            setChanged();
        }
    }

    public void setScale(float val) {
        if (val != scale) {
            scale = val;
            setChanged();
        }
    }
}
