/*
 * Holds a list of MidiTracksModel, which the constructor creates empty rather than leaving null.
 */
package com.nortaza.models;

import java.util.ArrayList;

public class MidiSongModel {
	public ArrayList<MidiTracksModel>	tracks;

	public MidiSongModel() {
		tracks = new ArrayList<MidiTracksModel>();
	}
}
