/*
 * Serializable pairing of a list of MIDI events with an int tabIndex and the boolean
 * shouldIncremenTab.
 */
package com.nortaza.models;

import java.io.Serializable;
import java.util.ArrayList;

public class MidieventPlusTabInfoModel implements Serializable {

    public ArrayList<MidiEventModel> midiEvents = new ArrayList<MidiEventModel>();
    public boolean shouldIncremenTab;
    public int tabIndex;

}
