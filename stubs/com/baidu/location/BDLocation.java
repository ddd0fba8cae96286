/*
 * Stand-in for Baidu location's BDLocation: a fix with its address. The members keep the names the
 * app calls (h() the city, i() the district); the SDK's own names cannot be checked here.
 */
package com.baidu.location;

public class BDLocation {
    private final String city;
    private final String district;

    BDLocation(String city, String district) {
        this.city = city;
        this.district = district;
    }

    /** The city, or null when the address is not known. */
    public String h() {
        return city;
    }

    /** The district, or null. */
    public String i() {
        return district;
    }
}
