/*
 * Keeps a rectangle model's scale and offsets inside fixed bounds each time an observed value
 * notifies. The controller builds its own RectModel for the view. It listens to one
 * ObservableValue at a time, set through setObservable. On each update it first clamps the scale
 * to 1..16 and then clamps the offsets, so the offset limits come from the already clamped scale.
 */
package cn.norratix.wearaday.widgets;

import java.util.Observable;
import java.util.Observer;

class BoundsController implements Observer {
    private final RectModel model;
    final RectView view;

    /**
     * Half of the part of a scaled extent that lies beyond the unit frame. For scale 2 this is 0.5
     * * (1 / 2) = 0.25, which allows offsets from 0.25 to 0.75. Any scale of 1 or less gives 0,
     * which pins the offset to 0.5.
     */
    private float edgeMargin(float scale) {
        return Math.max(0, 0.5f * ((scale - 1f) / scale));
    }

    private ObservableValue observable;

    BoundsController(RectView view) {
        this.view = view;
        this.model = new RectModel(this.view);
    }

    private void clampScale() {
        if (model.getScale() < 1f) {
            model.setScale(1f);
        } else if (model.getScale() > 16) {
            model.setScale(16);
        }
    }

    /**
     * Keeps the model's offsets within the margins allowed by the current
     * scale and the observed value.
     */
    private void clampOffset() {
        final float viewVal = observable.getValue();
        final float scaledMinViewVal = model.scaledLimit(viewVal);
        final float painterMinViewVal = model.inverseScaledLimit(viewVal);

        // The X range uses the scale times the observed value, and the Y range uses the scale
        // divided by it; each is capped at the scale itself.
        final float minPainterOffsetX = 0.5f - edgeMargin(scaledMinViewVal);
        final float maxPainterOffsetX = edgeMargin(scaledMinViewVal) + 0.5f;
        final float minPainterOffsetY = 0.5f - edgeMargin(painterMinViewVal);
        final float maxPainterOffsetY = edgeMargin(painterMinViewVal) + 0.5f;

        if (model.getOffsetX() < minPainterOffsetX) {
            model.setOffsetX(minPainterOffsetX);
        }

        if (model.getOffsetX() > maxPainterOffsetX) {
            model.setOffsetX(maxPainterOffsetX);
        }

        if (model.getOffsetY() < minPainterOffsetY) {
            model.setOffsetY(minPainterOffsetY);
        }

        if (model.getOffsetY() > maxPainterOffsetY) {
            model.setOffsetY(maxPainterOffsetY);
        }
    }

    public RectModel getModel() {
        return model;
    }

    /**
     * Observes the given value, replacing any previously observed one.
     */
    public void setObservable(ObservableValue observable) {
        if (this.observable != null) {
            // The old value is detached first so its notifications stop clamping this model. The
            // argument must not be null, because it is dereferenced.
            this.observable.deleteObserver(this);
        }
        this.observable = observable;
        this.observable.addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        clampScale();
        clampOffset();
    }
}
