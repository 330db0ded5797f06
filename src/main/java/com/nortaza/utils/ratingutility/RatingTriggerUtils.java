/*
 * Decides whether a rating prompt may be shown and records the usage figures that decision depends
 * on, all persisted through RatingsTriggerPreferencesHelper. The save methods add elapsed times or
 * counts to stored totals, and the is... methods compare those totals against fixed thresholds.
 * ratingPromptShouldBeShow combines them: the user must not have declined, the prompt must not
 * have appeared in the last three days, the app start must have been recorded at least ten seconds
 * earlier, and at least one usage threshold must be met. Session length and session count go to
 * Firebase Analytics rather than preferences.
 */
package com.nortaza.utils.ratingutility;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.TimeUnit;

public class RatingTriggerUtils {

    /**
     * Stamps the current time, which starts the three-day cool-down checked by isShownBefore3Days.
     */
    public static void saveRatingTriggerdTime(Context context) {
        RatingsTriggerPreferencesHelper.setLastRatingPromptTime(context);
    }

    /**
     * Clears the never-show flag and restarts the cool-down, so the prompt can appear again after
     * three days.
     */
    public static void saveRatingTriggerdAsLater(Context context) {
        RatingsTriggerPreferencesHelper.setRatingPromptToNotShow(false, context);
        RatingsTriggerPreferencesHelper.setLastRatingPromptTime(context);
    }

    /**
     * Sets the flag that blocks the prompt regardless of usage; the last-shown time is left
     * unchanged.
     */
    public static void saveRatingTriggerdAsNotShow(Context context) {
        RatingsTriggerPreferencesHelper.setRatingPromptToNotShow(true, context);
    }

    private static boolean isRatingPromptShouldNotShow(Context context) {
        return RatingsTriggerPreferencesHelper.isRatingPromptToNotShow(context) || isShownBefore3Days(context);
    }

    private static boolean isShownBefore3Days(Context context) {
        long lastShownTimeInMillis = RatingsTriggerPreferencesHelper.getLastRatingPromptTime(context);
        long timeDiffInMillis = System.currentTimeMillis() - lastShownTimeInMillis;
        long timeDiffInDays = TimeUnit.MILLISECONDS.toDays(timeDiffInMillis);
        // toDays truncates, so 71 hours counts as 2 days and still blocks, while 72 hours counts
        // as 3 and allows the prompt. A stored time of 0 means never shown, which never blocks.
        boolean result = (lastShownTimeInMillis > 0 && timeDiffInDays < 3);
        Log.v("RatingTriggerUtils", "Song Playback: " + result);
        return result;
    }

    //Accumulate the time spent on notes and scale
    public static void saveNoteScaleSpentTime(long timeSpent, Context context) {
        RatingsTriggerPreferencesHelper.updateNoteScaleSpentTime(timeSpent, context);
    }

    //Accumulate the time spent on chords
    public static void saveChordsSpentTime(long timeSpent, Context context) {
        RatingsTriggerPreferencesHelper.updateChordsSpentTime(timeSpent, context);
    }

    //Check whether the total time of 2 hours has completed on Note and Scale
    public static boolean isNoteScaleTimeLimitCompleted(Context context) {
        long totalTimeInMilis = RatingsTriggerPreferencesHelper.getNoteScaleSpentTime(context);
        // toHours truncates, so 1 hour 59 minutes counts as 1 hour and does not meet the two-hour
        // threshold.
        long timeInHours = TimeUnit.MILLISECONDS.toHours(totalTimeInMilis);
        return timeInHours >= 2;
    }

    //Check whether the total time of 1 hours has completed on Chords
    public static boolean isChordsTimeLimitCompleted(Context context) {
        long totalTimeInMilis = RatingsTriggerPreferencesHelper.getChordsSpentTime(context);
        long timeInHours = TimeUnit.MILLISECONDS.toHours(totalTimeInMilis);
        return timeInHours >= 1;
    }

    //Check whether the total time of 60 minutes has completed on Song Playback
    public static boolean isSongPlaybackTimeCompleted(Context context) {
        long totalTimeInMilis = RatingsTriggerPreferencesHelper.getSongPlaybackTime(context);
        long timeInMinutes = TimeUnit.MILLISECONDS.toMinutes(totalTimeInMilis);
        return timeInMinutes >= 60;
    }

    //Accumulate the duration of song playback
    public static void saveSongPlaybackTime(long songPlaybackTime, Context context) {
        RatingsTriggerPreferencesHelper.updateSongPlaybackTime(songPlaybackTime, context);
    }

