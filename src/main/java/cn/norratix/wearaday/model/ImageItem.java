/*
 * Holds one image's path, name and time added in public fields. Identity is the path alone, so two
 * items whose paths differ only in letter case count as one image in hash-based collections.
 */
package cn.norratix.wearaday.model;

/**
 * 本地图片：路径、名称、添加时间（秒）
 */
public class ImageItem {
    public String path;
    public String name;
    public long dateAdded;

    public ImageItem(String path, String name, long dateAdded) {
        this.path = path;
        this.name = name;
        this.dateAdded = dateAdded;
    }

    /**
     * Two items are the same image when their paths match ignoring case.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem other = (ImageItem) o;
        return path != null && path.equalsIgnoreCase(other.path);
    }

    @Override
    public int hashCode() {
        // The path is lower-cased so that paths equal ignoring case get the same hash, as equals
        // requires. A null path hashes to 0.
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
