// Stand-in for ExoPlayer 2.10's DataSpec (not served at this API): named by TransferListener.
package com.google.android.exoplayer2.upstream;

public final class DataSpec {
}
