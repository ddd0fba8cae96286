/*
 * Manages watch face packages on local storage: received archives are kept as file/<n>.zip,
 * extracted into file/face/ or file/watchFace/, and the face folder is zipped (optionally
 * AES-encrypted) so sendFaceToWatch can push it to a watch through the Wearable Data API. Element
 * lists are parsed from watchface.json, or from the bundled default when that file is empty or
 * missing, into typed info objects, and saveElements serializes them back by their labels. State
 * is shared through folder paths under AppStorage rather than fields, so order matters: extract
 * before parsing, and zip under the same name before sending, since sending reads the temp archive
 * path. A few preference helpers and the compass dial selection also live here.
 */
package cn.norratix.wearaday.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.DigitInfo;
import cn.norratix.wearaday.model.ImageCondInfo;
import cn.norratix.wearaday.model.ImageInfo2;
import cn.norratix.wearaday.model.LayoutConfig;
import cn.norratix.wearaday.model.ShapeInfo;
import cn.norratix.wearaday.model.TextInfo;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchFaceFiles
{
    /**
     * Runs once when the class is first initialised; if the native "sec" library cannot be loaded,
     * UnsatisfiedLinkError aborts initialisation and no member of this class can be used.
     */
    static
    {
        System.loadLibrary("sec");
    }
    // Matches conditional expressions of the form $name<op>value?then:else$
    private static final Pattern conditionPattern = Pattern.compile("(\\$(\\w+)(=|!=|>|<|<=|>=)(\\w+)\\?([^:\\r\\n]*):([^$\\r\\n]*)\\$)");
    private static int selectedIndex = 1;

    private static String appPackage = "cn.norratix.wearaday";

    /**
     * Path and filename are concatenated without a separator, so path must end with one. Returns
     * null when the file is missing, cannot be opened or cannot be decoded by BitmapFactory;
     * inSampleSize 1 decodes at full resolution.
     */
    public static Bitmap loadBitmap(String path, String filename)
    {
        Bitmap bitmap = null;
        String fileName = path + filename;
        if (!new File(fileName).exists())
        {
            return bitmap;
        }
        FileInputStream stream = null;
        try
        {
            stream = new FileInputStream(new File(fileName));
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 1;
            if (stream != null)
            {
                bitmap = BitmapFactory.decodeStream(stream, null, opt);
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 转化Drawable
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap)
    {
        // A null bitmap gives a null drawable rather than an empty one.
        Drawable d = bitmap == null ? null : new BitmapDrawable(bitmap);
        if (bitmap != null)
        {
            ((BitmapDrawable) d).setTargetDensity(360);
        }

        return d;
    }

    public static Drawable loadDrawable(String filepath, String filename, int screenWidth, int rate)
    {
        return loadDrawable(filepath, filename, screenWidth, rate, false);
    }

    /**
     * Only the two name arguments matter: screenWidth, rate and requireDensity do not change the
     * result. An empty folder or file name gives null without touching the disk.
     */
    public static Drawable loadDrawable(String filepath, String filename, int screenWidth, int rate, boolean requireDensity)
    {
        return TextUtils.isEmpty(filepath) || TextUtils.isEmpty(filename) ?
                null : bitmapToDrawable(loadBitmap(filepath, filename));
    }

    /**
     * Maps an angle in degrees to the dial item whose sector contains it, using
     * buildDialItems(number). Each item owns the range (ratio - half, ratio + half], where half is
     * half the spacing: 22.5 for 8 items, 11.25 for 16.
     */
    public static LayoutConfig selectDialItem(float angle, int number)
    {
        // Create the list of layout configs
        ArrayList<LayoutConfig> items = buildDialItems(number);

        // Iterate through them to determine which one is selected
        float segmentAngle = (360f / items.size()) / 2f;
        LayoutConfig selectedItem = null;
        // Item 0 covers (-half, +half], so the angle is first brought into (-half, 360 - half]:
        // 350 becomes -10 and -90 becomes 270.
        angle = angle % 360f;
        if (angle > 360f - segmentAngle)
        {
            angle -= 360f;
        }
        else if (angle <= -segmentAngle)
        {
            angle += 360f;
        }
        // The sectors tile (-half, 360 - half] without overlap, so after normalisation one item
        // matches. With 8 items, 100 falls in (67.5, 112.5], the item at 90; -400 % 360 keeps its
        // sign as -40, which becomes 320 and selects 315.
        for (int i = 0; i < items.size(); ++i)
        {
            if (angle > (items.get(i).getRatio() - segmentAngle) && angle <= (items.get(i).getRatio() + segmentAngle))
            {
                selectedItem = items.get(i);
            }
        }
        // Null comes back only when no sector matched, as for a NaN angle, whose comparisons are
        // all false.
        return selectedItem;
    }

    /**
     * Returns the file/ folder from AppStorage.ensureDirectory; zip names and subfolder names are
     * appended to it directly, so it is expected to end with a separator.
     */
    public static String getFileDir()
    {
        return AppStorage.ensureDirectory("file/");
    }

    // Builds the archive password from the given lengths
    private static String buildZipPassword(int indexA, int indexB)
    {
        String scrambleCode = ScrambleUtils.getScrambledValue(indexA);
        String keyCode = WatchRepository.getKey(indexA);
        String prefix = FileUtils2.getDirectoryPrefix(indexB);
        String directoryCode = prefix.subSequence(0, FileUtils2.getDirectoryPrefix(indexA).length() - 1).toString();
        return scrambleCode + keyCode + directoryCode;
    }

    /**
     * Returns "" when setWatchId has stored nothing.
     */
    public static String getWatchId(Context context)
    {
        SharedPreferences preference = context.getSharedPreferences("sync_watch_id", Context.MODE_PRIVATE);
        return preference.getString("watchId", "");
    }

    /**
     * An empty or null name gives null, which unzipFile treats as nothing to extract.
     */
    public static String resolvePath(String fileName)
    {
        return TextUtils.isEmpty(fileName) ? null : getFileDir() + fileName;
    }

    /**
     * Zips every entry directly under file/face into <pwd>.zip in the temp directory. When encrypt
     * is set, the password comes from pwd's length. Returns the archive path, or null when ZipException is
     * thrown. If file/face is missing, listFiles gives null and the loop throws
     * NullPointerException, which is not caught here.
     */
    public static String zipFaceFiles(String pwd, boolean encrypt)
    {
        String dirPath = AppStorage.ensureTempDirectory();
        net.lingala.zip4j.core.ZipFile zipFile = null;
        String zipName = "";
        ArrayList<File> fileList = new ArrayList<>();
        try
        {
            zipFile = new net.lingala.zip4j.core.ZipFile(dirPath + pwd + ".zip");
            ZipParameters zipParameters = new ZipParameters();
            // In zip4j, method 8 is deflate and level 5 is the normal level.
            zipParameters.setCompressionMethod(8);
            zipParameters.setCompressionLevel(5);

            if (encrypt)
            {
                zipParameters.setEncryptFiles(true);
                // 99 selects zip4j's AES encryption and strength 3 selects a 256-bit key.
                zipParameters.setEncryptionMethod(99);
                zipParameters.setAesKeyStrength(3);
                String password = buildZipPassword(pwd.length(), pwd.length());
                zipParameters.setPassword(password);
            }


            // This is file/face/, the same folder that faceDirectory returns and extractFaceZip
            // fills.
            File fileString = new File(AppStorage.ensureDirectory("file/") + "face");
            File[] files = fileString.listFiles();
            for (int i = 0; i < files.length; i++)
            {
                fileList.add(files[i]);
            }
            zipFile.addFiles(fileList, zipParameters);
            zipName = zipFile.getFile().getPath();
        }
        catch (ZipException e)
        {
            e.printStackTrace();
            zipName = null;
        }
        return zipName;
    }

    /**
     * Reads file/face/watchface.json and builds one info object per JSON object according to its
     * "type". Objects whose type is missing or unknown are skipped. On a JSONException the
     * elements parsed up to that point are returned.
     */
    public static ArrayList parseElements(String path, ArrayList mainList)
    {
        String content = readTextFile(faceDirectory(path) + "watchface.json");
        if (TextUtils.isEmpty(content))
        {
            content = readRawResource(R.raw.default_watch_face);
        }

        ArrayList list = new ArrayList();
        try
        {
            JSONArray jsonArr = new JSONArray(content);
            if (jsonArr.length() > 0)
            {
                int size = jsonArr.length();
                for (int i = 0; i < size; i++)
                {
                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                    String type = jsonObj.optString("type", "");
                    if (!TextUtils.isEmpty(type))
                    {
                        if (type.equals("image"))
                        {
                            ImageInfo2 info = ImageInfo2.fromJson(jsonObj);
                            list.add(info);
                            // Besides going into the returned list, image elements whose font size
                            // field reads "level" are appended to the caller's mainList, which is
                            // changed in place.
                            if (!TextUtils.equals("level", info.getFontSize()))
                            {
                                continue;
                            }
                            mainList.add(info);
                        }
                        else if (type.equals("text"))
                        {
                            TextInfo info = TextInfo.fromJson(jsonObj);
                            list.add(info);
                        }
                        else if (type.equals("shape"))
                        {
                            ShapeInfo info = ShapeInfo.fromJson(jsonObj);
                            list.add(info);
                        }
                        else if (type.equals("digit"))
                        {
                            DigitInfo info = DigitInfo.fromJson2(jsonObj);
                            list.add(info);
                        }
                        else if (type.equals("image_cond"))
                        {
                            ImageCondInfo info = ImageCondInfo.fromJson(jsonObj);
                            list.add(info);
                        }
                    }
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return list;
    }

    public static void setSelectedIndex(int index)
    {
        selectedIndex = index;
    }

    /**
     * Null data is ignored. The bytes become <index>.zip in file/, replacing any earlier file:
     * index 3 gives file/3.zip, the archive that hasFaceFile(3) and extractFaceZip("3") look for.
     */
    public static void saveFaceData(int index, byte[] data)
    {
        if (data != null)
        {
            String path = getFileDir();
            File fileDir = new File(path);
            if (!fileDir.exists())
            {
                fileDir.mkdirs();
            }
            String fileName = buildFileName(index);
            WatchFaceFiles.writeBytesToFile(data, path, fileName);
        }
    }


    /**
     * Deletes everything below file but not file itself. Children of a directory are removed first
     * because File.delete fails on a non-empty directory; delete failures are ignored, so some
     * entries may remain.
     */
    public static void deleteRecursively(File file)
    {
        File[] fileList = file.listFiles();
        if (fileList != null)
        {
            for (File child : fileList)
            {
                if (child.isDirectory())
                {
                    deleteRecursively(child);
                    try
                    {
                        child.delete();
                    }
                    catch (Exception e)
                    {
                    }
                }
                else
                {
                    if (child.exists())
                    {
                        // For a plain file listFiles returns null, so this call does nothing and
                        // the file is then deleted.
                        deleteRecursively(child);
                        try
                        {
                            child.delete();
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
            }
        }
    }

    /**
     * commit writes synchronously; getWatchId reads the same preference file and key.
     */
    public static void setWatchId(String id, Context context)
    {
        SharedPreferences timePreference = context.getSharedPreferences("sync_watch_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = timePreference.edit();
        editor.putString("watchId", id);
        editor.commit();
    }

    /**
     * Does nothing unless the client is already connected, and sends nothing when the temp archive
     * for watchName cannot be read.
     */
    public static void sendFaceToWatch(String watchName, GoogleApiClient mGoogleApiClient)
    {
        if (mGoogleApiClient.isConnected())
        {
            byte[] bytes = FileUtils2.readFileBytes(getZipPath(watchName));
            if (bytes == null)
            {
                File file = new File(getZipPath(watchName));
            }
            else
            {
                Asset asset = Asset.createFromBytes(bytes);
                if (asset != null)
                {
                    // The item carries the face id, the archive as an asset and the current time.
                    // Because the time differs on each call, every put is a changed item, so the
                    // Data API syncs it again even when the archive is unchanged.
                    PutDataMapRequest dataMap = PutDataMapRequest.create("/face_cn");
                    dataMap.getDataMap().putString("id", watchName);
                    dataMap.getDataMap().putAsset("file", asset);
                    dataMap.getDataMap().putLong("time", System.currentTimeMillis());
                    PutDataRequest request = dataMap.asPutDataRequest();
                    PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(mGoogleApiClient, request);
                    // The result goes to a callback that ignores it, so a failed put is not
                    // reported to the caller.
                    pendingResult.setResultCallback(new DataItemResultCallback());
                }
            }
        }
    }

    /**
     * Copies the font of every "text" element from assets/fonts into the face folder, unless it is
     * there already. Returns true when at least one font is in place, false when none is or on an
     * IOException.
     */
    public static boolean copyFonts(Context context, ArrayList mainList)
    {
        // Fonts are copied into file/face/.
        String facePath = faceDirectory("default");
        boolean copied = false;
        int size = mainList.size();
        for (int i = 0; i < size; i++)
        {
            BaseInfo info = (BaseInfo) mainList.get(i);
            String defaultText = info.getDefaultText();
            // Elements are recognised by their label and then cast, so every element labelled
            // "text" must be a TextInfo. An element with an empty font name is skipped and does
            // not change the result.
            if (defaultText.equals("text"))
            {
                TextInfo textInfo = (TextInfo) info;

                File fontWithPath = new File(facePath + textInfo.getFontName());
                if (fontWithPath.exists())
                {
                    copied = true;
                    continue;
                }

                FileOutputStream out;
                try
                {
                    InputStream is;
                    if (!textInfo.getFontName().equals(""))
                    {
                        is = context.getResources().getAssets().open("fonts/" + textInfo.getFontName());
                        out = new FileOutputStream(facePath + textInfo.getFontName());
                        byte[] buffer = new byte[1024];
                        int readCount = 0;
                        // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                        while ((readCount = is.read(buffer)) != -1)
                        {
                            out.write(buffer, 0, readCount);
                        }
                        out.close();
                        is.close();
                        copied = true;
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // The first failure ends the loop, so fonts of later elements are not copied.
                    return false;
                }
            }
        }
        return copied;
    }

    /**
     * Serializes each element in list order with the toJson that matches its label, then returns
     * the result of FileUtils2.saveWatchfaceJson. image_gif elements were relabelled "image" when
     * parsed, so they go through the ImageInfo2 branch.
     */
    public static boolean saveElements(ArrayList mainList)
    {
        int size = mainList.size();
        JSONArray jsonArr = new JSONArray();
        JSONObject jsonObj = null;
        for (int i = 0; i < size; i++)
        {
            BaseInfo info = (BaseInfo) mainList.get(i);
            String defaultText = info.getDefaultText();
            if (defaultText.equals("image"))
            {
                ImageInfo2 imageInfo = (ImageInfo2) info;
                jsonObj = imageInfo.toJson();

            }
            else if (defaultText.equals("text"))
            {
                TextInfo textInfo = (TextInfo) info;
                jsonObj = textInfo.toJson();

            }
            else if (defaultText.equals("shape"))
            {
                ShapeInfo shapeInfo = (ShapeInfo) info;
                jsonObj = shapeInfo.toJson();

            }
            else if (defaultText.equals("digit"))
            {
                DigitInfo digitInfo = (DigitInfo) info;
                jsonObj = DigitInfo.toJson(digitInfo);

            }
            else if (defaultText.equals("image_cond"))
            {
                ImageCondInfo condInfo = (ImageCondInfo) info;
                jsonObj = condInfo.toJson();

            }
            jsonArr.put(jsonObj);
        }

        return FileUtils2.saveWatchfaceJson(jsonArr);
    }

    /**
     * Returns true only after the whole array has been written; any exception is printed and gives
     * false. FileOutputStream truncates an existing file, so the content is replaced rather than
     * appended. The parent folder must already exist, which is why saveFaceData creates it first.
     */
    public static boolean writeBytesToFile(byte[] deviceDataBytes, String path, String filename)
    {
        boolean result = false;
        FileOutputStream out = null;
        File fileWithPath = new File(path + filename);
        try
        {
            if (!fileWithPath.exists())
            {
                fileWithPath.createNewFile();
            }
            out = new FileOutputStream(fileWithPath);
            out.write(deviceDataBytes);
            result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Close runs whether or not the write failed; a close error is only printed and does
            // not change the result.
            try
            {
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * For example, 5 gives "5.zip".
     */
    public static String buildFileName(int index)
    {
        return zipName(String.valueOf(index));
    }

    /**
     * Returns the stored screen-on time as text, or "30" when setScreenOnTime has saved nothing.
     */
    public static String getScreenOnTime(Context context)
    {
        SharedPreferences timePreference = context.getSharedPreferences("screen_on_time", Context.MODE_PRIVATE);
        return timePreference.getString("screenTime", "30");
    }

    /**
     * Works like zipFaceFiles with encryption on, but always encrypts and writes <pwd>.zip into
     * file/ instead of the temp folder. If file/face is missing, listFiles returns null and the
     * loop throws NullPointerException, which is not caught here.
     */
    public static String zipWatchFace(String pwd)
    {
        String dirPath = AppStorage.ensureDirectory("file/");
        net.lingala.zip4j.core.ZipFile zipFile = null;
        String zipName = "";
        ArrayList<File> fileList = new ArrayList<File>();
        try
        {
            zipFile = new net.lingala.zip4j.core.ZipFile(dirPath + pwd + ".zip");
            ZipParameters zipParameters = new ZipParameters();
            zipParameters.setCompressionMethod(8);
            zipParameters.setCompressionLevel(5);
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(99);
            zipParameters.setAesKeyStrength(3);
            String password = buildZipPassword(pwd.length(), pwd.length());
            zipParameters.setPassword(password);
            File fileString = new File(AppStorage.ensureDirectory("file/") + "face");
            File[] files = fileString.listFiles();
            for (int i = 0; i < files.length; i++)
            {
                fileList.add(files[i]);
            }
            zipFile.addFiles(fileList, zipParameters);
            zipName = zipFile.getFile().getPath();
        }
        catch (ZipException e)
        {
            e.printStackTrace();
            zipName = null;
        }
        return zipName;
    }

    /**
     * Deletes the direct children of file/face/. A subfolder that still holds files stays, because
     * File.delete cannot remove it, and nothing happens when the folder is missing.
     */
    public static void clearDefaultFaces()
    {
        String facePath = faceDirectory("default");
        File dir = new File(facePath);
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                file.delete();
            }
        }
    }

    /**
     * Stored as text and committed synchronously.
     */
    public static void setScreenOnTime(String time, Context context)
    {
        SharedPreferences timePreference = context.getSharedPreferences("screen_on_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = timePreference.edit();
        editor.putString("screenTime", time);
        editor.commit();
    }

    /**
     * Extracts every entry of the archive into targetFolder, creating the folder first. Nothing is
     * extracted unless all entry names resolve inside that folder. Any exception is only printed,
     * so entries already extracted stay on disk.
     */
    private static void unzipFile(String archivePath, String targetFolder)
    {
        if (archivePath == null || TextUtils.isEmpty(targetFolder))
        {
            return;
        }
        File targetDir = new File(targetFolder);
        if (!targetDir.exists())
        {
            targetDir.mkdirs();
        }
        try
        {
            net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(archivePath);
            if (!entriesStayInside(zipFile, targetDir))
            {
                return;
            }
            // false makes zip4j extract on the calling thread, so the files exist when this method
            // returns.
            zipFile.setRunInThread(false);
            if (zipFile.isEncrypted())
            {
                // The password comes from the lengths of the archive path and target folder.
                String password = buildZipPassword(archivePath.length(), targetFolder.length());
                zipFile.setPassword(password);
            }

            // Entries are extracted one at a time in archive order, keeping their stored relative
            // paths.
            List fileHeaderList = zipFile.getFileHeaders();
            for (int i = 0; i < fileHeaderList.size(); i++)
            {
                FileHeader fileHeader = (FileHeader) fileHeaderList.get(i);
                zipFile.extractFile(fileHeader, targetFolder);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Compares each entry against the canonical target path with a separator appended, so a
     * sibling folder such as face2 does not pass as face. For target /d/face, "img/a.png" gives
     * /d/face/img/a.png and passes, while "../x" gives /d/x and fails. The second test admits a
     * name that resolves to the folder itself, and exceptions propagate to unzipFile.
     */
    private static boolean entriesStayInside(net.lingala.zip4j.core.ZipFile archive, File targetDir) throws Exception
    {
        String base = targetDir.getCanonicalPath() + File.separator;
        // zip4j reads the names of encrypted entries too, which java.util.zip refuses.
        for (Object header : archive.getFileHeaders())
        {
            String entryPath = new File(targetDir, ((FileHeader) header).getFileName()).getCanonicalPath();
            if (!entryPath.startsWith(base) && !(entryPath + File.separator).equals(base))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the same file/face/ folder as clearDefaultFaces, deleting only its direct children.
     */
    public static void clearDefaultWatchFaces()
    {
        String facePath = faceDirectory("default");
        File dir = new File(facePath);
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                file.delete();
            }
        }
    }

    /**
     * Extracts file/<name>.zip into file/face/: "3" reads file/3.zip, the archive written by
     * saveFaceData(3, ...). An empty name does nothing.
     */
    public static void extractFaceZip(String watchFaceName)
    {
        if (!TextUtils.isEmpty(watchFaceName))
        {
            String facePath = faceDirectory(watchFaceName);
            unzipFile(resolvePath(zipName(watchFaceName)), facePath);
        }
    }

    /**
     * True when file/<index>.zip exists; the archive's contents are not checked.
     */
    public static boolean hasFaceFile(int index)
    {
        String path = getFileDir();
        String fileName = buildFileName(index);
        File fileWithPath = new File(path + fileName);
        return fileWithPath.exists();
    }

    /**
     * Returns the file/data/ folder from AppStorage.ensureDirectory.
     */
    public static String getDataDir()
    {
        return AppStorage.ensureDirectory("file/data/");
    }

    /**
     * Removes both copies of face <index>: file/<index>.zip and <index>.zip in the temp folder.
     * Missing files are skipped, the two deletions run twice, and delete results are not checked.
     */
    public static void deleteFace(int index)
    {
        String path = getFileDir();
        String fileName = buildFileName(index);
        File fileWithPath = new File(path + fileName);

        if (fileWithPath.exists())
        {
            fileWithPath.delete();
        }
        File tempZip = new File(getZipPath(String.valueOf(index)));
        if (tempZip.exists())
        {
            tempZip.delete();
        }
        if (fileWithPath.exists())
        {
            fileWithPath.delete();
        }

        tempZip = new File(getZipPath(String.valueOf(index)));
        if (tempZip.exists())
        {
            tempZip.delete();
        }
    }

    /**
     * Like extractFaceZip, but extracts into file/watchFace/, the folder loadWatchFaceElements
     * reads.
     */
    public static void extractWatchFaceZip(String watchFaceName)
    {
        if (!TextUtils.isEmpty(watchFaceName))
        {
            String facePath = watchFaceDirectory(watchFaceName);
            unzipFile(resolvePath(zipName(watchFaceName)), facePath);
        }
    }

    /**
     * Reads through the application's resources, sizing the buffer by available() and filling it
     * with one read before decoding as UTF-8. Any exception gives "", which JSONArray rejects, so
     * the parsers then return an empty list.
     */
    public static String readRawResource(int resourceId)
    {
        String res = "";
        try
        {
            Resources resources = AppContext.getInstance().getResources();
            InputStream is = resources.openRawResource(resourceId);

            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            res = EncodingUtils.getString(buffer, "UTF-8");

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Gives the temp path; for example, "3" gives <temp dir>3.zip, in the temp directory the
     * zippers write to (AppStorage.ensureTempDirectory). No directory is created.
     */
    public static String getZipPath(String pwd)
    {
        return AppStorage.getExternalRoot() + AppStorage.tempDir + pwd + ".zip";
    }

    /**
     * Returns 8 items 45 degrees apart when number is 8, and all 16 items 22.5 degrees apart for
     * any other number. Each item pairs an angle with the compass label at the same index, so dialIds
     * and angles must stay aligned and of equal length.
     */
    public static ArrayList buildDialItems(int number)
    {
        ArrayList items = new ArrayList();
        int[] dialIds = {R.string.orientation_N, R.string.orientation_NNE, R.string.orientation_NE, R.string.orientation_ENE, R.string.orientation_E, R.string.orientation_ESE, R.string.orientation_SE, R.string.orientation_SSE, R.string.orientation_S, R.string.orientation_SSW, R.string.orientation_SW, R.string.orientation_WSW, R.string.orientation_W, R.string.orientation_WNW, R.string.orientation_NW, R.string.orientation_NNW};
        float[] angles = new float[]{0, 22.5f, 45, 67.5f, 90, 112.5f, 135, 157.5f, 180, 202.5f, 225, 247.5f, 270, 292.5f, 315, 337.5f};
        // For 8, a limit of 15 and a step of 2 take indexes 0, 2, ..., 14, giving N, NE, E and so
        // on, 45 degrees apart.
        int numOfDials = number == 8 ? dialIds.length - 1 : dialIds.length;
        for (int ii = 0; ii < numOfDials; ii = number == 8 ? ii + 2 : ii + 1)
        {
            LayoutConfig config = new LayoutConfig();
            config.setRatio(angles[ii]);
            config.setLayoutId(dialIds[ii]);
            items.add(config);
        }
        return items;
    }

    /**
     * Deletes the direct children of AppStorage.facePath when that path exists; subfolders that
     * still hold files remain.
     */
    public static void clearTempDir(String pwd)
    {
        String unzipPath = AppStorage.facePath;
        File unzipFile = new File(unzipPath);
        if (unzipFile.exists())
        {
            File[] files = unzipFile.listFiles();
            for (File file : files)
            {
                if (file.exists())
                {
                    file.delete();
                }
            }
        }

    }

    /**
     * "7" gives "7.zip"; archive names in the file/ folder are built here.
     */
    public static String zipName(String index)
    {
        return index + ".zip";
    }

    // zip文件是否存在
    public static boolean hasZipFile(String index)
    {
        String path = getFileDir();
        String fileName = zipName(index);
        File fileWithPath = new File(path + fileName);
        return fileWithPath.exists();
    }

    /**
     * Returns the path of file/<index>.zip whether or not the file exists.
     */
    public static String getZipFilePath(String index)
    {
        String path = getFileDir();
        String fileName = zipName(index);
        File fileWithPath = new File(path + fileName);
        return fileWithPath.getPath();
    }

    /**
     * Same as deleteFace but keyed by a string, removing file/<pwd>.zip and the temp <pwd>.zip.
     */
    public static void deleteFaceFiles(String pwd)
    {
        String path = getFileDir();
        String fileName = zipName(pwd);
        File fileWithPath = new File(path + fileName);

        if (fileWithPath.exists())
        {
            fileWithPath.delete();
        }
        File tempZip = new File(getZipPath(String.valueOf(pwd)));
        if (tempZip.exists())
        {
            tempZip.delete();
        }
        if (fileWithPath.exists())
        {
            fileWithPath.delete();
        }

        tempZip = new File(getZipPath(pwd));
        if (tempZip.exists())
        {
            tempZip.delete();
        }
    }

    /**
     * Creates path and any missing parents; an empty path is ignored, and a failed mkdirs is not
     * reported.
     */
    public static void createDir(String path)
    {
        if (!TextUtils.isEmpty(path))
        {
            File folder = new File(path);
            folder.mkdirs();
        }
    }

    /**
     * Returns null for an empty name; every other name gives the same shared file/face/ folder,
     * which ends in a separator so file names can be appended directly.
     */
    public static String faceDirectory(String watchFaceName)
    {
        if (TextUtils.isEmpty(watchFaceName))
        {
            return null;
        }
        String receivePath = AppStorage.ensureDirectory("file/");
        return receivePath + "face" + File.separator;
    }

    /**
     * Returns null for an empty name, otherwise the shared file/watchFace/ folder with a trailing
     * separator.
     */
    public static String watchFaceDirectory(String watchFaceName)
    {
        if (TextUtils.isEmpty(watchFaceName))
        {
            return null;
        }
        String receivePath = AppStorage.ensureDirectory("file/");
        return receivePath + "watchFace" + File.separator;
    }

    /**
     * Returns "" for an empty path, a missing file or any read error, so callers only need to
     * check for empty. The file is read with one read into a buffer sized by available() and then
     * decoded as UTF-8.
     */
    public static String readTextFile(String path)
    {
        String res = "";
        if (TextUtils.isEmpty(path))
        {
            return res;
        }
        File file = new File(path);
        if (!file.exists())
        {
            return res;
        }

        try
        {
            FileInputStream is = new FileInputStream(path);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            res = EncodingUtils.getString(buffer, "utf-8");
            is.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Parses an element array from a string rather than from a file. Empty content gives null,
     * while invalid JSON gives the list built so far, possibly empty, so callers must handle both
     * cases. Every element gets index 2.
     */
    public static ArrayList parseElementsJson(String content)
    {
        ArrayList list = null;
        if (TextUtils.isEmpty(content))
        {
            return list;
        }

        list = new ArrayList();
        try
        {
            JSONArray jsonArr = new JSONArray(content);
            if (jsonArr.length() > 0)
            {
                int size = jsonArr.length();
                for (int i = 0; i < size; i++)
                {
                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                    String type = jsonObj.optString("type", "");
                    if (!TextUtils.isEmpty(type))
                    {
                        if (type.equals("image"))
                        {
                            ImageInfo2 info = ImageInfo2.fromGifJson(jsonObj);
                            info.setIndex(2);
                            list.add(info);
                        }
                        else if (type.equals("text"))
                        {
                            TextInfo info = TextInfo.fromJsonExtended(jsonObj);
                            info.setIndex(2);
                            list.add(info);
                        }
                        else if (type.equals("shape"))
                        {
                            ShapeInfo info = ShapeInfo.fromJsonExtended(jsonObj);
                            info.setIndex(2);
                            list.add(info);
                        }
                        else if (type.equals("digit"))
                        {
                            DigitInfo info = DigitInfo.fromJson2(jsonObj);
                            info.setIndex(2);
                            list.add(info);
                        }
                        else if (type.equals("image_cond"))
                        {
                            ImageCondInfo info = ImageCondInfo.fromLegacyJson(jsonObj);
                            info.setIndex(2);
                            list.add(info);
                        }
                        else if (type.equals("image_gif"))
                        {
                            ImageInfo2 info = ImageInfo2.fromGifJson(jsonObj);
                            info.setDefaultText("image");
                            info.setIndex(2);
                            list.add(info);
                        }
                    }
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Reads file/watchFace/watchface.json with the legacy parsers and the same bundled fallback as
     * parseElements. Only image, text, shape and digit are recognised; image_cond and other types
     * are skipped, and no second list is filled.
     */
    public static ArrayList loadWatchFaceElements(String path)
    {
        String content = readTextFile(watchFaceDirectory(path) + "watchface.json");
        if (TextUtils.isEmpty(content))
        {
            content = readRawResource(R.raw.default_watch_face);
        }

        ArrayList list = new ArrayList();
        try
        {
            JSONArray jsonArr = new JSONArray(content);
            if (jsonArr.length() > 0)
            {
                int size = jsonArr.length();
                for (int i = 0; i < size; i++)
                {
                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                    String type = jsonObj.optString("type", "");
                    if (!TextUtils.isEmpty(type))
                    {
                        if (type.equals("image"))
                        {
                            ImageInfo2 info = ImageInfo2.fromLegacyJson(jsonObj);
                            list.add(info);
                        }
                        else if (type.equals("text"))
                        {
                            TextInfo info = TextInfo.fromJsonLegacy(jsonObj);
                            list.add(info);
                        }
                        else if (type.equals("shape"))
                        {
                            ShapeInfo info = ShapeInfo.fromJsonLegacy(jsonObj);
                            list.add(info);
                        }
                        else if (type.equals("digit"))
                        {
                            DigitInfo info = DigitInfo.fromJson2(jsonObj);
                            list.add(info);
                        }
                    }
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Accepts an optional sign, digits and an optional fraction: "+12" and "-3.5" match, while
     * "1.", ".5" and "1e3" do not. An empty or null string gives false.
     */
    public static boolean isNumeric(String str)
    {
        if (TextUtils.isEmpty(str))
        {
            return false;
        }

        Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");
        return pattern.matcher(str).matches();
    }

    /**
     * True when any character falls in U+4E00 to U+9FA5 of the CJK Unified Ideographs block.
     * origin must not be null, because Pattern.matcher rejects null.
     */
    public static boolean containsChinese(final String origin)
    {
        Pattern patternChina = Pattern.compile("[\\u4e00-\\u9fa5]");

        Matcher matcher = patternChina.matcher(origin);

        return matcher.find();
    }
}
