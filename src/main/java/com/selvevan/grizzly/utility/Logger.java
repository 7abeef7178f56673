/*
 * Thin wrapper over android.util.Log that sends every message under one tag, with one method per
 * log priority, and runs String.format only when arguments are passed.
 */
package com.selvevan.grizzly.utility;

import android.util.Log;

/**
 * Writes to android.util.Log under one tag; the arguments fill the format when there are any.
 */
public final class Logger {
    private static final String TAG = "Grizzly";

    public static void log(String format, Object... arguments) {
        Log.v(TAG, format(format, arguments));
    }

    public static void debug(String format, Object... arguments) {
        Log.d(TAG, format(format, arguments));
    }

    public static void exception(Throwable e, String format, Object... arguments) {
        Log.e(TAG, format(format, arguments), e);
    }

    public static void info(String format, Object... arguments) {
        Log.i(TAG, format(format, arguments));
    }

    public static void warn(String format, Object... arguments) {
        Log.w(TAG, format(format, arguments));
    }

    public static void error(String format, Object... arguments) {
        Log.e(TAG, format(format, arguments));
    }

    private static String format(String format, Object... arguments) {
        // With no arguments the text is used as it is, so a message holding a literal '%' does not
        // throw and a null format logs as the string null.
        return arguments.length == 0 ? String.valueOf(format) : String.format(format, arguments);
    }
}
