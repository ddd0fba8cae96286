/*
 * Callback for reporting progress as a current value against a maximum.
 */
package cn.norratix.wearaday.ui;

public interface ProgressListener {
   void onProgress(int progress, int max);
}
