/*
 * Gives each thread its own yyyy-MM-dd HH:mm:ss SimpleDateFormat, created on that thread's first
 * get().
 */
package app.util;

import java.text.SimpleDateFormat;

final class DateTimeFormatHolder extends ThreadLocal {
    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected Object initialValue() {
        return createFormat();
    }
}
