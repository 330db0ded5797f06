// Stand-in for ExoPlayer 2.10's DefaultRenderersFactory (not served at this API).
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    /**
     * The context is ignored; ExoPlayer's factory keeps it to build renderers.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
