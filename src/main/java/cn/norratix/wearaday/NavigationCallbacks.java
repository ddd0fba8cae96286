/*
 * Callbacks for item selection, finished setup, and item install, update and removal, each
 * identified by an int id.
 */
package cn.norratix.wearaday;

public interface NavigationCallbacks {
	void onItemSelected(int id);

	void onSetupComplete();

	void onItemInstalled(int id);

	void onItemUpdated(int id);

	void onItemRemoved(int id);
}
