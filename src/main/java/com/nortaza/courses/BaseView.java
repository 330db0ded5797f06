/*
 * Loader, error, no-network and session-timeout hooks for course screens.
 */
package com.nortaza.courses;

public interface BaseView {
    void hideLoader();
    void showLoader();
    void showUnknownError();
    void showNoNetworkMessage();
    void onSessionTimeout();
}
