// Stand-in for the Tencent tracer's date-format helper (com.tencent.tracer.util), which no public
// registry serves: a SimpleDateFormat for the pattern, in the device's locale.
package com.tencent.tracer.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatFactory {
    public static SimpleDateFormat create(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }
}
