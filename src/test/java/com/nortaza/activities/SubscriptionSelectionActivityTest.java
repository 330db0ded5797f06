/*
 * Fills the stored subscription list from the backend, as BaseActivity would, then opens
 * SubscriptionSelectionActivity and lays out its plan list so rows exist. It checks the heading,
 * the two plans and the button text, then taps the first plan's button. With no billing service
 * the tap starts no screen, stores no subscription and leaves the user unsubscribed.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.nortaza.R;
import com.nortaza.app.TestBackend;
import com.nortaza.manager.IBillingManager;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.SharedPreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An unpaid user sees the Android plans the backend sells; a tap on one reaches Play Billing, which is not here, and buys nothing. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionSelectionActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void unpaidUserSeesThePlansAndATapBuysNothing() throws Exception {
        // As BaseActivity stores the products it fetches.
        SharedPreferenceHelper.saveSubscriptionList(
                ApiClient.getApiInterface().getSubscriptionList("subscription").execute().body().getData(), app);
        // The list is stored before the screen is built, so the screen finds it on creation.
        SubscriptionSelectionActivity screen = Robolectric.setupActivity(SubscriptionSelectionActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Measures and lays out the list in a 1080 by 1920 frame, without which it has no child
        // rows to click.
        screen.subscriptionRV.measure(0, 0);
        screen.subscriptionRV.layout(0, 0, 1080, 1920);

        assertEquals(app.getString(R.string.subscription_heading), screen.topHeading.getText().toString());
        // The backend returns two plans for the "subscription" type.
        assertEquals(2, screen.subscriptionRV.getAdapter().getItemCount());
        assertEquals("Subscribe Now", ((TextView) screen.subscriptionRV.getChildAt(0).findViewById(R.id.tvSubscribe)).getText().toString());

        screen.subscriptionRV.getChildAt(0).findViewById(R.id.tvSubscribe).performClick();
        // Runs anything the tap queued on the main looper before the outcome is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // No screen starts, no subscription is stored, and the billing manager still reports none.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(SharedPreferenceHelper.getValidSubscription(app));
        assertFalse(IBillingManager.getInstance(app).isUserSubscribed());
    }
}
