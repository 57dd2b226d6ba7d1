/*
 * Opens a private preferences file when the process starts and keeps one ringtone URI in it behind
 * static calls. Those calls need onCreate to have run first, since preferences is null before it.
 */
package com.peltario.com.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class App extends Application {

    private static final String KEY_RINGTONE = "ringtone";
    private static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    // The saved ringtone URI, or defaultValue while none is saved.
    public static String getPreference(String defaultValue) {
        return preferences.getString(KEY_RINGTONE, defaultValue);
    }

    public static void setRingtone(String ringtone) {
        // apply updates the in-memory values at once, so a following getPreference already sees
        // the new URI.
        preferences.edit().putString(KEY_RINGTONE, ringtone).apply();
    }
}
