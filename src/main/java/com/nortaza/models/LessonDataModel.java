/*
 * Serializable, Gson-bound lesson page. recordsFiltered and recordsTotal arrive as strings, and
 * the data key fills the list of LessonInfo entries.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LessonDataModel implements Serializable {
	@SerializedName("recordsFiltered")
	public String recordFiltered;
	@SerializedName("recordsTotal")
	public String recordTotal;
	@SerializedName("data")
	public ArrayList<LessonInfo> lessonInfo;
}
