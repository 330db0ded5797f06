/*
 * Pairs a tuning string with an integer popularity value.
 */
package com.nortaza.models;

public class TuningPopularity {

    public String tuning;
    public int popularity;
}
