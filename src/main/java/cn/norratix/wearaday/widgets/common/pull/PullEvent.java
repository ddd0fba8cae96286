/*
 * Carries nothing beyond the EventObject source; PullToRefreshGridView passes itself as that
 * source.
 */
package cn.norratix.wearaday.widgets.common.pull;

import java.util.EventObject;

/**
 * A finished pull, handed to PullListener. The source is the pulled view.
 */
public class PullEvent extends EventObject {
    public PullEvent(Object source) {
        super(source);
    }
}
