/*
 * Turns a content uri plus an optional caller selection into the table name and the selection and
 * arguments for a query. The caller's arguments keep their positions.
 */
package cn.norratix.wearaday.provider;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Splits a provider uri into its table (the first path segment) and the selection; a second path
 * segment is a row id, added to the selection as "_id = ?".
 */
public class UriInfo {
	public String table;
	public String selection;
	public String[] selectionArgs;

	public UriInfo(Uri uri) {
		this(uri, null, null);
	}

	public UriInfo(Uri uri, String selection, String[] selectionArgs) {
		// The uri must have at least one path segment; with none, get(0) throws.
		this.table = uri.getPathSegments().get(0);
		this.selection = selection;
		this.selectionArgs = selectionArgs;
		// Path segments after the second are ignored.
		if (uri.getPathSegments().size() > 1) {
			String id = uri.getPathSegments().get(1);
			// Example: uri ".../apps/7" with selection "pkg = ?" gives "(pkg = ?) AND _id = ?".
			// The parentheses stop an OR in the caller's selection from binding to the id test.
			this.selection = TextUtils.isEmpty(selection) ? "_id = ?" : "(" + selection + ") AND _id = ?";
			// The caller's arguments are copied first and the id goes last, matching the trailing
			// _id placeholder. Example: args ["x"] become ["x", "7"].
			int count = selectionArgs == null ? 0 : selectionArgs.length;
			this.selectionArgs = new String[count + 1];
			for (int i = 0; i < count; i++) {
				this.selectionArgs[i] = selectionArgs[i];
			}
			this.selectionArgs[count] = id;
		}
	}
}
