/*
 * Wraps one private preferences file named image_segment that holds simple boolean and string
 * settings.
 */
package com.seldano.imagesegment.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. Values are booleans or strings.
 */
public class SharedPreferencesUtil {
    private final SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences("image_segment", Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        if (value instanceof Boolean) {
            // apply writes to disk in the background, but the new value can be read at once from
            // the same preferences.
            sp.edit().putBoolean(key, (Boolean) value).apply();
        } else {
            // Any value that is not a Boolean is stored as its text: an Integer 5 becomes "5" and
            // null becomes "null".
            sp.edit().putString(key, String.valueOf(value)).apply();
        }
    }

    public boolean contain(String key) {
        return sp.contains(key);
    }

    /**
     * Reads the value of the default's type, so the default also tells a boolean from a string.
     */
    public Object getSharedPreference(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A default that is neither a Boolean nor a String fails this cast. Reading a key stored
        // as a boolean through this branch throws ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }
}
