/*
 * Public-field pairing of a root name string with an int chord type.
 */
package com.nortaza.models;

public class LessonChordModel {

	public String rootName;
	public int chordType;

}
