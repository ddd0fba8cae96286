package cn.norratix.wearaday.widgets.common;

/**
 * Registered on a CustomScrollView by the screen that hosts it. The hosts implement no callback,
 * so the view calls none.
 */
public interface ScrollListener {
}
