/*
 * A single query that lets row-binding code ask whether the parent is mid-refresh.
 */
package cn.norratix.wearaday.widgets.common.pull;

/**
 * The list or grid that parents the rows of a pulled view. Adapters check it so they leave rows
 * unbound while a refresh runs.
 */
public interface PullLayout {
    boolean isRefreshing();
}
