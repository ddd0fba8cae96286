/*
 * Models one downloadable store app and tracks the progress of its download. fromJson builds an
 * item from a server record. Byte counts arrive through setDownloadedBytes, speed readings through
 * addSpeedSample and the task status through setTaskStatus, and resolveState turns that status
 * into the button state that getStatusText shows. The progress, size and speed texts are worked
 * out on each call from those counters, using AppContext for the platform formatter and the string
 * resources. Two items are equal when their package names match, and reset returns the download
 * fields to their start values.
 */
package cn.norratix.wearaday.model;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.http.HttpParams;

import org.json.JSONObject;

public class AppItem extends BaseItem {
    private String externalApkLink = null;
    private String apkLink = null;
    private String logoUrl = null;
    /**
     * Defaults to 5.0, both here and in fromJson when the JSON has no "score".
     */
    private float score = 5.0F;
    private float price = 0.0F;
    private String currencyType = null;
    private long fileSize = 0;
    private String version = null;
    private String packageName = null;
    private int versionCode = 0;
    private long downloadedBytes = 0;
    private int retries;
    private String tempPath = "";
    private String summary = "";
    private int speedKbps = 0;
    private String developerName = "";
    private int stage = 0;
    /**
     * Stays -1 until a task status is set; resolveState maps -1 to state 0, the download button.
     */
    private int taskStatus = -1;
    /**
     * Derived by resolveState from taskStatus. resolveState never overwrites the value 4; only
     * setStateCode or reset change it.
     */
    private int stateCode = 0;
    private String channel = null;
    private int categoryId;
    private int rank;
    private int kind;
    private AppInfo2 infoRef;
    private boolean selected;
    private SelectableItem downloader;
    /**
     * Ring buffer of the last five speed readings, which getSpeedText treats as KB. averageSpeed
     * divides by its length, so resizing the array changes the averaging window.
     */
    long[] speedSamples = {0, 0, 0, 0, 0};
    /**
     * True until the first addSpeedSample call, which then seeds every slot.
     */
    boolean firstSample = true;
    /**
     * Next slot to overwrite. It is still 0 after seeding, so the first later reading replaces a
     * seeded value.
     */
    int sampleIndex = 0;

    /**
     * Integer mean of all slots, e.g. 100, 100, 100, 100 and 200 give 600/5 = 120; any fraction is
     * dropped.
     */
    private int averageSpeed() {
        int i = 0;

        for (int j = 0; ; j++) {
            if (j >= this.speedSamples.length)
                return i / this.speedSamples.length;
            i = (int) (i + this.speedSamples[j]);
        }
    }

    /**
     * Reads the server record with defaults: score 5, price 0, version "1.0.0", version code 1,
     * and 0 or empty text for the rest.
     */
    public static AppItem fromJson(JSONObject paramJSONObject) {
        AppItem localAppItem = new AppItem();
        localAppItem.id = paramJSONObject.optInt("id", 0);
        localAppItem.title = paramJSONObject.optString("name", "");
        localAppItem.externalApkLink = paramJSONObject.optString("externalapklink", "");
        localAppItem.apkLink = paramJSONObject.optString("apklink", "");
        localAppItem.logoUrl = paramJSONObject.optString("logourl", "");
        localAppItem.score = ((float) paramJSONObject.optDouble("score", 5.0D));
        localAppItem.price = ((float) paramJSONObject.optDouble("price", 0.0D));
        localAppItem.currencyType = paramJSONObject.optString("currencytype", "");
        localAppItem.fileSize = paramJSONObject.optInt("filesize", 0);
        localAppItem.version = paramJSONObject.optString("version", "1.0.0");
        localAppItem.packageName = paramJSONObject.optString("apkpackgename", "");
        localAppItem.versionCode = paramJSONObject.optInt("versioncode", 1);
        localAppItem.summary = paramJSONObject.optString("summary", "");
        localAppItem.developerName = paramJSONObject.optString("developername ", "");
        localAppItem.categoryId = paramJSONObject.optInt("categoryid", 0);
        return localAppItem;
    }

    private String formatPair(String paramString1, String paramString2) {
        return paramString1 + " = " + paramString2 + "\n";
    }

