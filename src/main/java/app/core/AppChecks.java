/*
 * Holds two startup helpers: a check that compares the index adapter's title string with the
 * package name saved by the splash screen, and a loader for a TTF font in assets.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;

import adapter.IndexListAdapter;

import noble.garudpuraninhindi.PlashScreen;

public class AppChecks {
    // True only when the app runs under the expected package name.
    public static boolean isPackageVerified() {
        return IndexListAdapter.getIndexTitle().equals(PlashScreen.getAppPackage());
    }

    public static Typeface loadShrutiTypeface(Context context) {
        try {
            // Any failure, such as a missing asset, is logged and returns null, so callers must
            // handle a null typeface.
            return Typeface.createFromAsset(context.getAssets(), "s" + "h" + "r" + "u" + "t" + "i" + "." + "t" + "t" + "f");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
