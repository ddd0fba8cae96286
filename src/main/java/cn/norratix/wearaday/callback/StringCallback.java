/*
 * Result callback that carries a raw string response, or onEmpty when there is none.
 */
package cn.norratix.wearaday.callback;

public interface StringCallback {
    public void onSuccess(String response);
    public void onEmpty();
}