    /**
     * Maps an install state code to a string resource; 0 and any code outside 1 to 4 give the "not
     * installed" text.
     */
    public static int getStateResId(int paramInt) {
        int i;
        switch (paramInt) {
            case 0:
            default:
                i = R.string.not_install;
                break;
            case 1:
                i = R.string.installed;
                break;
            case 2:
                i = R.string.update;
                break;
            case 3:
                i = R.string.waiting;
                break;
            case 4:
                i = R.string.installing;
        }

        return i;
    }

    public int getVersionCode()
    {
        return this.versionCode;
    }

    /**
     * An empty or null channel is replaced by "main" and stored, so later calls also return
     * "main". setChannel turns null into an empty string, which this getter then turns into "main"
     * as well.
     */
    public String getChannel() {
        if (TextUtils.isEmpty(this.channel)) {
            setChannel("main");
        }

        return this.channel;
    }

    public int getInstallStatus() {
        return this.stage;
    }

    public SelectableItem getDownloader()
    {
        return this.downloader;
    }

    public void setFileSize(long paramLong)
    {
        this.fileSize = paramLong;
    }

    public void setDownloader(SelectableItem paramSelectableItem)
    {
        this.downloader = paramSelectableItem;
    }

    public void setInfoRef(AppInfo2 paramAppInfo2)
    {
        this.infoRef = paramAppInfo2;
    }

    public void setSelected(boolean paramBoolean)
    {
        this.selected = paramBoolean;
    }

    public int getKind()
    {
        return this.kind;
    }

    public void setDownloadedBytes(long paramLong)
    {
        this.downloadedBytes = paramLong;
    }

    public void setApkLink(String paramString)
    {
        this.apkLink = paramString;
    }

    public int getRank()
    {
        return this.rank;
    }

    public void setLogoUrl(String paramString)
    {
        this.logoUrl = paramString;
    }

    public void setKind(int paramInt)
    {
        this.kind = paramInt;
    }

    public String getDeveloperName() {
        return this.developerName;
    }

    public void setVersion(String paramString)
    {
        this.version = paramString;
    }

    public void setRank(int paramInt)
    {
        this.rank = paramInt;
    }

    public AppInfo2 getInfoRef()
    {
        return this.infoRef;
    }

    public void setPackageName(String paramString)
    {
        this.packageName = paramString;
    }

    // The first sample fills every slot; later ones rotate through the array.
    public void addSpeedSample(int speed) {
        if (this.firstSample) {
            this.firstSample = false;

            for (int j = 0; ; j++) {
                if (j >= this.speedSamples.length)
                    break;
                this.speedSamples[j] = speed;
            }
        } else {
            // For example, once seeded with 100, a second reading of 200 goes to slot 0 and the
            // average becomes (200 + 400)/5 = 120. The index wraps from 4 back to 0.
            this.speedSamples[this.sampleIndex] = speed;
            this.sampleIndex = (this.sampleIndex + 1) % this.speedSamples.length;
        }

        // The stored average is recomputed after each sample, so getSpeedKbps returns the mean as
        // of the last sample.
        this.speedKbps = averageSpeed();
    }

    @Override
    public boolean equals(Object paramObject) {
        // Matches on package name only, so two records with different ids but the same package are
        // equal. A null package name on the other item gives false.
        if (paramObject instanceof AppItem) {
            AppItem localAppItem = (AppItem) paramObject;
            if (localAppItem.getPackageName() != null && localAppItem.getPackageName().equals(this.packageName)) {
                return true;
            }
        }
        return false;
    }

    public String getSummary()
    {
        return this.summary;
    }

    public void setChannel(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            paramString = "";
        }

