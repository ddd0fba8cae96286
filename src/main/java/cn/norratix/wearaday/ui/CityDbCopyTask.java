/*
 * Background task that copies the bundled cities.db asset into the app's private files and opens
 * it through CityDatabaseHelper off the main thread. It then hands the database to
 * ChooseLocationActivity on the main thread.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class CityDbCopyTask extends AsyncTask {
final ChooseLocationActivity activity;

CityDbCopyTask(ChooseLocationActivity activity) {
	this.activity = activity;
}

protected SQLiteDatabase copyDatabase(Void... params) {
	try {
		InputStream in = activity.getAssets().open("cities.db");
		// MODE_PRIVATE replaces any existing copy, so every run rewrites the file from the asset.
		OutputStream out = activity.openFileOutput("cities.db",
				Context.MODE_PRIVATE);
		byte[] buffer = new byte[1024];
		int read = in.read(buffer);
		while (read != -1) {
			out.write(buffer, 0, read);
			read = in.read(buffer);
		}
		in.close();
		out.close();
	} catch (IOException e) {
		// a failed copy still opens whatever database is present
	}

	return new CityDatabaseHelper(activity, activity).getWritableDatabase();
}

protected void onDatabaseReady(SQLiteDatabase result) {
	// A null result leaves the activity's current database untouched.
	if(result != null) {
		activity.database = result;
	}
}

@Override
protected Object doInBackground(Object... params) {
	return copyDatabase();
}

@Override
protected void onPostExecute(Object result) {
	onDatabaseReady((SQLiteDatabase) result);
}
}
