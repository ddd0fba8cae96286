package cn.norratix.wearaday.widgets.common.swipe;

/**
 * Which edges of a SwipeRefreshLayout answer a swipe.
 */
public enum SwipeMode {
    /** Swipe down at the top refreshes, swipe up at the bottom loads more. */
    BOTH,
    /** Only the swipe up at the bottom. */
    PULL_FROM_END
}
