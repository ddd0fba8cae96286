/*
 * Callback for a picker that reports a chosen file, id, title or English title.
 */
package cn.norratix.wearaday.ui;

import java.io.File;

/**
 * 文件选择的监听事件
 */
public interface FolderPickerListener {

    void onFileChosen(File file);

    void onIdChosen(String id);
    void onTitleChosen(String title);
    void onEnglishTitleChosen(String title);
}
