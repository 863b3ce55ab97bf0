package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {
    public static String appendInhiSuffix(String input) {
        return input.concat("i" + "n" + "h" + "i");
    }

    public static Integer getPrefInt(Context context, String str, Integer num) {
        // num is unboxed, so a null default throws.
        return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getInt(str, num.intValue()));
    }

    public static void putPrefInt(Context context, String str, Integer num) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt(str, num.intValue());
        // commit writes on the calling thread, and its result is ignored.
        edit.commit();
    }
}
