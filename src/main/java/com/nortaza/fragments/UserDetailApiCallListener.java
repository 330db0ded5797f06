/*
 * Declares a single callback that receives a boolean status.
 */
package com.nortaza.fragments;

public interface UserDetailApiCallListener {
    void onApiCallStatus(boolean status);
}