    public static void saveNotePlayedCount(int note_count, Context context) {
        RatingsTriggerPreferencesHelper.updateNotePlayedCounter(note_count, context);
    }

    public static boolean isNotePlayedCountCompleted(Context context) {
        // Compares the cumulative note count across all calls to saveNotePlayedCount.
        return RatingsTriggerPreferencesHelper.getNotePlayedCounter(context) >= 30000;
    }

    public static void saveSongMaxRatingCount(Context context) {
        // Stops incrementing once the count reaches 5, so the stored value never goes past 5
        // through this method.
        if (!isSongMaxRatingCountCompleted(context)) {
            RatingsTriggerPreferencesHelper.updateMaxSongRatingCount(context);
        }
    }

    public static boolean isSongMaxRatingCountCompleted(Context context) {
        return RatingsTriggerPreferencesHelper.getMaxSongRatingCount(context) >= 5;
    }

    public static void saveSongMinRatingCount(Context context) {
        RatingsTriggerPreferencesHelper.updateMinSongRatingCount(context);
    }

    public static boolean isSongHasNoMinRating(Context context) {
        // True when the minimum-rating counter is 0 or 1.
        return RatingsTriggerPreferencesHelper.getMinSongRatingCount(context) <= 1;
    }

    //Check whether the total time of 90 minutes has completed on Video Playback
    public static boolean isVideoPlaybackTimeCompleted(Context context) {
        long totalTimeInMilis = RatingsTriggerPreferencesHelper.getVideoPlaybackTime(context);
        long timeInMinutes = TimeUnit.MILLISECONDS.toMinutes(totalTimeInMilis);
        return timeInMinutes >= 90;
    }

    //Accumulate the duration of video playback
    public static void saveVideoPlaybackTime(long videoPlaybackTime, Context context) {
        RatingsTriggerPreferencesHelper.updateVideoPlaybackTime(videoPlaybackTime, context);
    }

    public static void saveAppStartTime(Context context) {
        // Writes the key read back by getAppStartTime; commit stores it synchronously. Until this
        // runs, the prompt can never be shown.
        RatingsTriggerPreferencesHelper.getSharedPreferences(context).edit().putLong("app_start_time", System.currentTimeMillis()).commit();
    }

    private static boolean isAppStartedBefore10Seconds(Context context) {
        long appStartTimeInMillis = RatingsTriggerPreferencesHelper.getAppStartTime(context);
        // A stored value of 0 means no start time was recorded, so this returns false and the
        // prompt stays hidden.
        return (appStartTimeInMillis > 0)
                && (System.currentTimeMillis() - appStartTimeInMillis >= 10000);
    }


    public static boolean ratingPromptShouldBeShow(Context context) {
        // && binds tighter than ||, so the last line is a single alternative needing both at least
        // 5 max ratings and at most 1 min rating; for example, max 5 with min 2 fails that
        // alternative.
        return !(isRatingPromptShouldNotShow(context)) && (isAppStartedBefore10Seconds(context)) && (isSongPlaybackTimeCompleted(context)
                || isVideoPlaybackTimeCompleted(context)
                || isNoteScaleTimeLimitCompleted(context)
                || isChordsTimeLimitCompleted(context)
                || isNotePlayedCountCompleted(context)
                || isSongMaxRatingCountCompleted(context) && isSongHasNoMinRating(context));
    }

    public static void saveFzSessionTime(long timeDiffInMillis, Context context) {
        Bundle bundle = new Bundle();
        // Seconds are truncated, so 1999 ms is logged as 1.
        bundle.putLong("duration_in_seconds", TimeUnit.MILLISECONDS.toSeconds(timeDiffInMillis));
        FirebaseAnalytics.getInstance(context).logEvent("fz_session_time", bundle);
    }

    public static void incrementFzSessionCount(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent("number_of_session", null);
    }

    public static void saveCourseRatingNotNowPercentage(Context context, int courseRatingIncrementValue, String keyName) {
        RatingsTriggerPreferencesHelper.increaseCourseRatingPercentage(context, courseRatingIncrementValue, keyName);
    }

    /**
     * Returns the accumulated value stored under keyName, or 0 if nothing has been added yet.
     */
    public static int getCourseRatingIncrementValue(Context context, String keyName) {
        return RatingsTriggerPreferencesHelper.getLastCourseRatingPercentage(context, keyName);
    }
}
