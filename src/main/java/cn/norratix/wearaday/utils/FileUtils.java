package cn.norratix.wearaday.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
    public FileUtils() {
        super();
    }

    /**
     * Creates an empty .jpg file in the public Pictures directory. The name is built from the
     * current time, pattern yyyyMMdd_HHmmss, plus the digits createTempFile adds to keep names
     * unique. Returns null when the file cannot be created.
     */
    public static Uri createImageUri() {
        String fileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File picturesDir = Environment.getExternalStoragePublicDirectory("Pictures");
        File imageFile;
        try {
            imageFile = File.createTempFile(fileName, ".jpg", picturesDir);
        }
        catch(IOException e) {
            e.printStackTrace();
            imageFile = null;
        }

        return imageFile == null ? null : Uri.fromFile(imageFile);
    }

    /**
     * Overwrites dest with source in one channel transfer. IO errors are logged, not thrown, and
     * both channels are closed in finally.
     */
    public static void copyFile(File source, File dest) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(source).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if(inChannel != null) {
                    inChannel.close();
                }
                if(outChannel != null) {
                    outChannel.close();
                }
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }
    }
}
