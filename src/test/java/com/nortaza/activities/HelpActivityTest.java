/*
 * Robolectric test that HelpActivity's list shows three topic rows and that each row starts its
 * own destination: the FAQ link as a view intent, SupportActivity, and AboutActivity.
 */
package com.nortaza.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each help topic row opens its own destination: the FAQ page, support, or the app details. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void eachTopicRowOpensItsDestination() {
        HelpActivity activity = Robolectric.setupActivity(HelpActivity.class);
        RecyclerView list = activity.findViewById(R.id.helpRecyclerView);
        // measure(0, 0) passes unspecified specs; the layout of 1000 × 2000 then gives room for
        // all three rows to be bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(3, list.getChildCount());
        assertEquals("Frequently asked questions", ((TextView) list.getChildAt(0)).getText().toString());

        list.getChildAt(0).performClick();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        // The FAQ row opens a view intent whose data is HelpActivity.FAQ_URL, not an activity of
        // this app.
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals(HelpActivity.FAQ_URL, faq.getDataString());

        list.getChildAt(1).performClick();
        // Each getNextStartedActivity call consumes one intent, so every click is checked against
        // its own start.
        assertEquals(SupportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        list.getChildAt(2).performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
