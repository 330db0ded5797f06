/*
 * Serializable pair of an integer chart value and a double time.
 */
package com.nortaza.models;

import java.io.Serializable;

public class ChartLines implements Serializable {

    public int chartValue;
    public double time;
}
