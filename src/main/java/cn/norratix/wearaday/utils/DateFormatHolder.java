/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat, created on that thread's first get(),
 * because SimpleDateFormat is not thread-safe.
 */
package cn.norratix.wearaday.utils;

import java.text.SimpleDateFormat;

final class DateFormatHolder extends ThreadLocal {
    DateFormatHolder() {
        super();
    }

    protected SimpleDateFormat createFormatter() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    protected Object initialValue() {
        return this.createFormatter();
    }
}
