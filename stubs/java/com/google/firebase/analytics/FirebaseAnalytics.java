// Stand-in for Firebase Analytics (com.google.firebase.analytics, not served): an analytics service. It keeps the
// events, user properties and user id it is given in memory and logs them, so the app's calls run without Firebase.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public final List<String> events = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();
    public String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Any name is accepted; Firebase drops events with invalid names.
        events.add(name);
        Log.d(TAG, "event " + name + (params == null ? "" : " " + params));
    }

    public void setUserProperty(String name, String value) {
        // A null value is stored, whereas Firebase clears the property.
        userProperties.put(name, value);
        Log.d(TAG, "user property " + name + "=" + value);
    }

    public void setUserId(String id) {
        userId = id;
        Log.d(TAG, "user id " + id);
    }

    public static class Event {
        public static final String LOGIN = "login";
    }
}
