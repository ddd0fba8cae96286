/*
 * Holds an app update check result: validity, a forced-update flag, an app URL and a comment list;
 * appUrl has no getter and appears only in toString.
 */
package cn.norratix.wearaday.model;

import java.util.List;

public class SystemUpdateInfo {
    private List comments;
    private boolean isForce;
    private String appUrl;
    private boolean isValid;

    public boolean isValid() {
        return isValid;
    }

    public boolean isForce() {
        return isForce;
    }

    public List getComments() {
        return comments;
    }

    @Override
    public String toString() {
        return "SystemUpdateInfo{isValid=" + isValid + ", isForce="
                + isForce + ", appUrl='" + appUrl + '\'' + ", comments="
                + comments + '}';
    }
}
