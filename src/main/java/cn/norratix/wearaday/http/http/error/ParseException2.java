/*
 * Checked DownloadException subtype with no message or cause, caught separately.
 */
package cn.norratix.wearaday.http.http.error;

public class ParseException2 extends DownloadException {

    public ParseException2() {
        super();
    }
}
