/*
 * Stores rating-trigger state in a single SharedPreferences file, cached in a static field after
 * the first lookup. Each update method reads the current value, adds to it and writes the total
 * back with commit, which blocks until written and returns whether it succeeded. Getters default
 * to 0 or false when a key is absent. clearPrefrences wipes every key in the file, including the
 * app start time and any course keys.
 */
package com.nortaza.utils.ratingutility;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingsTriggerPreferencesHelper {
    /**
     * Filled lazily by getSharedPreferences; it stays null until that method has run once.
     */
    public static SharedPreferences sSharedPreferences;

    private final static String KEY_RATING_CONTAINER = "rating_triggers";


    public static SharedPreferences getSharedPreferences(Context context) {
        if (sSharedPreferences == null) {
            // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app.
            sSharedPreferences = context.getSharedPreferences(KEY_RATING_CONTAINER, 0);
        }
        return sSharedPreferences;
    }


    /**
     * The isFirst argument is stored as the "no thanks" flag; true blocks the prompt.
     */
    public static boolean setRatingPromptToNotShow(boolean isFirst, Context context) {
        return getSharedPreferences(context).edit().putBoolean("rating_prompt_no_thanks", isFirst).commit();
    }

    public static boolean isRatingPromptToNotShow(Context context) {
        return getSharedPreferences(context).getBoolean("rating_prompt_no_thanks", false);
    }

    public static boolean setLastRatingPromptTime(Context context) {
        return getSharedPreferences(context).edit().putLong("last_rating_prompt_time", System.currentTimeMillis()).commit();
    }

    public static long getLastRatingPromptTime(Context context) {
        return getSharedPreferences(context).getLong("last_rating_prompt_time", 0);
    }

    public static boolean updateNoteScaleSpentTime(long timeSpent, Context context) {
        // Adds to the running total rather than replacing it; for example, a stored 5000 ms plus
        // 3000 ms gives 8000 ms.
        long totalNoteScaleTime = getNoteScaleSpentTime(context) + timeSpent;
        return getSharedPreferences(context).edit().putLong("time_spent_note_scale", totalNoteScaleTime).commit();
    }

    public static long getNoteScaleSpentTime(Context context) {
        return getSharedPreferences(context).getLong("time_spent_note_scale", 0);
    }

    public static boolean updateChordsSpentTime(long timeSpent, Context context) {
        long totalChordsTime = getChordsSpentTime(context) + timeSpent;
        return getSharedPreferences(context).edit().putLong("time_spent_chords", totalChordsTime).commit();
    }

    public static long getChordsSpentTime(Context context) {
        return getSharedPreferences(context).getLong("time_spent_chords", 0);
    }


    public static boolean updateSongPlaybackTime(long songPlaybackTime, Context context) {
        long totalSongPlaybackTime = getSongPlaybackTime(context) + songPlaybackTime;
        return getSharedPreferences(context).edit().putLong("song_playback_time", totalSongPlaybackTime).commit();
    }

    public static long getSongPlaybackTime(Context context) {
        return getSharedPreferences(context).getLong("song_playback_time", 0);
    }


    public static boolean updateNotePlayedCounter(int count, Context context) {
        int totalNotePlayedCount = getNotePlayedCounter(context) + count;
        return getSharedPreferences(context).edit().putInt("note_played_count", totalNotePlayedCount).commit();
    }

    public static int getNotePlayedCounter(Context context) {
        return getSharedPreferences(context).getInt("note_played_count", 0);
    }


    public static boolean updateMaxSongRatingCount(Context context) {
        // Each call adds exactly one to the stored counter.
        int maxSongRatingCount = getMaxSongRatingCount(context) + 1;
        return getSharedPreferences(context).edit().putInt("song_max_rating_count", maxSongRatingCount).commit();
    }

    public static int getMaxSongRatingCount(Context context) {
        return getSharedPreferences(context).getInt("song_max_rating_count", 0);
    }


    public static boolean updateMinSongRatingCount(Context context) {
        int minSongRatingCount = getMinSongRatingCount(context) + 1;
        return getSharedPreferences(context).edit().putInt("song_min_rating_count", minSongRatingCount).commit();
    }

    public static int getMinSongRatingCount(Context context) {
        return getSharedPreferences(context).getInt("song_min_rating_count", 0);
    }


    public static boolean updateVideoPlaybackTime(long videoPlaybackTime, Context context) {
        long totalVideoPlaybackTime = getVideoPlaybackTime(context) + videoPlaybackTime;
        return getSharedPreferences(context).edit().putLong("video_playback_time", totalVideoPlaybackTime).commit();
    }

    public static long getVideoPlaybackTime(Context context) {
        return getSharedPreferences(context).getLong("video_playback_time", 0);
    }

    public static long getAppStartTime(Context context) {
        return getSharedPreferences(context).getLong("app_start_time", 0);
    }

    public static void increaseCourseRatingPercentage(Context context, int lastPercentageCourseRating, String keyName) {
        {
            // keyName is used directly as the preference key, so it must not clash with the fixed
            // keys in this file. For example, a stored 20 plus an increment of 10 gives 30.
            int currentPercentageRating = getLastCourseRatingPercentage(context, keyName) + lastPercentageCourseRating;
            getSharedPreferences(context).edit().putInt(keyName, currentPercentageRating).commit();
        }
    }

    public static int getLastCourseRatingPercentage(Context context, String keyName) {
        return getSharedPreferences(context).getInt(keyName, 0);
    }

    public static void clearPrefrences(Context context) {
        // Uses apply, so the clear is written asynchronously. The cached sSharedPreferences is not
        // reset, and it refers to the same named file.
        context.getSharedPreferences(KEY_RATING_CONTAINER, 0).edit().clear().apply();
    }

}
