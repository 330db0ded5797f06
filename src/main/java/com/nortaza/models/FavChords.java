/*
 * Public-field holder of four strings: root name, chord short name, chord type and voicing.
 */
package com.nortaza.models;

public class FavChords {

	public String rootName;

	public String chordShortName;

	public String chordType;

	public String voicing;
}
