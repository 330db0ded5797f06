/*
 * Gson fills message from the reply's "message" key; other keys are ignored.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson response for the save-settings call; only the server's message is read.
 */
public class SaveUserSettings {

	@SerializedName("message")
	public String message;
}
