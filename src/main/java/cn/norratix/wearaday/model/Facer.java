/*
 * One watch face from a server listing, built by fromJson and filled in afterwards. FacerList sets
 * isFavorite from AppData.favoriteIds, and setters record download, category and count state.
 * Values absent from the reply fall back to fixed defaults, such as facerType 2 and 1 for both
 * counts.
 */
package cn.norratix.wearaday.model;

import org.json.JSONObject;

public class Facer extends BaseItem {
    int categoryId;
    int consumptionCount;
    /**
     * Read by getName and written by setName. fromJson never sets it, so it stays null until
     * setName is called.
     */
    private String consumptionState;
    private String createTime;
    /**
     * Filled from the "consumptionstate" key and returned by getConsumptionState.
     */
    private int downloadCount;
    String englishName;
    int favoriteCategoryId;
    int facerType;
    int fileSize;
    boolean isDownloaded;
    boolean isFavorite;
    /**
     * Filled from the "downloadcount" key and returned by getDownloadCount.
     */
    private int ignoredCount;
    String icon;
    String previewPicture;
    int resourceFrom;
    /**
     * Set to true by every fromJson call; the constructors leave it false.
     */
    private boolean selected;
    String sourceUrl;
    // Variant faces, prices and size types come in no reply: every face is its own original,
    // free, of size type 0.
    private String parentId = "";
    private boolean original = true;
    private double price = 0;
    private int sizeType = 0;

    /**
     * Starts facerType at 2 and every URL string at null, while position and categoryId stay 0.
     */
    public Facer() {
        super();
        this.sourceUrl = null;
        this.icon = null;
        this.previewPicture = null;
        this.fileSize = 0;
        this.isFavorite = false;
        this.resourceFrom = 0;
        this.consumptionCount = 0;
        this.isDownloaded = false;
        this.facerType = 2;
    }

    /**
     * Sets the same defaults as the no-arg constructor, plus the given id.
     */
    public Facer(final int id) {
        super();
        this.sourceUrl = null;
        this.icon = null;
        this.previewPicture = null;
        this.fileSize = 0;
        this.isFavorite = false;
        this.resourceFrom = 0;
        this.consumptionCount = 0;
        this.isDownloaded = false;
        this.facerType = 2;
        this.setId(id);
    }

    /**
     * Missing keys give "" for strings and 0 for ints, except facertype, which gives 2, and the
     * two counts, which give 1. The "name" key becomes the BaseItem title, not the value getName
     * returns. isFavorite, isDownloaded and consumptionCount are not read from JSON and keep their
     * constructor values.
     */
    public static Facer fromJson(final JSONObject jsonObject) {
        final Facer facer = new Facer();
        facer.setId(jsonObject.optInt("id", 0));
        facer.setTitle(jsonObject.optString("name", ""));
        facer.sourceUrl = jsonObject.optString("sourceurl", "");
        facer.icon = jsonObject.optString("icon", "");
        facer.previewPicture = jsonObject.optString("previewpicture", "");
        facer.fileSize = jsonObject.optInt("filesize", 0);
        facer.categoryId = jsonObject.optInt("categoryid", 0);
        facer.facerType = jsonObject.optInt("facertype", 2);
        facer.resourceFrom = jsonObject.optInt("resourcefrom", 0);
        facer.englishName = jsonObject.optString("englishname", "");
        facer.favoriteCategoryId = jsonObject.optInt("favoritecategoryid", 0);
        facer.downloadCount = jsonObject.optInt("consumptionstate", 1);
        facer.ignoredCount = jsonObject.optInt("downloadcount", 1);
        facer.createTime = jsonObject.optString("createtime", "");
        facer.setSelected(true);
        return facer;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return this.consumptionState;
    }

    public void setName(final String consumptionState) {
        this.consumptionState = consumptionState;
    }

    public void setFavorite(final boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setFileSize(final int fileSize) {
        this.fileSize = fileSize;
    }

    public void setSourceUrl(final String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setDownloaded(final boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public int getFavoriteCategoryId() {
        return this.favoriteCategoryId;
    }

    public void setCategoryId(final int categoryId) {
        this.categoryId = categoryId;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public String getEnglishName() {
        return this.englishName;
    }

    public void setConsumptionCount(final int consumptionCount) {
        this.consumptionCount = consumptionCount;
    }

    public void setPreviewPicture(final String previewPicture) {
        this.previewPicture = previewPicture;
    }

    @Override
    public boolean equals(final Object o) {
        // Facers match on id alone, ignoring the position that BaseItem.equals also checks.
        // FacerList relies on this to skip duplicates in AppData.facers.
        boolean equal = true;
        // Any non-Facer argument, including null, gives false. Two Facers with id 12 at positions
        // 0 and 5 are equal.
        if (!(o instanceof Facer) || this.id != ((Facer) o).getId()) {
            equal = false;
        }
        return equal;
    }

    public void setFacerType(final int facerType) {
        this.facerType = facerType;
    }

    public boolean isFavorite() {
        return this.isFavorite;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getPreviewPicture() {
        return this.previewPicture;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public int getConsumptionCount() {
        return this.consumptionCount;
    }

    public boolean isDownloaded() {
        return this.isDownloaded;
    }

    public int getDownloadCount() {
        return this.ignoredCount;
    }

    public int getConsumptionState() {
        return this.downloadCount;
    }

    public int getFacerType() {
        return this.facerType;
    }

    public int getResourceFrom() {
        return this.resourceFrom;
    }

    public String getParentId() {
        return this.parentId;
    }

    public boolean isOriginal() {
        return this.original;
    }

    public double getPrice() {
        return this.price;
    }

    public int getSizeType() {
        return this.sizeType;
    }
}
