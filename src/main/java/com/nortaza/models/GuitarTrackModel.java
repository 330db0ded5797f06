/*
 * Serializable, Gson-bound guitar track entry holding an original name, a changed name and an
 * isMarked flag, each bound from a key of the same name.
 */
package com.nortaza.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GuitarTrackModel implements Serializable {

	@SerializedName("originalGuitarTrackName")
	public String	originalGuitarTrackName;

	@SerializedName("changedGuitarTrackName")
	public String	changedGuitarTrackName;

	@SerializedName("isMarked")
	public boolean	isMarked;

	/**
	 * Unlike the other fields, index is private and is read or changed only through getIndex and
	 * setIndex.
	 */
	private int		index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
