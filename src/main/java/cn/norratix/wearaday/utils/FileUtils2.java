/*
 * Static file helpers with no shared state: they build a timestamped path for a new image, format
 * byte counts, write bitmaps as PNG files and keep only the five newest files in the temp folder.
 * They also copy, delete and clear files, write the watch face JSON list, and read files back as
 * text or bytes. Paths are joined as strings from AppStorage values, so the storage root must end
 * with a separator for the folder names appended to it. The reading and writing methods, except
 * copyFile, print I/O errors and return false, null, an empty string or the path instead of
 * throwing.
 */
package cn.norratix.wearaday.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;

import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.model.AppItem2;

public class FileUtils2 {

    /**
     * Returns a .jpg path without creating the file on disk. The name is multi_image_ plus the
     * current time in yyyyMMdd_HHmmss form. The file goes in the public Pictures folder when
     * external storage is mounted, and in the app cache folder otherwise. Two calls within the
     * same second get the same name.
     */
    public static File createImageFile(Context context) {
        File imageFile = null;
        // "mounted" is the MEDIA_MOUNTED state string, so read-only or absent storage takes the
        // cache branch.
        if (Environment.getExternalStorageState().equals("mounted")) {
            File storageDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                    .format(new Date());

            String imageFileName = "multi_image_" + timeStamp;

            imageFile = new File(storageDir, imageFileName + ".jpg");
        } else {
            File storageDir = context.getCacheDir();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                    .format(new Date());
            String imageFileName = "multi_image_" + timeStamp;
            imageFile = new File(storageDir, imageFileName + ".jpg");
        }
        return imageFile;
    }

    /**
     * The type argument is ignored, so every value gets the same prefix.
     */
    public static String getDirectoryPrefix(int type) {
        return "GmPlYm/";
    }

