/*
 * Supplies a view built from an inflater, context and parent, plus a hasContent check.
 */
package cn.norratix.wearaday.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public interface ViewProvider {
	public boolean hasContent();
	public View createView(LayoutInflater inflater,Context context,View parent);
}
