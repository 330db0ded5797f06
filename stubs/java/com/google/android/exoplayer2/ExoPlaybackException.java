// Stand-in for ExoPlayer 2.10's ExoPlaybackException (not served at this API): the error type and its cause.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    /**
     * The type is not checked, unlike ExoPlayer, where a mismatch throws IllegalStateException.
     */
    public IOException getSourceException() {
        return (IOException) getCause();
    }

    public Exception getRendererException() {
        return (Exception) getCause();
    }

    public RuntimeException getUnexpectedException() {
        return (RuntimeException) getCause();
    }
}
