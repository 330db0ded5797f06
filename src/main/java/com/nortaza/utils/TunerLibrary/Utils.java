/*
 * Computes base-2 logarithms by dividing natural logs by cached ln 2.
 */
package com.nortaza.utils.TunerLibrary;

public class Utils {

    private static final double LOG2 = Math.log(2.0);

    public static double log2(double x) {
        return Math.log(x) / LOG2;
    }
}
