/*
 * Pairs a MediaStore image id with a thumbnail path, both set through setters. toJson flattens a
 * list of these into one JSON array string, matching each id to its thumbnail's file name.
 */
package cn.norratix.wearaday.model;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One picture of the thumbnails sent to the watch: the MediaStore id of the image and the path of
 * its thumbnail, whose file name is the entry's name in the zip.
 */
public class ThumbnailEntry {
    private int imageId;
    private String path;

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * A JSON array of {"imageId", "name"}; an entry whose put fails is left out.
     */
    public static String toJson(List<ThumbnailEntry> list) {
        JSONArray array = new JSONArray();
        for (ThumbnailEntry entry : list) {
            try {
                JSONObject object = new JSONObject();
                object.put("imageId", entry.imageId);
                // Only the last path segment is written, e.g. "/cache/thumbs/17.jpg" gives
                // "17.jpg". A null path gives an empty name instead of an exception.
                object.put("name", entry.path == null ? "" : new File(entry.path).getName());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty list gives "[]".
        return array.toString();
    }
}
