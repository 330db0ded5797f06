/*
 * Pairs a track name with its instrument as a serializable value.
 */
package com.nortaza.models;

import java.io.Serializable;

public class TrackType implements Serializable {

    public String trackName;
    public String trackInstrument;
}
