/*
 * Receives the JSON reply for an ItemListFragment load. An empty reply only clears the loading
 * flag, and a successful one is parsed on the thread pool by a new ItemLoadTask.
 */
package cn.norratix.wearaday.ui;

class ItemRequestCallback implements cn.norratix.wearaday.callback.JsonCallback {
	ItemRequestCallback(final ItemListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onEmpty() {
		this.fragment.loading = false;
	}

	@Override
	public void onSuccess(final org.json.JSONObject response) {
		new ItemLoadTask(this.fragment).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new org.json.JSONObject[] { response });
	}

	final ItemListFragment fragment;
}
