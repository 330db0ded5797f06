/*
 * Gson-bound note detail. note and midi map to keys of the same names and fretLocation maps to
 * f_loc. color has no annotation, so Gson binds it by its field name.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FingerFretDetail {

	@SerializedName("note")
	public String					note;

	@SerializedName("midi")
	public int						midi;

	@SerializedName("f_loc")
	public ArrayList<Integer>		fretLocation;

	public int[]					color;

}
