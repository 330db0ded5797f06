/*
 * Adds an int array to the fields inherited from MidiEventModel.
 */
package com.nortaza.models;

public class SysExModel extends MidiEventModel {

    public int[] data;
}
