/*
 * Serializable, Gson-bound description of one lesson. It maps snake_case keys such as action_ref,
 * json_url and lesson_id onto camelCase fields, while keys like isContainFzData and
 * percentCompleted are mapped by their given names.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LessonInfo implements Serializable {
	@SerializedName("action_ref")
	public String actionRef;
	@SerializedName("action_type")
	public String actionType;
	@SerializedName("json_url")
	public String jsonUrl;
	@SerializedName("lesson_name")
	public String lessonName;
	@SerializedName("status")
	public String status;
	@SerializedName("sno")
	public int sno;
	@SerializedName("lesson_id")
	public int lessonId;
	@SerializedName("isContainFzData")
	public boolean containsFZData;
	/**
	 * Kept as a String rather than a number, so any numeric use needs parsing first.
	 */
	@SerializedName("percentCompleted")
	public String percentCompleted;
	@SerializedName("videoDuration")
	public long videoDuration;
}
