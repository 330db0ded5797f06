/*
 * Gson-bound message with a type string, an int time, and an int array read from the data key.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

public class LessonSysex {

	@SerializedName("type")
	public String type;
	@SerializedName("time")
	public int time;
	@SerializedName("data")
	public int[] data;
}
