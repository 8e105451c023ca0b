/*
 * Wraps the Logger library in static calls that each drop a message whose level is below LEVEL.
 * init registers an Android adapter with Logger and is the only setup step the class performs.
 */
package com.app.lib_base.util.log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class LogUtils {
    private static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int WARN = 4;
    private static final int ERROR = 5;
    private static final int NOTHING = 6;
    /**
     * Minimum level that every method compares against. At VERBOSE everything passes; at NOTHING
     * (6) everything is dropped, because the highest check is ERROR (5).
     */
    private static int LEVEL = VERBOSE;

    public static void init() {
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static void v(String tag, String msg) {
        if (LEVEL <= VERBOSE)
            Logger.t(tag).v(msg);
    }

    public static void d(String tag, Object msg) {
        if (LEVEL <= DEBUG)
            Logger.t(tag).d(msg);
    }

    public static void d(Object msg) {
        if (LEVEL <= DEBUG)
            Logger.d(msg);
    }

    public static void i(String tag, String msg) {
        if (LEVEL <= INFO)
            Logger.t(tag).i(msg);
    }

    public static void w(String tag, String msg) {
        if (LEVEL <= WARN)
            Logger.t(tag).w(msg);
    }

    /**
     * Gated by WARN rather than a level of its own, so JSON output appears whenever warnings do.
     */
    public static void json(String tag, String msg) {
        if (LEVEL <= WARN)
            Logger.t(tag).json(msg);
    }

    public static void e(String tag, String msg) {
        if (LEVEL <= ERROR)
            Logger.t(tag).e(msg);
    }
}
