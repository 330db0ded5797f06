/*
 * Static helpers for video playback events. The played call reports success to its listener
 * straight away. The paused and ended calls serialize the request with Gson, return early for
 * guest users, and check that the JSON parses before stopping.
 */
package com.nortaza.socket;

import android.content.Context;

import com.nortaza.utils.SharedPreferenceHelper;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketSingleton {
    /**
     * Read by the guest-user checks; nothing in this class assigns it.
     */
    public static Context mContext;

    public static void sendvideoPlayedListner(SocketRequestData requestData, SocketApiCallListener socketApiCallListener)
    {
        // Reports success at once and does nothing with requestData.
        socketApiCallListener.onApiCallStatus(true);
    }

    public static void sendvideoPausedListner(SocketRequestData requestData)
    {
        final Gson gson = new Gson();
        String postData = gson.toJson(requestData);
        if(SharedPreferenceHelper.isGuestUser(mContext))
        {
            return;
        }
        try
        {
            // Parsing only validates the Gson output and the result is discarded. Malformed output
            // prints a stack trace and returns.
            new JSONObject(postData);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            return;
        }
        // The app keeps no socket connection, so the checked payload goes no further.
    }

    public static void sendvideoEndedListner(SocketRequestData requestData)
    {
        final Gson gson = new Gson();
        String postData = gson.toJson(requestData);
        if(SharedPreferenceHelper.isGuestUser(mContext))
        {
            return;
        }
        try
        {
            new JSONObject(postData);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            return;
        }
        // The app keeps no socket connection, so the checked payload goes no further.
    }

}
