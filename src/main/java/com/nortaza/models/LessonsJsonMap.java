/*
 * Holds lists of SysExModel keyed by a Double. Because the map is a TreeMap, iteration visits the
 * keys in ascending order.
 */
package com.nortaza.models;

import java.util.ArrayList;
import java.util.TreeMap;

public class LessonsJsonMap {

	public TreeMap<Double, ArrayList<SysExModel>> videoMessages;

	public LessonsJsonMap() {
		// The map starts empty rather than null, so callers can add entries right after
		// construction.
		videoMessages = new TreeMap<Double, ArrayList<SysExModel>>();
	}
}
