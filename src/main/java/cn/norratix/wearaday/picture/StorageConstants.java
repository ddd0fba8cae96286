/*
 * Fixed storage paths; sourceDir is the folder SearchService creates and watches, with a trailing
 * slash.
 */
package cn.norratix.wearaday.picture;

import android.os.Environment;

import java.io.File;

public class StorageConstants {
    public static final String sourceSubDir = File.separator + "norratix" + File.separator +"source"+File.separator;
    public static final String sourceDir = Environment.getExternalStorageDirectory().getPath() + "/" + "NORRATIX/store/file/source/";

}
