/*
 * Reads and writes integer settings in the app's default SharedPreferences.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {
    public static String appendInhiSuffix(String input) {
        return input.concat("i" + "n" + "h" + "i");
    }

    public static Integer getPrefInt(Context context, String key, Integer defaultValue) {
        // defaultValue is unboxed, so a null default throws.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putPrefInt(Context context, String key, Integer value) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The value is unboxed here too, so a null value throws.
        edit.putInt(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        edit.commit();
    }
}
