/*
 * Checked DownloadException subtype with no message or cause, caught separately.
 */
package cn.norratix.wearaday.http.http.error;

public class ConnectionException extends DownloadException {

    public ConnectionException() {
        super();
    }
}
