/*
 * Keeps the time the subscription popup was last shown in its own private preferences file,
 * reached through one cached SharedPreferences object.
 */
package com.nortaza.utils.subcriptionpopuputility;

import android.content.Context;
import android.content.SharedPreferences;

public class SubscriptionPopupTriggerPreferencesHelper {
    /**
     * Cached on first use. Later calls reuse it whatever context they pass.
     */
    public static SharedPreferences sSharedPreferences;

    /**
     * The name of the preferences file, not a key inside it.
     */
    private final static String KEY_SUBSCRIPTION_POPUP_CONTAINER = "subscription_popup_triggers";


    public static SharedPreferences getSharedPreferences(Context context) {
        if (sSharedPreferences == null) {
            sSharedPreferences = context.getSharedPreferences(KEY_SUBSCRIPTION_POPUP_CONTAINER, Context.MODE_PRIVATE);
        }
        return sSharedPreferences;
    }

    public static boolean setLastSubscriptionPopupTime(Context context) {
        // commit writes at once and returns whether it succeeded; the value is the current
        // wall-clock time in milliseconds.
        return getSharedPreferences(context).edit().putLong("last_subscription_popup_time", System.currentTimeMillis()).commit();
    }

    /**
     * 0 means the popup has not been shown yet.
     */
    public static long getLastSubscriptionPopupTime(Context context) {
        return getSharedPreferences(context).getLong("last_subscription_popup_time", 0);
    }

    public static void clearPreferences(Context context) {
        // Looks the file up again instead of using the cache; the platform returns the same object
        // for the same name, so the cache sees the clear.
        context.getSharedPreferences(KEY_SUBSCRIPTION_POPUP_CONTAINER, Context.MODE_PRIVATE).edit().clear().apply();
    }

}
