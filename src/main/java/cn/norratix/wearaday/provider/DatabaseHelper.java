/*
 * Defines the SQLite schema of store.db and rebuilds it whenever the stored schema version
 * differs. SQLiteOpenHelper calls onCreate the first time the file is opened and onUpgrade when
 * the on-disk version is lower than DATABASEVERSION. The upgrade path drops every table and calls
 * onCreate again, so all seven tables always have the schema written here.
 */
package cn.norratix.wearaday.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private Context context;
	private static final String DATABASENAME = "store.db";
	/**
	 * Raising this number makes the next open run onUpgrade, which throws away all stored rows
	 * instead of migrating them.
	 */
	private static final int DATABASEVERSION = 9;

	public DatabaseHelper(Context context) {
		super(context, DATABASENAME, null, DATABASEVERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		

		String download_apps = "Create table download_apps (_id INTEGER PRIMARY KEY,iAppId INTEGER,sAppName TEXT,sApkUrl TEXT,sIconUrl TEXT,sVerName TEXT,sPkg TEXT,iTotalSize INTEGER,refer TEXT);";
		
		String local_apps = "Create table local_apps (_id INTEGER PRIMARY KEY,name TEXT,pkg TEXT,verName TEXT,verCode INTEGER,block BOOLEAN,vibration BOOLEAN,size INTEGER);";
		
		String vibration_apps = "Create table vibration_apps (_id INTEGER PRIMARY KEY,name TEXT,pkg TEXT,verName TEXT,verCode INTEGER,block BOOLEAN,vibration BOOLEAN,size INTEGER);";

		String download_face = "Create table download_face (_id INTEGER PRIMARY KEY,name TEXT,zipUrl TEXT,iconUrl TEXT,previewUrl TEXT,fileSize INTEGER,categoryId INTEGER,isLocal BOOLEAN,shape INTEGER);";
		
		// AUTOINCREMENT stops the ids of deleted DIY faces from being handed out again. The other
		// tables use plain INTEGER PRIMARY KEY, which is an alias for the rowid and may reuse the
		// largest freed id.
		String diy_watch = "Create table diy_watch (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT ,englishName TEXT ,fileName TEXT ,zipPath TEXT ,previewPath TEXT ,isUpload BOOLEAN , shape INTEGER ,zipSize INTEGER);";

		String local_watches = "Create table local_watches (_id INTEGER PRIMARY KEY,name TEXT,zipUrl TEXT,iconUrl TEXT,previewUrl TEXT,fileSize INTEGER,categoryId INTEGER,isLocal BOOLEAN,shape INTEGER);";
		
		String music_sync = "Create table music_sync (_id INTEGER PRIMARY KEY,musicid INTEGER,title TEXT);";
		
		try {

			// create tables
			db.execSQL(download_apps);
			db.execSQL(local_apps);
			db.execSQL(vibration_apps);
			db.execSQL(download_face);
			db.execSQL(diy_watch);
			db.execSQL(local_watches);
			db.execSQL(music_sync);

		} catch (Exception e) {
			// Rethrowing as an Error makes the failing statement abort the open call instead of
			// returning a database that lacks the later tables.
			throw new Error(e.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS download_apps;");
		db.execSQL("DROP TABLE IF EXISTS local_apps;");
		db.execSQL("DROP TABLE IF EXISTS vibration_apps;");
		db.execSQL("DROP TABLE IF EXISTS download_face;");
		db.execSQL("DROP TABLE IF EXISTS diy_watch;");
		db.execSQL("DROP TABLE IF EXISTS local_watches;");
		db.execSQL("DROP TABLE IF EXISTS music_sync;");
		
		
		// recreate
		onCreate(db);
	}
}
