/*
 * Loads and shows full-screen ads for one screen through the StartApp or Facebook wrapper, chosen
 * by the network name. Only "startapp" and "facebook" create a wrapper; any other name leaves
 * ready false, so navigation then happens directly and the other calls do nothing.
 * showInterstitialIfDue only loads an ad, optionally every Nth time by a counter kept in
 * preferences; launchIntent later hands the target intent to the wrapper, which shows the loaded
 * ad, if any, and navigates.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class InterstitialAdManager {

    private Activity activity;
    private StartAppAds startAppInterstitial;
    private FacebookAds facebookAds;
    private String adsNetwork, adsId;
    private boolean includeCounter;
    private boolean ready;

    public InterstitialAdManager(Activity activity, String screenName, String adsId, String adsNetwork, boolean includeCounter) {
        this.activity = activity;
        this.adsId = adsId;
        this.adsNetwork = adsNetwork;
        this.includeCounter = includeCounter;
        initAdNetwork();
        // Computed after initAdNetwork, so it records whether a wrapper was actually built.
        ready = startAppInterstitial != null || facebookAds != null;
    }

    public static Integer getIntPref(Context context, String key, Integer defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }


    private void initAdNetwork() {
        switch (adsNetwork) {
            case "startapp":
                startAppInterstitial = new StartAppAds(activity, adsId);
                break;

            case "facebook":
                facebookAds = new FacebookAds(activity, adsId);
                break;
        }
    }


    public static void putIntPref(Context context, String key, Integer value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void launchIntent(Intent intent) {
        if (ready) {
            switch (adsNetwork) {
                case "startapp":
                    startAppInterstitial.launchIntentWithAd(intent);
                    break;

                case "facebook":
                    facebookAds.launchIntentWithAd(intent);
                    break;
            }
        } else {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public void showInterstitialIfDue() {
        if (ready) {
            // The counter is kept under "count_pref" and starts at 1. Example with a limit of 3:
            // calls store 2 and then 3 without loading; the third call sees 3 >= 3, resets to 1
            // and loads. A limit of 1 or less loads on every call.
            int counter = getIntPref(activity, "count_pref", 1);
            if (includeCounter) {
                if (counter >= AdsManager.interstitialLimit) {
                    //reset counter
                    putIntPref(activity, "count_pref", 1);
                    switch (adsNetwork) {
                        case "startapp":
                            startAppInterstitial.loadInterstitial();
                            break;

                        case "facebook":
                            facebookAds.loadInterstitial();
                            break;
                    }
                } else {
                    counter += 1;
                    putIntPref(activity, "count_pref", counter);
                }
            } else {
                // With the counter off, an ad is loaded on every call.
                switch (adsNetwork) {
                    case "startapp":
                        startAppInterstitial.loadInterstitial();
                        break;

                    case "facebook":
                        facebookAds.loadInterstitial();
                        break;
                }
            }
        }
    }

    /**
     * Only the Facebook wrapper holds ad objects that need destroying; pause and resume below
     * apply only to StartApp.
     */
    public void destroyFacebookAd() {
        if (ready) {
            switch (adsNetwork) {
                case "facebook":
                    facebookAds.destroyAds();
                    break;
            }
        }
    }

    public void pauseStartApp() {
        if (ready) {
            switch (adsNetwork) {
                case "startapp":
                    startAppInterstitial.onPauseAd();
                    break;
            }
        }
    }

    public void resumeStartApp() {
        if (ready) {
            switch (adsNetwork) {
                case "startapp":
                    startAppInterstitial.onResumeAd();
                    break;
            }
        }
    }
}
