/*
 * Tests the upsell popup timing on a Robolectric activity: the prompt is due for a user never
 * prompted, triggering starts SubscriptionPopupActivity and records the time, and a stored time
 * three days old makes it due again.
 */
package com.nortaza.utils.subcriptionpopuputility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The upsell popup leaving a feature screen: shown to an unsubscribed user, then not again for three days. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionPopupTriggerUtilsTest {

    @Test
    public void thePopupIsOfferedAtMostOnceInThreeDays() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = SubscriptionPopupTriggerPreferencesHelper.getSharedPreferences(screen);
        // Empties the popup preferences so the first check sees no stored popup time.
        prefs.edit().clear().commit();
        assertTrue(SubscriptionPopupTriggerUtils.promptShouldBeShow(screen));

        SubscriptionPopupTriggerUtils.triggerSubscriptionPopup(screen);
        // The started activity is read from the shadow's queue of started intents.
        assertEquals(SubscriptionPopupActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Triggering stored the current time, so an immediate second check says no.
        assertFalse(SubscriptionPopupTriggerUtils.promptShouldBeShow(screen));

        // Backdating last_subscription_popup_time by three days makes the prompt due again.
        prefs.edit().putLong("last_subscription_popup_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)).commit();
        assertTrue(SubscriptionPopupTriggerUtils.promptShouldBeShow(screen));
    }
}
