package com.nortaza.models;

/**
 * Note-on event model
 */

public class NoteOnModel extends MidiEventModel {


}
