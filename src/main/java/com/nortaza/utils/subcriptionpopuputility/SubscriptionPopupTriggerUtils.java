/*
 * Decides whether to show the subscription popup from the billing state and the stored last-shown
 * time, and records that time when it opens the popup.
 */
package com.nortaza.utils.subcriptionpopuputility;

import android.content.Context;
import android.content.Intent;

import com.nortaza.manager.IBillingManager;

import java.util.concurrent.TimeUnit;

/**
 * The subscription popup is offered when a user without an active subscription leaves a
 * feature screen, at most once every three days.
 */
public class SubscriptionPopupTriggerUtils {

    /**
     * True only if a popup time was stored and fewer than three whole days have passed.
     */
    private static boolean isShownBefore3Days(Context context) {
        long lastShownTimeInMillis = SubscriptionPopupTriggerPreferencesHelper.getLastSubscriptionPopupTime(context);
        // toDays truncates: 71 hours since the last popup count as 2 days and still block it, 72
        // hours count as 3 and allow it.
        long timeDiffInDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastShownTimeInMillis);
        return lastShownTimeInMillis > 0 && timeDiffInDays < 3;
    }

    public static boolean promptShouldBeShow(Context context) {
        return !IBillingManager.getInstance(context).isUserSubscribed() && !isShownBefore3Days(context);
    }

    public static void triggerSubscriptionPopup(Context context) {
        // The time is stored before the activity starts; this method does not check
        // promptShouldBeShow itself.
        SubscriptionPopupTriggerPreferencesHelper.setLastSubscriptionPopupTime(context);
        context.startActivity(new Intent(context, SubscriptionPopupActivity.class));
    }
}
