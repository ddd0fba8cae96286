/*
 * Wraps one label string. Both getLabel and toString return it, so the row shows as its label
 * wherever it is turned into text.
 */
package cn.norratix.wearaday.model;

/**
 * One row of the file manager: a file or folder name, or the parent-folder entry.
 */
public class FileItem {
    private String label;

    public FileItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
