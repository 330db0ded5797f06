package com.nortaza.models;

/**
 * Note-off event model
 */

public class NoteOffModel extends MidiEventModel {
}
