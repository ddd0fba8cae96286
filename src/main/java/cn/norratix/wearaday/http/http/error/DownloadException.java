/*
 * Base checked exception for download failures; carries no message or cause.
 */
package cn.norratix.wearaday.http.http.error;

public class DownloadException extends Exception {

    public DownloadException() {
        super();
    }
}
