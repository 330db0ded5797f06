/*
 * Callback that reports whether a socket API call succeeded.
 */
package com.nortaza.socket;

public interface SocketApiCallListener {

    public void onApiCallStatus(boolean isSuccess);
}
