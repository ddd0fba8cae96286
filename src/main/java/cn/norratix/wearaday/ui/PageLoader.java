/*
 * Source of grid pages; PullRefreshListener3 calls loadPage for the next page.
 */
package cn.norratix.wearaday.ui;

public interface PageLoader {
public abstract void loadPage(int set, int page, String sortOrder,
	String category);
}
