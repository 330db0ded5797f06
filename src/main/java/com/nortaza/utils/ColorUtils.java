/*
 * Supplies default colours for guitar notes and octaves: hex strings keyed by octave, RGB triples
 * assigned to notes by position, and hex-to-RGB conversion. refreshNotes is a public static flag
 * that nothing in this class reads.
 */
package com.nortaza.utils;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ColorUtils {
    public static boolean refreshNotes = false;

    /**
     * Twelve pitch classes starting at C, with flats written using the flat sign.
     */
    public static final String[] NOTES = {"C", "D\u266d",
            "D", "E\u266d", "E", "F", "G\u266d",
            "G", "A\u266d",
            "A", "B\u266d", "B"};

    public static HashMap<String, String> getDefaultOctaveColors() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sec_octave", "#0000ff");
        hashMap.put("third_octave", "#00ff00");
        hashMap.put("fourth_octave", "#ffff00");
        hashMap.put("fifth_octave", "#bb00ff");
        hashMap.put("PLAY_OCTAVE","#ffffff");
        hashMap.put("DONTPLAY_OCTAVE","#FF0000");
        return hashMap;
    }

    /**
     * Triples are assigned by index, so passing NOTES maps "C" to 255,0,0 and "B" to 255,0,128.
     * More than twelve names throws IndexOutOfBoundsException, and a repeated name keeps the later
     * triple.
     */
    public static HashMap<String, List<String>> getDefaultNoteColor(String[] listOfNotes) {
        ArrayList<String[]> tempArray = new ArrayList<>();
        tempArray.add(new String[]{"255", "0", "0"});
        tempArray.add(new String[]{"255", "128", "0"});
        tempArray.add(new String[]{"255", "255", "0"});
        tempArray.add(new String[]{"128", "255", "0"});
        tempArray.add(new String[]{"0", "255", "0"});
        tempArray.add(new String[]{"0", "255", "128"});
        tempArray.add(new String[]{"0", "255", "255"});
        tempArray.add(new String[]{"0", "127", "255"});
        tempArray.add(new String[]{"0", "0", "255"});
        tempArray.add(new String[]{"128", "0", "255"});
        tempArray.add(new String[]{"255", "0", "255"});
        tempArray.add(new String[]{"255", "0", "128"});
        HashMap<String, List<String>> hashMap = new HashMap<String, List<String>>();
        int counter = 0;
        for (String str : listOfNotes) {
            // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add
            // to or remove from it.
            hashMap.put(str, Arrays.asList(tempArray.get(counter)));
            counter++;
        }
        return hashMap;
    }

    public static int[] getRGBArray(String colorStr) {
        final String style ="#FFFFFF";
        // An empty string falls back to white. A null argument throws before this check, and an
        // unparseable string makes parseColor throw IllegalArgumentException.
        if(colorStr.isEmpty()){
            colorStr= style;
        }
        int color = Color.parseColor(colorStr);
        // For example, "#bb00ff" gives {187, 0, 255}.
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }


}
