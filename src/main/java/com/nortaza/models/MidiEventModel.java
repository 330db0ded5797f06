/*
 * Serializable public-field event holding a channel, a note, a velocity, a long time and an
 * incrementTab flag.
 */
package com.nortaza.models;

import java.io.Serializable;

public class MidiEventModel implements Serializable {
	public int		channel;
	public int		note;
	public int		velocity;
	public long		time;
	public boolean	incrementTab;
}
