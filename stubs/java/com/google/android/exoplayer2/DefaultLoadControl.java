// Stand-in for ExoPlayer 2.10's DefaultLoadControl (not served at this API).
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
