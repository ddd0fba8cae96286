/*
 * Callback that receives one float value when it changes.
 */
package cn.norratix.wearaday.widgets;

public interface ValueListener {
    public void onValueChanged(float value);
}
