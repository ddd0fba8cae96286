/*
 * Loader callbacks that query the device's external image store and feed the photo grid. Loader 0
 * fetches every image, newest first; loader 1 fetches images whose path contains a given folder
 * path. Each row becomes an ImageItem. On the first load the images are also grouped into NameRef
 * folders by parent directory, and later folder choices reuse these groups. The grid adapter
 * receives the full list and prior selections are restored; folderLoaded then stops regrouping on
 * later loads.
 */
package cn.norratix.wearaday.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.norratix.wearaday.model.ImageItem;
import cn.norratix.wearaday.model.NameRef;

class MediaCursorCallbacks implements LoaderManager.LoaderCallbacks {
    final PhotoGridFragment fragment;
    /**
     * Column order matters: entries 0 to 2 are read as path, display name and date added, both in
     * queries and when reading rows.
     */
    private final String[] projection;

    MediaCursorCallbacks(PhotoGridFragment fragment) {
        this.fragment = fragment;
        projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID};
    }

    public void loadFolders(Loader loader, Cursor data) {
        if (data != null) {
            List<ImageItem> images = new ArrayList<ImageItem>();
            // An empty cursor leaves the adapters and folderLoaded unchanged.
            if (data.getCount() > 0) {
                data.moveToFirst();
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(projection[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(projection[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(projection[2]));

                    ImageItem image = new ImageItem(path, name, dateTime);
                    images.add(image);

                    // Folders are built only on the first non-empty load; later loads only replace
                    // the image list.
                    if (!fragment.folderLoaded) {
                        // 获取文件夹名称
                        File imageFile = new File(path);
                        File folderFile = imageFile.getParentFile();
                        NameRef folder = new NameRef();
                        // refId holds the folder's short name, which the popup selection shows as
                        // the folder title; name holds its absolute path.
                        folder.refId = folderFile.getName();
                        folder.name = folderFile.getAbsolutePath();
                        // The image that creates a folder becomes its owner; rows from loader 0
                        // arrive newest first, so that is the folder's most recently added image.
                        folder.owner = image;
                        // The first image of a folder creates its entry, and later images from the
                        // same folder are appended to the items of the entry found by indexOf.
                        if (!fragment.folders.contains(folder)) {
                            List<ImageItem> imageList = new ArrayList<ImageItem>();
                            imageList.add(image);
                            folder.items = imageList;
                            fragment.folders.add(folder);
                        } else {
                            NameRef  f = fragment.folders.get(fragment.folders.indexOf(folder));
                            f.items.add(image);
                        }
                    }

                } while (data.moveToNext());
                fragment.imageAdapter.setItems(images);
                if (fragment.selectedPaths != null && fragment.selectedPaths.size() > 0) {
                    fragment.imageAdapter.restoreSelection(fragment.selectedPaths);
                }
                fragment.folderAdapter.setItems(fragment.folders);
                fragment.folderLoaded = true;
            }
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Id 0 needs no args; id 1 reads "path" from args, so args must be non-null; any other id
        // yields null.
        if (id == 0) {
            return new CursorLoader(fragment.getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, projection[2] + " DESC");
        } else if (id == 1) {
            String folderPath = args.getString("path");
            return new CursorLoader(fragment.getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, projection[0] + " like ?", new String[]{"%" + folderPath + "%"},
                    projection[2] + " DESC");
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadFolders(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
