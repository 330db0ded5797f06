// Stand-in for the SMobiLogger library (com.SMobiLogger.SLog, not served): a file logger. Each line goes to
// logcat and to a log file in the app's files dir; fetchLogs hands that file over (the support screen uploads it).
package com.SMobiLogger;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SLog {

    private static final String LOG_FILE = "slog.txt";

    public static void e(Context context, String tag, String message) {
        Log.e(tag, String.valueOf(message));
        write(context, "E", tag, message);
    }

    public static void i(Context context, String tag, String message) {
        Log.i(tag, String.valueOf(message));
        write(context, "I", tag, message);
    }

    public static File fetchLogs(Context context) {
        return new File(context.getFilesDir(), LOG_FILE);
    }

    private static synchronized void write(Context context, String level, String tag, String message) {
        if (context == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(fetchLogs(context), true)) {
            writer.write(time + " " + level + "/" + tag + ": " + message + "\n");
        } catch (IOException e) {
            Log.e("SLog", e.toString());
        }
    }
}
