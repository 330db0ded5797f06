/*
 * Holds a settings response from JSON: a numeric success code, a message, and a nested Data block
 * of hand preference, tuning, capo, playback speed and custom tuning.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

public class UserSettings {
	
	
	
	@SerializedName("success")
	public int success;
	
	@SerializedName("message")
	public String message;
	
	public class Data{
		@SerializedName("hand_preference")
		public String handPreference;
		@SerializedName("tuning")
		public String tuning;
		@SerializedName("capo")
		public int capo;
		/**
		 * A double here, whereas UserDetails holds playback speed as an int.
		 */
		@SerializedName("playback_speed")
		public double playback_speed;
		@SerializedName("custom_tuning_preference")
		public String customTuningPreference;

		
	}
	
	@SerializedName("data")
	public Data data;
}
