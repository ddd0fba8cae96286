/* Stand-in for Tencent's UiError (obfuscated name d): why a Tencent call failed. */
package com.tencent.tauth;

public class d {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public d(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
