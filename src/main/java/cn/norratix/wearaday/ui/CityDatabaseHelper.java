/*
 * SQLiteOpenHelper pointed at an absolute path in the app's files folder rather than the default
 * database folder, at schema version 1.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Opens the city database that CityDbCopyTask copies from the assets into the files folder
 * (files/cities.db, table city: name_cn, pinyin, pym).
 */
class CityDatabaseHelper extends SQLiteOpenHelper {
    final ChooseLocationActivity activity;

    CityDatabaseHelper(Context context, ChooseLocationActivity activity) {
        // Passing a full path as the name makes the helper open that exact file. A file already
        // there is opened as it is, and onCreate runs only when its version is still 0.
        super(context, new File(context.getFilesDir(), "cities.db").getPath(), null, 1);
        this.activity = activity;
    }

    /**
     * Only when no copy could be made: an empty table, so searches find nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists city (name_cn text, pinyin text, pym text)");
    }

    /**
     * Empty: the version is fixed at 1, so no upgrade step runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
