/*
 * Implemented by code that watches LocalVpnService. notifyListeners calls either or both of these
 * methods per event, always on the main thread.
 */
package cn.norratix.wearaday.proxy.core;

/**
 * Hears the local VPN: each line of its log, and each change of its state (running or not).
 */
public interface StatusListener {

    void onPackageProgress(String log);

    void onInstallResult(String status, Boolean running);
}
