/*
 * Exposes the store.db tables through the ContentProvider interface. Each operation first turns
 * the URI and the caller's selection into a table name and a final selection through UriInfo. It
 * then runs the matching SQLiteDatabase call on the single DatabaseHelper built in onCreate, so
 * onCreate must run before any query, insert, update or delete.
 */
package cn.norratix.wearaday.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class StoreProvider extends ContentProvider {
	
	/**
	 * Static, so every instance of the provider shares it, and each onCreate call replaces it.
	 */
	private static DatabaseHelper dbHelper;
	
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		UriInfo uriInfo = new UriInfo(uri, selection, selectionArgs);
        int count = dbHelper.getWritableDatabase().delete(uriInfo.table, uriInfo.selection,uriInfo.selectionArgs);
        if (count > 0)
        	notifyChange(uri);
        return count;
	}

	@Override
	public String getType(Uri uri) {
		UriInfo uriInfo = new UriInfo(uri, null, null);   

		// No selection is passed to UriInfo here, so a non-empty one can only come from the URI
		// itself, and that marks a single-row URI.
		if (TextUtils.isEmpty(uriInfo.selection))
			return "vnd.android.cursor.dir/" + uriInfo.table;		  
		else
			return "vnd.android.cursor.item/" + uriInfo.table; 
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		UriInfo uriInfo = new UriInfo(uri);
        long rowId = dbHelper.getWritableDatabase().insert(uriInfo.table, null, values);
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert returns null. A new row
        // id of 42 returns the request URI with /42 appended.
        if (rowId > 0) {
            Uri rowUri = ContentUris.withAppendedId(uri, rowId);
            notifyChange(rowUri);
            return rowUri;
        }
        return null;
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
        return dbHelper != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		
		UriInfo uriInfo = new UriInfo(uri, selection, selectionArgs); 

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();                             
		qb.setTables(uriInfo.table);		
		Cursor findCursor = qb.query(dbHelper.getWritableDatabase(),
				projection,                                  
				uriInfo.selection,                                     
				uriInfo.selectionArgs,				
				null,		
				null,		
				sortOrder);      
		
		// Registers the request URI, so observers on the resolver are told to requery when that
		// URI is reported as changed.
		findCursor.setNotificationUri(this.getContext().getContentResolver(), uri);		

		return findCursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		UriInfo uriInfo = new UriInfo(uri, selection, selectionArgs);     

        int count = dbHelper.getWritableDatabase().update(uriInfo.table, values, uriInfo.selection,uriInfo.selectionArgs);
        if (count > 0)
        	notifyChange(uri); 
        
        return count;
	}
	
	private void notifyChange(Uri uri) {
	}

}
