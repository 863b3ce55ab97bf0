// Stand-in for the StartApp SDK's interstitial (ads are not rebuilt here): loadAd, showAd, onPause
// and onResume keep their state and log it. A shown ad counts as closed at once. Nothing contacts
// a network.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    private static boolean splashDisabled;
    private boolean loaded;
    private boolean paused;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        splashDisabled = true;
        Log.i("StartApp", "splash disabled");
    }

    public void loadAd() {
        loaded = true;
        Log.i("StartApp", "loadAd");
    }

    /**
     * Only logs and drops the loaded flag; the real SDK displays the interstitial.
     */
    public void showAd() {
        Log.i("StartApp", loaded ? "showAd" : "showAd: nothing loaded");
        loaded = false;
    }

    public void onPause() {
        paused = true;
        Log.i("StartApp", "onPause");
    }

    public void onResume() {
        paused = false;
        Log.i("StartApp", "onResume");
    }
}
