/*
 * Keeps one device-type string in a private preferences file named by PREFERENCES.DEVICE, reached
 * through a lazily created shared instance. setDevice and clearData write with apply, which saves
 * in the background rather than waiting for the write. getDevice turns a missing key into an empty
 * string, and isTV compares that value with "tv" ignoring case.
 */
package com.mivoza.app.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class Constants {

    public static Constants shared() {

        // The instance is built on the first call, using the application object as its context.
        if (constants == null) {

            constants = new Constants(MyApplication.shared());
        }
        return constants;
    }

    private static Constants constants;
    private final SharedPreferences sharedPreferences;

    public Constants(Context context) {

        sharedPreferences = context.getSharedPreferences(PREFERENCES.DEVICE,
                Context.MODE_PRIVATE);
    }

    public void setDevice(String deviceType) {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("deviceType", deviceType);
        editor.apply();
    }

    public String getDevice() {

        // An absent key gives "", which isTV treats as not a TV.
        if (sharedPreferences.contains("deviceType")) {

            return sharedPreferences.getString("deviceType", "");
        } else {
            return "";
        }
    }

    public boolean isTV() {
        return getDevice().equalsIgnoreCase("tv");
    }

    public void clearData() {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Removes every key in this preferences file, not only deviceType.
        editor.clear();
        editor.apply();
    }

    public interface PREFERENCES {
        String DEVICE = "devicePrefs";
    }
}
