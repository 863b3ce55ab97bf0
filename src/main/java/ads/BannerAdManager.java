/*
 * Chooses whether one screen shows a banner and creates the banner for the configured network,
 * either "startapp" or "facebook". The decision reads the lock end time shared with AdsManager: a
 * future lock hides the banner. For "startapp" it also counts banner displays and starts a new
 * lock window once the count passes the limit. After construction, showBanner fills the ad frame,
 * and the pause, resume and destroy calls are passed only to the network that supports them.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import noble.garudpuraninhindi.R;

public class BannerAdManager {

    private Activity activity;
    private String screenName;
    private StartAppAds startAppBanner;
    private FacebookAds facebookBanner;
    private String adsNetwork, adsId;
    private FrameLayout adsBarFrame;
    private LinearLayout divider;
    private FirebaseAnalytics analytics;
    private boolean enabled;
    private int dividerSize;


    public BannerAdManager(Activity activity, String screenName, int dividerSize, String adsId, String adsNetwork) {
        this.activity = activity;
        this.screenName = screenName;
        this.dividerSize = dividerSize;
        this.adsId = adsId;
        this.adsNetwork = adsNetwork;
        analytics = FirebaseAnalytics.getInstance(activity);
        // enabled is set before initBanner, which creates a provider only when it is true.
        enabled = shouldShowBanner();
        initBanner();
    }

    private boolean shouldShowBanner() {
        long currentTime = System.currentTimeMillis();
        // The default is the current time, so a missing lock value passes the check below, just as
        // a stored 0 does.
        long timerLockAds = getLongPref(activity, AdsManager.TIME_LOCK_ADS, currentTime);
        if (timerLockAds <= currentTime) {
            switch (adsNetwork) {

                case "startapp":
                    // Counter starts at 1. Example with max 3: calls store 2, 3 and 4 and return
                    // true; the next call sees 4 > 3, resets it to 1, starts a lock window and
                    // returns false. A max of 0 means no limit.
                    int counter = (int) getLongPref(activity, AdsManager.MAX_AD_COUNTER, 1);
                    int max = AdsManager.maxCounter;
                    if (counter > max && max != 0) {
                        putLongPref(activity, AdsManager.MAX_AD_COUNTER, 1);
                        long lockTime = computeEndTime(currentTime);
                        putLongPref(activity, AdsManager.TIME_LOCK_ADS, lockTime);
                        putLongPref(activity, AdsManager.TIME_SHOW_ADS, 0);
                        AdsAnalytics.logAdsEvent(analytics, screenName);
                        return false;
                    }
                    counter++;
                    putLongPref(activity, AdsManager.MAX_AD_COUNTER, counter);
                    return true;

                case "facebook":
                    // For "facebook" there is no lock step: the banner shows while the stored
                    // click count is below the limit, or always when the limit is 0.
                    int bannerCount = (int) getLongPref(activity, "facebook_banner_click", 0);
                    int fbMax = AdsManager.facebookClickLimit;
                    return (bannerCount < fbMax || fbMax == 0);
            }
        }
        // Reached when a lock is running or when the network is neither "startapp" nor "facebook".
        return false;
    }

    private void findAdViews() {
        adsBarFrame = activity.findViewById(R.id.fl_adsbar);
        divider = activity.findViewById(R.id.ll_divider_bottom);
    }


    // Compute the lock expiry time from the lock interval
    private static long computeEndTime(long currentTime) {
        // Example: a lock interval of 1 hour gives currentTime + 3,600,000 ms.
        long endTime = currentTime + (AdsManager.lockIntervalHours * 3600 * 1000);
        Log.e("AdsManger", "currentTime = " + currentTime);
        Log.e("AdsManger", "endTime = " + endTime);
        return endTime;
    }


    private static long getLongPref(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }


    private void initBanner() {
        // The views are looked up even when the banner is disabled, but a provider only receives
        // them when enabled.
        findAdViews();
        if (enabled) {
            switch (adsNetwork) {
                case "startapp":
                    startAppBanner = new StartAppAds(activity, adsBarFrame, divider, adsId, dividerSize);
                    break;

                case "facebook":
                    facebookBanner = new FacebookAds(activity, adsBarFrame, divider, adsId, dividerSize);
                    break;
            }
        }
    }


    private static void putLongPref(Context context, String key, long value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void showBanner() {
        if (enabled) {
            AdsAnalytics.logScreenView(analytics, screenName);
            switch (adsNetwork) {
                case "startapp":
                    startAppBanner.showBanner();
                    break;

                case "facebook":
                    facebookBanner.loadBanner();
                    break;
            }
        }
    }

    /**
     * Only the Facebook banner is destroyed here; pause and resume below apply only to StartApp.
     */
    public void destroyBanner() {
        if (enabled) {
            switch (adsNetwork) {
                case "facebook":
                    facebookBanner.destroyAds();
                    break;
            }
        }
    }

    public void pauseBanner() {
        if (enabled) {
            switch (adsNetwork) {
                case "startapp":
                    startAppBanner.onPauseAd();
                    break;
            }
        }
    }

    public void resumeBanner() {
        if (enabled) {
            switch (adsNetwork) {
                case "startapp":
                    startAppBanner.onResumeAd();
                    break;
            }
        }
    }

}
