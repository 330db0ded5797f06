/*
 * Stores the running Application in a static field as soon as it is created, so static helpers can
 * reach a context.
 */
package com.nortaza.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: it keeps itself at hand for the classes that need a context without being given one
 * (the API client, the logger, the songs database).
 */
public class NortaZaApp extends Application {

    private static NortaZaApp instance;

    /** Set when the user picks another language, so that the settings screens reload their texts. */
    public static boolean isLanguageChanged = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static NortaZaApp getInstance() {
        return instance;
    }

    /**
     * Throws a NullPointerException if called before onCreate has run, because instance is still
     * null then.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
