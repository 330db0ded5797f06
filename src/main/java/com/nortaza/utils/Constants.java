/*
 * One static list shared across the app; it is neither final nor synchronized, so any code may
 * change its contents or replace it.
 */
package com.nortaza.utils;

import java.util.ArrayList;

public class Constants {

    /**
     * The intro video segments picked from the onboarding answers, e.g. "Segment-1", "Segment-2.1".
     */
    public static ArrayList<String> subtype = new ArrayList<>();
}
