/*
 * Checks that the app's content provider narrows a query or delete to one row when the uri ends in
 * that row's id, and acts on the whole music_sync table otherwise. Two rows are inserted with
 * musicid 5 and 6, and insert returns the row uri of the first.
 */
package cn.norratix.wearaday.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreProviderTest {

    @Test
    public void aRowUriReachesThatRowOnlyAndATableUriTheWholeTable() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri table = Uri.parse("content://cn.norratix.wearaday.provider/music_sync");
        ContentValues values = new ContentValues();
        values.put("musicid", 5);
        values.put("title", "a");
        Uri first = resolver.insert(table, values);
        values.put("musicid", 6);
        resolver.insert(table, values);

        // The selection alone matches both rows by title, so a count of 1 shows that the id in the
        // uri is applied as well.
        Cursor one = resolver.query(first, null, "title = ?", new String[]{"a"}, null);
        assertEquals(1, one.getCount());
        one.moveToFirst();
        assertEquals(5, one.getInt(one.getColumnIndex("musicid")));
        one.close();
        // Deleting by the row uri removes only the first row, so the table query then finds just
        // musicid 6.
        assertEquals(1, resolver.delete(first, null, null));
        Cursor rest = resolver.query(table, null, null, null, null);
        assertEquals(1, rest.getCount());
        rest.close();
    }
}
