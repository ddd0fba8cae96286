/*
 * Static helpers that read and write watch-face records through the app's content provider, using
 * three tables: download_face, diy_watch and local_watches. Each query maps cursor columns by name
 * onto Facer setters and closes the cursor before returning. The insert and update helpers map
 * Facer getters back onto the same column names, so renaming a column in one place means renaming
 * it in its counterpart. Most methods return an empty list, 0, false or null for a null context,
 * while the three writers that take a context require it to be non-null.
 */
package cn.norratix.wearaday.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import cn.norratix.wearaday.model.Facer;

public class WatchRepository {


    public static List items = new ArrayList();

    /**
     * Returns the same constant for every id; the id is not consulted.
     */
    public static String getKey(int id)
    {
        return "ZIP_PASSWORD_PLACEHOLDER";
    }


    /**
     * Lists every download_face row as a Facer built with the row's _id. No selection or sort
     * order is passed, so rows come in whatever order the provider returns.
     */
    public static List queryDownloadFaces(Context context) {
        List items = new ArrayList();
        if (context == null) {
            return items;
        }

        Cursor cursor = context.getContentResolver().query(Uri.parse("content://cn.norratix.wearaday.provider/download_face"), null, null, null, null);
        // A null cursor or zero rows skips the loop and yields an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // Each pass creates a new Facer, so every row becomes its own list entry.
                    Facer item = new Facer(cursor.getInt(cursor.getColumnIndex("_id")));
                    item.setTitle(cursor.getString(cursor.getColumnIndex("name")));
                    item.setSourceUrl(cursor.getString(cursor.getColumnIndex("zipUrl")));
                    item.setIcon(cursor.getString(cursor.getColumnIndex("iconUrl")));
                    item.setPreviewPicture(cursor.getString(cursor.getColumnIndex("previewUrl")));
                    item.setFileSize(cursor.getInt(cursor.getColumnIndex("fileSize")));
                    item.setCategoryId(cursor.getInt(cursor.getColumnIndex("categoryId")));
                    // isLocal is stored as an integer; any non-zero value reads back as favorite.
                    item.setFavorite(cursor.getInt(cursor.getColumnIndex("isLocal")) != 0);
                    items.add(item);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return items;
    }

    /**
     * Reads only the first diy_watch row. Returns null when the context is null, the cursor is
     * null or the table is empty.
     */
    public static Facer queryFirstDiyWatch(Context context) {
        Facer item = null;
        if (context == null) {
            return item;
        }
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://cn.norratix.wearaday.provider/diy_watch"), null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                item = new Facer();
                item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                item.setTitle(cursor.getString(cursor.getColumnIndex("name")));
                item.setName(cursor.getString(cursor.getColumnIndex("fileName")));
                item.setSourceUrl(cursor.getString(cursor.getColumnIndex("zipPath")));
                item.setPreviewPicture(cursor.getString(cursor.getColumnIndex("previewPath")));
                item.setFacerType(cursor.getInt(cursor.getColumnIndex("shape")));
                item.setFileSize(cursor.getInt(cursor.getColumnIndex("zipSize")));
                // isUpload maps to the selected flag, matching what insertDiyWatch writes.
                item.setSelected(cursor.getInt(cursor.getColumnIndex("isUpload")) != 0);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return item;
    }

