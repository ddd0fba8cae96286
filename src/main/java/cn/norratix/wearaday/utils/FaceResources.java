/*
 * Maps emoji numbers to drawables, so an emoji number can be shown as its icon.
 */
package cn.norratix.wearaday.utils;

import cn.norratix.wearaday.R;

/**
 * 表情图标资源，顺序即表情编号 #(001) 起
 */
public class FaceResources {
    /**
     * The index is the number minus one: #(001) gives faceIds[0], emoji_tu01, and #(024) the last
     * entry; with 24 entries, a higher number is out of range.
     */
    public static final int[] faceIds = {
            R.drawable.emoji_tu01, R.drawable.emoji_tu02, R.drawable.emoji_tu03, R.drawable.emoji_tu04, R.drawable.emoji_tu05, R.drawable.emoji_tu06,
            R.drawable.emoji_tu07, R.drawable.emoji_tu08, R.drawable.emoji_tu09, R.drawable.emoji_tu10, R.drawable.emoji_tu11, R.drawable.emoji_tu12,
            R.drawable.emoji_tu13, R.drawable.emoji_tu14, R.drawable.emoji_tu15, R.drawable.emoji_tu16, R.drawable.emoji_tu17, R.drawable.emoji_tu18,
            R.drawable.emoji_tu19, R.drawable.emoji_tu20, R.drawable.emoji_tu21, R.drawable.emoji_tu22, R.drawable.emoji_tu23, R.drawable.emoji_tu24};
}
