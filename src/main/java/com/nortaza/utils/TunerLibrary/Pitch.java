/*
 * Holds one target frequency paired with its display name for a tuning.
 */
package com.nortaza.utils.TunerLibrary;

public class Pitch {

    public float frequency;

    public String name;

    public Pitch(float frequency, String name) {
        this.frequency = frequency;
        this.name = name;
    }
}
