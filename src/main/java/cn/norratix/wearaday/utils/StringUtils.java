/*
 * Holds a text check under which null and blank text count alike.
 */
package cn.norratix.wearaday.utils;

public class StringUtils {

    /**
     * null, "" and whitespace-only text are empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
