/*
 * Shows PartnerAppsFragment in a bare activity, lays out its list so rows exist, and taps the
 * first row. The tap must start PartnerAppDetailsActivity; that activity is then built from the
 * captured intent, its message text and three button labels are checked, and its close button must
 * finish it.
 */
package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.PartnerAppDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping a partner app opens its details, with its buttons worded; Close closes them. */
@RunWith(RobolectricTestRunner.class)
public class PartnerAppsFragmentTest {

    @Test
    public void tappingAPartnerAppOpensItsDetails() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PartnerAppsFragment()).commitNow();
        RecyclerView apps = host.findViewById(R.id.partner_apps_list);
        // Without measure and layout the list has no view holders and the lookup returns null.
        apps.measure(1080, 1920);
        apps.layout(0, 0, 1080, 1920);
        apps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();

        // Robolectric records started activities instead of launching them, so the intent is taken
        // and the activity built by hand.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PartnerAppDetailsActivity.class.getName(), next.getComponent().getClassName());
        PartnerAppDetailsActivity details = Robolectric.buildActivity(PartnerAppDetailsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first partner app's details must show the polygonium short description.
        assertEquals(host.getString(R.string.polygonium_short_description), ((TextView) details.findViewById(R.id.tv_message1)).getText().toString());
        for (int button : new int[]{R.id.learn_more_btn, R.id.close_btn, R.id.google_play_btn}) {
            // Only a non-empty label is required, so any wording passes.
            assertFalse(((TextView) details.findViewById(button)).getText().toString().isEmpty());
        }
        details.findViewById(R.id.close_btn).performClick();
        assertTrue(details.isFinishing());
    }
}
