/*
 * Pairs an image name string with an Android Drawable.
 */
package com.nortaza.models;

import android.graphics.drawable.Drawable;

public class LightShowModel {
	public String		imageName;
	public Drawable		image;

}
