/*
 * Formats epoch milliseconds with the given pattern in the default locale and time zone, building
 * a new SimpleDateFormat per call so no instance is shared across threads.
 */
package com.app.lib_base.util.string;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /**
     * 毫秒时间按 pattern 格式化，如 "HH:mm"
     */
    public static String dateConvert(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
