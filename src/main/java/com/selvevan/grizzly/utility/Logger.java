package com.selvevan.grizzly.utility;

/**
 * Every method has an empty body, so nothing is logged, though callers still build their
 * arguments.
 */
public final class Logger {
    public static void logVerbose(String format, Object... arguments) {}

    public static void logDebug(String format, Object... arguments) {}

    public static void logException(Throwable e, String format, Object... arguments) {}

    public static void logInfo(String format, Object... arguments) {}

    public static void logError(String format, Object... arguments) {}
}
