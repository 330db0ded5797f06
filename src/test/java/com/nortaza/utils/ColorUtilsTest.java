/*
 * Checks two ColorUtils calls: the default note colour map gives each note its red, green and blue
 * as decimal strings, and getRGBArray turns a hex colour string into an int triple.
 */
package com.nortaza.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The note colours that the notes-and-scales screens and the LED device are given. */
@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    @Test
    public void eachNoteGetsItsColourAndAColourStringTurnsIntoRgb() {
        HashMap<String, List<String>> colours = ColorUtils.getDefaultNoteColor(ColorUtils.NOTES);
        assertEquals(Arrays.asList("255", "0", "0"), colours.get("C"));
        assertEquals(Arrays.asList("255", "0", "128"), colours.get("B"));
        assertArrayEquals(new int[]{0, 255, 0}, ColorUtils.getRGBArray("#00ff00"));
        // An empty colour string gives white instead of failing.
        assertArrayEquals(new int[]{255, 255, 255}, ColorUtils.getRGBArray(""));
    }
}