        this.channel = paramString;
    }

    public void setTaskStatus(int paramInt)
    {
        this.taskStatus = paramInt;
    }

    public String getApkDownloadUrl() {
        // The link is used as it is, followed by "?" and the query from HttpParams.buildParams for
        // the channel, which getChannel defaults to "main".
        return this.apkLink + "?" + HttpParams.buildParams(AppContext.getInstance(), getChannel());
    }

    public void setStateCode(int paramInt)
    {
        this.stateCode = paramInt;
    }

    public void setInstallStatus(int paramInt)
    {
        this.stage = paramInt;
    }

    public String getLogoUrl()
    {
        return this.logoUrl;
    }

    public int getCategoryId()
    {
        return this.categoryId;
    }

    public String getVersion() {
        // An empty version is replaced by "1.0.0" and stored, the same default fromJson uses.
        if (TextUtils.isEmpty(this.version)) {
            setVersion("1.0.0");
        }
        return this.version;
    }

    public long getFileSize()
    {
        return this.fileSize;
    }

    public String getPackageName()
    {
        return this.packageName;
    }

    /**
     * The store names the package file of an app after its id, e.g. "6" for "6.apk".
     */
    public String getApkName() {
        return String.valueOf(this.id);
    }

    public long getDownloadedBytes()
    {
        return this.downloadedBytes;
    }

    public int getProgressPercent() {
        // Integer percent from long arithmetic: 512 of 2048 bytes gives 51200/2048 = 25. A file
        // size of 0 gives 0 instead of a division by zero.
        return getFileSize() == 0 ? 0 : (int) (getDownloadedBytes() * 100 / getFileSize());
    }

    public int getSpeedKbps() {
        return this.speedKbps;
    }

    public String getSpeedText() {
        // The average is in KB, so it is scaled by 1024 to bytes before formatting. Removing ".00"
        // turns text such as "1.00 MB" into "1 MB".
        return Formatter.formatFileSize(AppContext.getInstance(), getSpeedKbps() * 1024).replace(".00", "") + "/s";
    }

    public String getSizeText() {
        return Formatter.formatFileSize(AppContext.getInstance(), getDownloadedBytes()) + "/" + Formatter.formatFileSize(AppContext.getInstance(), getFileSize());
    }

    @Override
    public String toString()
    {
        return new StringBuffer().append(formatPair("id", "" + this.id)).append(formatPair("title", this.title)).append(formatPair("externalApkLink", this.externalApkLink)).append(formatPair("apkLink", this.apkLink)).append(formatPair("logoUrl", this.logoUrl)).append(formatPair("score", "" + this.score)).append(formatPair("currencyType", this.currencyType)).append(formatPair("price", "" + this.price)).append(formatPair("size", "" + this.fileSize)).append(formatPair("version", "" + this.version)).append(formatPair("packgename", "" + this.packageName)).toString();
    }

    public boolean isDownloaded() {
        // With a file size of 0, this is true even before any bytes arrive.
        return getDownloadedBytes() >= getFileSize();
    }

    public String getProgressText() {
        return getProgressPercent() + "%";
    }

    public int getTaskStatus() {
        return this.taskStatus;
    }

    // State 4 sticks; otherwise the state follows the task status.
    public int resolveState() {
        int i;
        if (this.stateCode == 4) {
            i = this.stateCode;
        } else {
            // Task status -1, 0, 1 and 3 set state 0, 1, 3 and 2 respectively, and any other
            // status keeps the previous state. For example, status 1 gives state 3, which
            // getStatusText shows as the install text.
            switch (getTaskStatus()) {
                case -1:
                    this.stateCode = 0;
                    break;
                case 0:
                    this.stateCode = 1;
                    break;
                case 1:
                    this.stateCode = 3;
                    break;
                case 3:
                    this.stateCode = 2;
                default:
            }

            i = this.stateCode;
        }

        return i;
    }

    public String getStatusText() {
        Context context = AppContext.getInstance();
        String text = context.getString(R.string.apk_status_download);

        // resolveState may rewrite stateCode, so reading the text also updates the stored state.
        // The initial text covers any state outside 0 to 4.
        switch (resolveState()) {
            case 0:
                text = context.getString(R.string.apk_status_download);
                break;
            case 1:
                text = context.getString(R.string.apk_status_pasue);
                break;
            case 2:
                text = context.getString(R.string.apk_status_continue);
                break;
            case 3:
                text = context.getString(R.string.apk_status_install);
                break;
            case 4:
                text = context.getString(R.string.apk_status_open);
                break;

        }
        return text;
    }

    public void reset() {
        // Resets the download fields. With taskStatus -1 and stateCode 0, resolveState then yields
        // 0 and getStatusText the download text, even if the state was 4 before.
        AppItem localAppItem = this;
        localAppItem.downloadedBytes = 0;
        this.retries = 0;
        this.tempPath = "";
        this.speedKbps = 0;
        this.taskStatus = -1;
        this.stateCode = 0;
    }
}
