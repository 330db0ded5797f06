/*
 * Serializable container holding MIDI event entries in a TreeMap kept sorted ascending by Double
 * key, a list of maps from Double keys to SysEx lists, chart lines, and an int that starts at 0.
 */
package com.nortaza.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class MidiTracksModel implements Serializable {
    public TreeMap<Double, MidieventPlusTabInfoModel> messageList = new TreeMap<Double, MidieventPlusTabInfoModel>();
    public ArrayList<HashMap<Double, ArrayList<SysExModel>>> renderList = new ArrayList<HashMap<Double, ArrayList<SysExModel>>>();
    public ArrayList<ChartLines> chartList = new ArrayList<ChartLines>();
    public int incrementFactor = 0;

}
