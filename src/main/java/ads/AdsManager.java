/*
 * Decides whether a screen shows ads and wires up banner and interstitial managers for it. Shared
 * static settings (timer switch, show and lock intervals, counters, per-screen configs) must be
 * set before an instance is built, because the constructor reads them at once. The ad timer
 * alternates a "show" window and a "lock" window, each kept as an end time in epoch milliseconds
 * in the default shared preferences; a stored 0 means that window is not running. When ads are
 * enabled the constructor creates the banner and interstitial managers, and the screen then
 * forwards navigation and lifecycle calls through this class.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AdsManager {

    // Key for ads timer
    static final String TIME_SHOW_ADS = "time_show_ads";
    static final String TIME_LOCK_ADS = "time_lock_ads";
    static final String MAX_AD_COUNTER = "max_counter";

    public static boolean adsTimerEnabled;
    public static int maxCounter, interstitialLimit, facebookClickLimit;
    public static AdConfig indexAdConfig, descAdConfig;
    public static long showIntervalHours, lockIntervalHours;

    // Other private variables
    private Activity activity;
    private AdConfig adConfig;
    private FirebaseAnalytics analytics;
    private String screenName;
    private boolean adsEnabled;
    private BannerAdManager bannerAds;
    private InterstitialAdManager interstitialAds;

    public AdsManager(Activity activity, String screenName, AdConfig adConfig) {
        this.activity = activity;
        this.screenName = screenName;
        this.adConfig = adConfig;
        analytics = FirebaseAnalytics.getInstance(activity);
        // adsEnabled must be computed before initAdProviders, which only creates managers when it
        // is true.
        adsEnabled = shouldShowAds();
        initAdProviders();
    }

    /**
     * Returns false when the timer is off or when both windows have stored end times. Inside a
     * show window (lock 0) ads stay on until the show end passes; then a lock window starts and
     * this call returns false. Inside a lock window (show 0) ads stay off until the lock end
     * passes; then a new show window starts and this call returns true.
     */
    private boolean shouldShowAds() {
        if (adsTimerEnabled) {
            // Both intervals at 0 turn off the cycling: stored times are cleared and ads are
            // always shown.
            if (showIntervalHours == 0 && lockIntervalHours == 0) {
                putLongPref(activity, TIME_SHOW_ADS, 0);
                putLongPref(activity, TIME_LOCK_ADS, 0);
                return true;
            }
            long currentTime = System.currentTimeMillis();
            long timerShowAds = getTimePref(TIME_SHOW_ADS);
            long timerLockAds = getTimePref(TIME_LOCK_ADS);
            //initially both times are stored as 0
            if (timerShowAds == 0 && timerLockAds == 0) {
                return true;
            }

            if (timerLockAds == 0) {
                if (timerShowAds >= currentTime) {
                    putLongPref(activity, TIME_LOCK_ADS, 0);
                    return true;
                } else {
                    // The locals are not reread after this write, so control skips the next block
                    // and the method returns false.
                    long lockTime = endTimeFromHours(lockIntervalHours);
                    putLongPref(activity, TIME_LOCK_ADS, lockTime);
                    putLongPref(activity, TIME_SHOW_ADS, 0);
                }
            }
            if (timerShowAds == 0) {
                // Example: with showIntervalHours 2 and an expired lock, the new show end is now
                // plus 7,200,000 ms.
                if (timerLockAds < currentTime) {
                    long showTime = endTimeFromHours(showIntervalHours);
                    putLongPref(activity, TIME_SHOW_ADS, showTime);
                    putLongPref(activity, TIME_LOCK_ADS, 0);
                    return true;
                } else {
                    putLongPref(activity, TIME_SHOW_ADS, 0);
                }
            }
        }
        return false;
    }

    // Returns the current time plus the given hours, in milliseconds
    private static long endTimeFromHours(long hours) {
        // For example, 2 hours adds 2 * 3600 * 1000 = 7,200,000 ms to the current time.
        return System.currentTimeMillis() + (hours * 3600 * 1000);
    }

    // Return the value of specified preference as long data type
    public static long getLongPref(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    // Helper method for getting saved time preference
    private long getTimePref(String prefKey) {
        return getLongPref(activity, prefKey, 0);
    }

    // Initialize all ads provider for the current screen based on ad config
    private void initAdProviders() {
        // Managers are created only under the same flags that later methods check, so those
        // methods never reach a manager that was not built.
        if (adsEnabled) {
            if (adConfig.bannerShow) {
                bannerAds = new BannerAdManager(activity, screenName, adConfig.dividerSize, adConfig.bannerAdsId, adConfig.bannerNetwork);
                showBanner();
            }
            if (adConfig.interstitialShow) {
                interstitialAds = new InterstitialAdManager(activity, screenName, adConfig.interstitialAdsId, adConfig.interstitialNetwork, adConfig.includeCounter);
                showInterstitial();
            }
        }
    }

    // Save any preference as long value
    public static void putLongPref(Context context, String key, long value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong(key, value);
        // commit writes synchronously, so the next read in this process sees the value.
        editor.commit();
    }

    /**
     * Starts the first show window only when neither window has begun and a positive show interval
     * is set; otherwise the stored times are left as they are.
     */
    public static void startShowTimer(Activity activity){
        long showTime = getLongPref(activity, AdsManager.TIME_SHOW_ADS, 0);
        long lockTime = getLongPref(activity, AdsManager.TIME_LOCK_ADS, 0);
        if (showTime == 0 && lockTime == 0) {
            if(showIntervalHours > 0) {
                putLongPref(activity, AdsManager.TIME_SHOW_ADS, endTimeFromHours(showIntervalHours));
            }
        }
    }

    // Show banner ad
    public void showBanner() {
        if (adConfig.bannerShow && adsEnabled) {
            AdsAnalytics.logScreenView(analytics, screenName);
            bannerAds.showBanner();
        }
    }

    // Show interstitial and then launch passed intent
    public void launchOnBack(Intent intent) {
        // The interstitial is tied to back navigation only when the config timing is "back"; in
        // every other case the intent starts and this screen finishes at once.
        if (adsEnabled && adConfig.interstitialShow && adConfig.interstitialTiming.equals("back")) {
            interstitialAds.launchIntent(intent);
        } else {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public void launchOnClick(Intent intent) {
        // Same as launchOnBack, but for the "click" timing.
        if (adsEnabled && adConfig.interstitialShow && adConfig.interstitialTiming.equals("click")) {
            interstitialAds.launchIntent(intent);
        } else {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public void showInterstitial() {
        if (adConfig.interstitialShow && adsEnabled) {
            interstitialAds.showInterstitialIfDue();
        }
    }

    /**
     * Forwarded to the managers created in initAdProviders; checking the same flags keeps the
     * calls on objects that exist.
     */
    public void resumeAds() {
        if (adsEnabled) {
            if (adConfig.bannerShow)
                bannerAds.resumeBanner();

            if (adConfig.interstitialShow)
                interstitialAds.resumeStartApp();
        }
    }

    public void pauseAds() {
        if (adsEnabled) {
            if (adConfig.bannerShow)
                bannerAds.pauseBanner();

            if (adConfig.interstitialShow)
                interstitialAds.pauseStartApp();
        }
    }

    public void destroyAds() {
        if (adsEnabled) {
            if (adConfig.bannerShow)
                bannerAds.destroyBanner();

            if (adConfig.interstitialShow)
                interstitialAds.destroyFacebookAd();
        }
    }
}
