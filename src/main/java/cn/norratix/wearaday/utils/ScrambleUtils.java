/*
 * Exposes one native lookup; calling it before the native library is loaded throws
 * UnsatisfiedLinkError.
 */
package cn.norratix.wearaday.utils;

/**
 * Gives the hidden part of the face-archive password (WatchFaceFiles.buildZipPassword). The value
 * lives in the app's native library "sec", which WatchFaceFiles loads and which is not in this
 * tree.
 */
public class ScrambleUtils
{
    public static native String getScrambledValue(int index);
}
