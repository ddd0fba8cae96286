/*
 * Extends BaseItem with a second title and a subtitle, both plain text set and read through
 * accessors.
 */
package cn.norratix.wearaday.model;

public class TitledItem extends BaseItem{
    private String title2;
    private String subtitle;

    public String getTitle2() {
        return title2;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
