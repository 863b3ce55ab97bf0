/*
 * Both public methods only choose the event name and pass it to logEvent. The class keeps no
 * state, so calls may come in any order.
 */
package ads;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the ad screens' events to Firebase Analytics, each with the screen name.
 */
public class AdsAnalytics {
    /**
     * Event names as sent. The tests match logged lines that start with these names.
     */
    static final String SCREEN_VIEW = "screen_view";
    static final String ADS_LOCK = "ads_lock";

    public static void logScreenView(FirebaseAnalytics analytics, String screenName) {
        logEvent(analytics, SCREEN_VIEW, screenName);
    }

    // Logged when the StartApp banner counter reaches its maximum and ads are locked.
    public static void logAdsEvent(FirebaseAnalytics analytics, String screenName) {
        logEvent(analytics, ADS_LOCK, screenName);
    }

    private static void logEvent(FirebaseAnalytics analytics, String event, String screenName) {
        // A fresh Bundle per call, so one event's params never carry into the next.
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        analytics.logEvent(event, params);
    }
}
