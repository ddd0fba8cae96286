/*
 * Opens music.db at version 1 and, on first open, creates a music table with an integer _id column
 * and a text title column. An upgrade changes nothing.
 */
package cn.norratix.wearaday.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MusicDbHelper extends SQLiteOpenHelper {

	public MusicDbHelper(Context context) {
		super(context, "music.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " +  "music" + " (_id integer, " + "title text" + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
}
