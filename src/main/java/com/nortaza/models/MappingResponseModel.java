/*
 * Gson-bound reply carrying an int success value and, under the data key, a list of MappingModel
 * entries.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MappingResponseModel {

	@SerializedName("success")
	public int success;

	@SerializedName("data")
	public ArrayList<MappingModel>	songMappings;

}
