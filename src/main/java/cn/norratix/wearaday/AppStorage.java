/*
 * Builds the app's storage paths and keeps a small key/value settings file. Static helpers prefer
 * external storage under a NORRATIX/store tree when its state is "mounted" and fall back to the
 * cache directory of AppContext; some of them also create directories on the way. A singleton
 * instance, holding the first Context given to getInstance, reads and writes a Properties file
 * named config in an app-private directory. saveSetting reads that file, changes one key and
 * writes every key back on each call.
 */
package cn.norratix.wearaday;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppStorage {
    /**
     * Built at class load, e.g. "<external>/NORRATIX/store/apks/410.apk".
     */
    public static final String apkPath = (getApkDirectory() + "410.apk");
    private static AppStorage instance;
    /**
     * Computed at class load, so loading this class already creates <root>/file/ through
     * ensureDirectory; the value ends with face plus a separator.
     */
    public static final String facePath = (ensureDirectory("file/") + "face" + File.separator);
    public static final String imageDir = ("/NORRATIX/store/file/image" + File.separator);
    public static final String previewDir = ("/NORRATIX/store/file/preview" + File.separator);
    /**
     * ensureTempDirectory appends this to getExternalRoot and creates the result.
     */
    public static final String tempDir = ("/NORRATIX/store/file/temp" + File.separator);
    public static final String tempFileDir = ("file/temp" + File.separator);
    private Context context;

    public static String getExternalRoot() {
        // Compares with the literal "mounted", the state Environment reports when external storage
        // can be read and written.
        if (Environment.getExternalStorageState().equals("mounted")) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }
        return AppContext.getInstance().getCacheDir().getPath();
    }

    public static String getApkDirectoryFor(Context context) {
        return getApkDirectory();
    }

    public static String getApkDirectory() {
        // Only builds the path; nothing here creates the directory.
        return Environment.getExternalStoragePublicDirectory("/NORRATIX/store/apks/").getAbsolutePath() + "/";
    }

    public static String getStorageRoot() {
        if (Environment.getExternalStorageState().equals("mounted")) {
            return Environment.getExternalStoragePublicDirectory("/NORRATIX/store/").getAbsolutePath() + File.separator;
        }
        return AppContext.getInstance().getCacheDir().getPath();
    }

    /**
     * Only the first call stores its context; later calls return the same instance and ignore
     * their argument.
     */
    public static AppStorage getInstance(Context context) {
        if (instance == null) {
            instance = new AppStorage();
            instance.context = context;
        }
        return instance;
    }

    /**
     * Creates the root, then root + str, and returns that path whether or not mkdirs succeeded.
     * With storage mounted, "file/" gives "<external>/NORRATIX/store/file/".
     */
    public static String ensureDirectory(String str) {
        String storageRoot = getStorageRoot();
        String str2 = storageRoot + str;
        File file = new File(storageRoot);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(str2);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str2;
    }

    private void storeSettings(Properties properties) {
        FileOutputStream fileOutputStream = null;
        try {
            // getDir returns the app-private directory named config, creating it if needed, and
            // the file inside it is also named config.
            File file = new File(this.context.getDir("config", 0), "config");
            fileOutputStream = new FileOutputStream(file);
            // Writes every property into the file, replacing its old content, with no comment line
            // of its own.
            properties.store(fileOutputStream, null);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream may still be null here; any failure while closing is ignored
            try {
                fileOutputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns getExternalRoot() + tempDir after creating that directory if it is absent.
     */
    public static String ensureTempDirectory() {
        String path = getExternalRoot() + tempDir;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Setting a key that already exists replaces its value; all other keys are written back
     * unchanged.
     */
    public void saveSetting(String str, String str2) {
        Properties loadSettings = loadSettings();
        loadSettings.setProperty(str, str2);
        storeSettings(loadSettings);
    }

    public String getSetting(String str) {
        Properties loadSettings = loadSettings();
        // A missing key, or a settings file that could not be read, gives null here.
        if (loadSettings != null) {
            return loadSettings.getProperty(str);
        }
        return null;
    }

    public Properties loadSettings() {
        FileInputStream fileInputStream = null;
        Properties properties = new Properties();
        try {
            fileInputStream = new FileInputStream(this.context.getDir("config", 0).getPath() + File.separator + "config");
            properties.load(fileInputStream);
        } catch (Exception e) {
        } finally {
            // The stream may still be null here; any failure while closing is ignored
            try {
                fileInputStream.close();
            } catch (Exception e) {
            }
        }
        return properties;
    }
}
