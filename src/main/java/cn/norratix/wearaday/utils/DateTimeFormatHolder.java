/*
 * Gives each thread its own yyyy-MM-dd HH:mm:ss SimpleDateFormat, created on that thread's first
 * get(), because SimpleDateFormat is not thread-safe.
 */
package cn.norratix.wearaday.utils;

import java.text.SimpleDateFormat;

final class DateTimeFormatHolder extends ThreadLocal {
    DateTimeFormatHolder() {
        super();
    }

    protected SimpleDateFormat createFormatter() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    protected Object initialValue() {
        return this.createFormatter();
    }
}