    /**
     * @return B/KB/MB/G
     */
    public static String formatFileSize(long fileS) {// 转换文件大小
        // The "0.00" pattern keeps two decimals, and each unit divides by a power of 1024: 1536
        // gives "1.50KB", 1048576 gives "1.00MB" and 500 gives "500.00B". Negative sizes fall into
        // the bytes branch.
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * Writes name.png into the public previewDir folder, deleting any file of that name first. It
     * returns the path even if opening or writing failed, for example when the folder does not
     * exist. PNG is lossless, so the quality of 90 has no effect.
     */
    public static String saveBitmapAsPng(String name, Bitmap bitmap) {
        String path = Environment.getExternalStoragePublicDirectory(AppStorage.previewDir)
                .getAbsolutePath();
        File file = new File(path + File.separator + name + ".png");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * Wraps each entry of the temp folder in an AppItem2 that carries its name, absolute path and
     * modification time. It sorts them newest first with ModifiedTimeComparator and deletes every
     * entry after the first five.
     */
    public static void trimCacheFiles() {
        List<AppItem2> rows = new ArrayList<AppItem2>();
        String path = AppStorage.getStorageRoot() + AppStorage.tempFileDir;
        File dir = new File(path);
        File[] filelist = dir.listFiles();

        for (int i = 0; i < filelist.length; i++) {
            AppItem2 ai = new AppItem2();
            File appFile = filelist[i];
            ai.setLabel(appFile.getName());

            // The package-name field carries the absolute path that the deletion loop reads back.
            ai.setPackageName(appFile.getAbsolutePath());
            ai.setLastUsed(appFile.lastModified());
            rows.add(ai);
        }
        Collections.sort(rows, new ModifiedTimeComparator());
        //save recent 5 files only;
        for (int i = 0; i < rows.size(); i++) {
            // Indices 0 to 4 are the five newest, so with 8 files, indices 5, 6 and 7 are deleted.
            // Equal timestamps keep their listing order because Collections.sort is stable.
            if (i > 4) {
                AppItem2 item = rows.get(i);
                File file = new File(item.getPackageName());
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Decodes the resource and writes it as a PNG to path. A null context does nothing, and I/O
     * errors are printed.
     */
    public static void saveResourceAsPng(Context context, int resId, String path) {
        if (context != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            File file = new File(path);

            FileOutputStream fileOutputStream = null;

            try {
                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies src to dest in 5 KB chunks through buffered streams. dest is created or truncated,
     * and any IOException reaches the caller.
     */
    public static void copyFile(File src, File dest) throws IOException {
        FileInputStream in = new FileInputStream(src);
        BufferedInputStream bi = new BufferedInputStream(in);

        FileOutputStream out = new FileOutputStream(dest);
        BufferedOutputStream bo = new BufferedOutputStream(out);

        byte[] buffer = new byte[5 * 1024];
        int length;
        while ((length = bi.read(buffer)) != -1) {
            bo.write(buffer, 0, length);
        }
        bo.flush();

        bi.close();
        bo.close();

        out.close();
        in.close();
    }

    /**
     * Writes bitmap as faceName.png under file/face in the storage root, creating the folder
     * first. It returns false for a null bitmap or when the file cannot be opened, and otherwise
     * whatever compress returns. The finally block closes the stream whether compress returns or
     * throws.
     */
    public static boolean saveFaceBitmap(Bitmap bitmap, String faceName) {
        File dir;
        if (bitmap == null) {
            return false;
        }
        dir = new File(AppStorage.getStorageRoot() + "file/face");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(AppStorage.getStorageRoot() + "file/face/" + faceName
                    + ".png");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        try {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        } finally {
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when path names an existing regular file at the time of the check, whatever
     * delete then returns. Directories and missing paths give false.
     */
    public static boolean deleteFile(String path) {
        SecurityManager sm = new SecurityManager();
        File file = new File(path);
        // The permission check runs before any deletion, so a SecurityException from it leaves the
        // file in place.
        sm.checkDelete(path);
        boolean result = false;

        if (file.isFile()) {
            file.delete();
            result = true;
        }
        return result;
    }

    /**
     * Overwrites watchface.json in the face folder. getBytes() uses the platform default
     * charset, which is UTF-8 on Android.
     */
    public static boolean saveWatchfaceJson(JSONArray faces) {
        // The target folder is the one WatchFaceFiles gives for "default"; if it does not exist,
        // opening fails and false is returned.
        String targetPath = WatchFaceFiles.faceDirectory("default");
        File file = new File(targetPath, "watchface.json");
        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(file);
            // Opening without append truncates the file, so the trimmed serialized array fully
            // replaces the old list.
            outStream.write(faces.toString()
                    .trim()
                    .getBytes());
            outStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares names only, against the direct entries of path, and returns true at the first
     * match. An empty folder gives false.
     */
    public static boolean containsFileName(File file, File path) {
        boolean ret = false;
        File[] files = path.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (file.getName()
                    .equals(files[i].getName())) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Deletes each direct entry of path and returns true once the listing succeeds, even if single
     * deletes fail, as they do for non-empty subfolders. An empty path string or an unlistable
     * path gives false.
     */
    public static boolean clearDirectory(String path) {
        boolean ret = false;
        if (!path.equals("")) {
            File dir = new File(path);
            File[] files = dir.listFiles();

            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Returns null for a missing file, an empty string if reading throws, and otherwise the bytes
     * decoded as UTF-8.
     */
    public static String readFileAsString(String fileName) {
        String res = "";
        File file = new File(fileName);
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(fileName);
                // available() stands in for the file length, and one read call fills the buffer.
                int length = in.available();
                byte[] buffer = new byte[length];
                in.read(buffer);
                res = EncodingUtils.getString(buffer, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // If opening failed, in is still null, and the exception from this call is
                    // swallowed along with any close error.
                    in.close();
                } catch (Exception e) {
                }
            }
        } else {
            return null;
        }

        return res;
    }

    /**
     * Reads the file the same way as readFileAsString but returns the raw bytes. A missing file or
     * a read error gives null.
     */
    public static byte[] readFileBytes(String fileName) {
        byte[] res = null;
        File file = new File(fileName);
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(fileName);
                int length = in.available();
                byte[] buffer = new byte[length];
                in.read(buffer);
                res = buffer;
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }
}
