/*
 * Stand-in for Baidu location's LocationClientOption. The setters keep the names the app calls:
 * b(boolean) lets the client use GPS, a(boolean) asks for the address of each fix.
 */
package com.baidu.location;

public class LocationClientOption {
    /** Battery_Saving: fixes from the network, not GPS. */
    public enum LocationMode {
        Battery_Saving
    }

    boolean openGps;
    boolean needAddress;
    LocationMode mode;

    public void b(boolean openGps) {
        this.openGps = openGps;
    }

    public void a(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }
}
