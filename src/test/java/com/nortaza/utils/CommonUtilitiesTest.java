/*
 * Checks the CommonUtilities helpers: the network check against Robolectric's shadow
 * ConnectivityManager, email validation by shape, the two script checks used on artist names, and
 * how a list of track types folds into one instrument key.
 */
package com.nortaza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checks the sign-up, artist list, library and offline paths rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilitiesTest {

    @Test
    public void noActiveNetworkMeansOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's application starts with an active network, so the first check reports
        // online.
        assertTrue(CommonUtilities.isNetworkAvailable(context));
        // Removing the active NetworkInfo from the shadow ConnectivityManager is enough to make
        // the same check report offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(CommonUtilities.isNetworkAvailable(context));
    }

    @Test
    public void emailsAreValidatedByTheirShape() {
        assertTrue(CommonUtilities.isValidEmail("ana.lopez@mail.example"));
        // A missing domain, a space in the local part and an empty string are all rejected.
        assertFalse(CommonUtilities.isValidEmail("ana.lopez@"));
        assertFalse(CommonUtilities.isValidEmail("ana lopez@mail.example"));
        assertFalse(CommonUtilities.isValidEmail(""));
    }

    @Test
    public void artistNamesAreSortedByTheirScript() {
        assertTrue(CommonUtilities.isCharOnly("The Beatles"));
        // isCharOnly rejects the slash, while isAlpha accepts punctuation and digits in Latin
        // names but rejects CJK script.
        assertFalse(CommonUtilities.isCharOnly("AC/DC"));
        assertTrue(CommonUtilities.isAlpha("AC/DC"));
        assertTrue(CommonUtilities.isAlpha("3 Doors Down"));
        assertFalse(CommonUtilities.isAlpha("周杰伦"));
        assertFalse(CommonUtilities.isCharOnly("周杰伦"));
    }

    @Test
    public void trackTypesFoldIntoOneInstrumentKey() {
        assertEquals("guitar", CommonUtilities.getInstrumentType(new ArrayList<>(Arrays.asList("guitar"))));
        // The key depends on the mix: bass with guitar gives "baseguitar", ukulele with bass gives
        // "ukulelebass", all three give "all" and an empty list gives "".
        assertEquals("baseguitar", CommonUtilities.getInstrumentType(new ArrayList<>(Arrays.asList("bass", "guitar"))));
        assertEquals("ukulelebass", CommonUtilities.getInstrumentType(new ArrayList<>(Arrays.asList("ukulele", "bass"))));
        assertEquals("all", CommonUtilities.getInstrumentType(new ArrayList<>(Arrays.asList("ukulele", "bass", "guitar"))));
        assertEquals("", CommonUtilities.getInstrumentType(new ArrayList<>()));
    }
}
