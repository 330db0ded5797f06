/*
 * Serializable public-field record of a fret, a string, a MIDI note, a note name, a finger name
 * and an int colour array.
 */
package com.nortaza.models;

import java.io.Serializable;

public class FretLocation implements Serializable {

	public int		fret;
	public int		string;
	public int		midiNote;
	public String	noteName;
	public String	fingername;
	public int[]	colour;

}
