/*
 * Holds a short name, a fret location and a chord-type string.
 */
package com.nortaza.models;

public class ChordsDetails {

    public String shortName;
    public NewFretLocation fretLocationWithFingerIndex;
    public String chordType;
}
