/*
 * Turns picture URIs from pickers into file-system paths, so callers can open or copy the file.
 * getPath handles file, document and content URIs, getGalleryPath handles a gallery result Intent,
 * and both end in getDataColumn, which queries a content provider for the media DATA column.
 * handleResult resolves the path with getPath and then copies the file into the default face
 * folder.
 */
package cn.norratix.wearaday.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * 由图片Uri取得文件绝对路径
 */
public class ImagePathUtil {

    /**
     * file: URIs give their path; document URIs (4.4+) are resolved through the media and
     * download providers or the external storage root; other content: URIs through their _data
     * column. null when no path can be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: URI already carries the path, so no provider is asked.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form "type:rest": for example "primary:DCIM/a.jpg" splits into
            // "primary" and "DCIM/a.jpg".
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is mapped, and any other volume gives null; the length
                // check keeps split[1] in range.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // A download document id is a numeric row id appended to the public downloads
                    // URI; a non-numeric id throws NumberFormatException and gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // The part after the colon is used as the _id that selects the row in the external
                // images table.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?",
                        new String[] {split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * A gallery pick's file path from the media store's DATA column, for the screens that pick
     * pictures for a post, a reply, a comment or help feedback. null for a result without a URI,
     * for the Samsung gallery's URIs, which give no path, and when the query finds no row.
     */
    public static String getGalleryPath(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri == null || uri.toString().substring("content://".length()).startsWith("com.sec.android.gallery3d")) {
            return null;
        }
        return getDataColumn(context, uri, null, null);
    }

    /**
     * The editor's picked picture (request 101): copied into the face folder under its own name,
     * as a picked face file is. Nothing happens when the Uri gives no path.
     */
    public static void handleResult(Activity activity, Uri uri) {
        String path = getPath(activity, uri);
        String faceDir = WatchFaceFiles.faceDirectory("default");
        // A copy is attempted only when both a path and the face folder exist; an IOException is
        // only logged, so callers get no sign of failure.
        if (path != null && faceDir != null) {
            File source = new File(path);
            try {
                FileUtils2.copyFile(source, new File(faceDir, source.getName()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the resolver for the DATA column of the first matching row. It returns null when the
     * provider gives no cursor or no row, or when the query throws; the exception is logged.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the result has no DATA column; that falls into
                // the catch and gives null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally closes the cursor on every path, including the early return inside the
            // try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
