package cn.norratix.wearaday.widgets.common.pull;

/**
 * Which edges of a PullToRefreshGridView answer a pull.
 */
public enum PullMode {
    /** Pull down at the top refreshes, pull up at the end loads more. */
    BOTH,
    /** Only the pull up at the end. */
    PULL_FROM_END
}
