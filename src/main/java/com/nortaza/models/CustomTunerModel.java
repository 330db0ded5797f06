/*
 * Plain public-field holder of a note name, an int ocatve and a float frequency.
 */
package com.nortaza.models;

public class CustomTunerModel {

	public String	noteName;
	public int		ocatve;
	public float	frequency;


}
