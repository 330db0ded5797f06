/*
 * Starts WebViewActivity with a "BrowseUrl" extra and checks that its WebView loads exactly that
 * address.
 */
package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.nortaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store page the chords, notes, light show and onboarding screens hand over in "BrowseUrl". */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensTheUrlItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("BrowseUrl", "https://www.ledfretboard.example");
        // setup() runs the activity through create, start and resume, so whatever the activity
        // loads during startup has already happened.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webView);
        // The Robolectric WebView shadow records the last URL passed to it, so this shows the
        // extra was loaded without alteration.
        assertEquals("https://www.ledfretboard.example", shadowOf(webView).getLastLoadedUrl());
    }
}
