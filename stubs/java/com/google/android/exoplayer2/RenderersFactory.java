// Stand-in for ExoPlayer 2.10's RenderersFactory (not served at this API); the stand-in player renders nothing.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