    /**
     * Counts download_face rows by fetching the whole unfiltered cursor; a null context or null
     * cursor counts as 0.
     */
    public static int countDownloadFaces(Context context) {
        if (context == null) {
            return 0;
        }

        Cursor cursor = context.getContentResolver().query(Uri.parse("content://cn.norratix.wearaday.provider/download_face"), null, null, null, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Writes the same columns that queryLocalWatches reads back, with the favorite flag going into
     * isLocal.
     */
    public static void insertLocalWatch(Context context, Facer item) {
        ContentValues values = new ContentValues();
        values.put("_id", item.getId());
        values.put("name", item.getTitle());
        values.put("zipUrl", item.getSourceUrl());
        values.put("iconUrl", item.getIcon());
        values.put("previewUrl", item.getPreviewPicture());
        values.put("fileSize", item.getFileSize());
        values.put("categoryId", item.getCategoryId());
        values.put("isLocal", item.isFavorite());
        values.put("shape", item.getFacerType());
        context.getContentResolver().insert(Uri.parse("content://cn.norratix.wearaday.provider/local_watches"), values);
    }

    /**
     * Uses the same mapping as queryDownloadFaces plus the shape column, reading from
     * local_watches into an ArrayList.
     */
    public static ArrayList queryLocalWatches(Context context) {
        ArrayList items = new ArrayList();
        if (context == null) {
            return items;
        }

        Cursor cursor = context.getContentResolver().query(Uri.parse("content://cn.norratix.wearaday.provider/local_watches"), null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Facer item = new Facer(cursor.getInt(cursor.getColumnIndex("_id")));
                    item.setTitle(cursor.getString(cursor.getColumnIndex("name")));
                    item.setSourceUrl(cursor.getString(cursor.getColumnIndex("zipUrl")));
                    item.setIcon(cursor.getString(cursor.getColumnIndex("iconUrl")));
                    item.setPreviewPicture(cursor.getString(cursor.getColumnIndex("previewUrl")));
                    item.setFileSize(cursor.getInt(cursor.getColumnIndex("fileSize")));
                    item.setCategoryId(cursor.getInt(cursor.getColumnIndex("categoryId")));
                    item.setFavorite(cursor.getInt(cursor.getColumnIndex("isLocal")) != 0);
                    item.setFacerType(cursor.getInt(cursor.getColumnIndex("shape")));
                    items.add(item);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return items;
    }

    /**
     * True when at least one local_watches row has this _id, which is bound as a selection
     * argument.
     */
    public static boolean hasLocalWatch(Context context, int id) {
        if (context == null) {
            return false;
        }

        Cursor cursor = context.getContentResolver().query(Uri.parse("content://cn.norratix.wearaday.provider/local_watches"), null, "_id = ?", new String[]{String.valueOf(id)}, null);
        if (cursor != null) {
            if (cursor.getCount() > 0 ) {
                // The cursor is closed on both the found and not-found paths before returning.
                cursor.close();
                return true;
            }
            cursor.close();
        }

        return false;
    }

    /**
     * Deletes local_watches rows whose _id matches and returns the provider's count of deleted
     * rows, or 0 for a null context.
     */
    public static int deleteLocalWatchById(Context context, int id) {
        if (context == null) {
            return 0;
        }
        return context.getContentResolver().delete(Uri.parse("content://cn.norratix.wearaday.provider/local_watches"), "_id = '" + id + "'", null);
    }

    /**
     * Rewrites only the isLocal column of the row with this bean's id and returns how many rows
     * the provider updated.
     */
    public static int updateLocalFlag(Context context, Facer bean) {
        ContentValues values = new ContentValues();
        values.put("isLocal", bean.isFavorite());
        String[] idArgs = {String.valueOf(bean.getId())};
        return context.getContentResolver().update(Uri.parse("content://cn.norratix.wearaday.provider/local_watches"), values, "_id = ?", idArgs);
    }


    /**
     * When DIY watch face is made, it records information into database.
     *
     * @param context The application environment
     * @param bean    The data getting from upper layer
     * @return The URI of the record which is recorded into database
     */
    public static Uri insertDiyWatch(Context context, Facer bean) {
        ContentValues values = new ContentValues();
        values.put("_id", bean.getId());
        // trim() is called on title and name, so both must be non-null; the other fields go in
        // unchanged.
        values.put("name", bean.getTitle().trim());
        values.put("fileName", bean.getName().trim());
        values.put("zipPath", bean.getSourceUrl());
        values.put("previewPath", bean.getPreviewPicture());
        values.put("zipSize", bean.getFileSize());
        // The selected flag is stored as isUpload; queryDiyWatch and queryAllDiyWatches map it
        // back to setSelected.
        values.put("isUpload", bean.isSelected());
        values.put("shape", bean.getFacerType());
        return context.getContentResolver().insert(Uri.parse("content://cn.norratix.wearaday.provider/diy_watch"), values);
    }

    /**
     * Looks up the diy_watch row with this _id. If several rows match, each pass overwrites the
     * same Facer, so the last row's values are returned. With no match, or with a null context or
     * cursor, the result is null.
     */
    public static Facer queryDiyWatch(Context context, int id) {
        Facer item = null;
        if (context == null) {
            return item;
        }
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://cn.norratix.wearaday.provider/diy_watch"), null, "_id = ?", new String[]{String.valueOf(id)}, null);
        Facer found = new Facer();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    found.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    found.setTitle(cursor.getString(cursor.getColumnIndex("name")));
                    found.setName(cursor.getString(cursor.getColumnIndex("fileName")));
                    found.setSourceUrl(cursor.getString(cursor.getColumnIndex("zipPath")));
                    found.setPreviewPicture(cursor.getString(cursor.getColumnIndex("previewPath")));
                    found.setFacerType(cursor.getInt(cursor.getColumnIndex("shape")));
                    found.setFileSize(cursor.getInt(cursor.getColumnIndex("zipSize")));
                    found.setSelected(cursor.getInt(cursor.getColumnIndex("isUpload")) != 0);
                } while (cursor.moveToNext());
            }
            // Assigned only once at least one row exists, so the empty Facer is not returned on a
            // miss.
            item = found;
        }
        if (cursor != null) {
            cursor.close();
        }
        return item;
    }


    /**
     * Unlike the other list queries, a null context returns null rather than an empty list; a null
     * cursor or an empty table returns an empty list.
     */
    public static ArrayList queryAllDiyWatches(Context context) {
        ArrayList items = null;
        if (context == null) {
            return items;
        }

        items = new ArrayList();
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://cn.norratix.wearaday.provider/diy_watch"), null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Facer item = new Facer();
                    item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    item.setTitle(cursor.getString(cursor.getColumnIndex("name")));
                    item.setName(cursor.getString(cursor.getColumnIndex("fileName")));
                    item.setSourceUrl(cursor.getString(cursor.getColumnIndex("zipPath")));
                    item.setPreviewPicture(cursor.getString(cursor.getColumnIndex("previewPath")));
                    item.setFacerType(cursor.getInt(cursor.getColumnIndex("shape")));
                    item.setFileSize(cursor.getInt(cursor.getColumnIndex("zipSize")));
                    item.setSelected(cursor.getInt(cursor.getColumnIndex("isUpload")) != 0);
                    items.add(item);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return items;
    }

    /**
     * Deletes diy_watch rows with this _id and returns the deleted count, or 0 for a null context.
     */
    public static int deleteDiyWatchById (Context context, int id)
    {
        if (context == null)
        {
            return 0;
        }

        return context.getContentResolver().delete(Uri.parse("content://cn.norratix.wearaday.provider/diy_watch"), "_id = '" + id + "'", null);
    }

    /**
     * Deletes every diy_watch row whose name column equals the given name, so duplicates all go.
     * Returns the deleted count, or 0 for a null context.
     */
    public static int deleteDiyWatchByName (Context context, String name)
    {
        if (context == null)
        {
            return 0;
        }

        // The name is bound as an argument rather than concatenated into the selection.
        return context.getContentResolver().delete(Uri.parse("content://cn.norratix.wearaday.provider/diy_watch"), "name = ?", new String[]{String.valueOf((Object) name)});
    }
}
