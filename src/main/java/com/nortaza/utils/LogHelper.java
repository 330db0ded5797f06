/*
 * Static pass-throughs to SLog, one at info level and one at error level, each handing on the
 * context SLog needs.
 */
package com.nortaza.utils;

import android.content.Context;

import com.SMobiLogger.SLog;

/**
 * Writes to logcat and to the app's log file, which the support screen sends with a report.
 */
public class LogHelper {

    public static void logInfo(Context context, String tag, String message) {
        SLog.i(context, tag, message);
    }

    public static void logError(Context context, String tag, String message) {
        SLog.e(context, tag, message);
    }
}
