/*
 * Wraps the StartApp SDK for one screen, either as a bottom banner or as an interstitial,
 * depending on the constructor used. Both constructors create the StartAppAd and start the SDK
 * only when a connected network is present. The banner path shows the ad frame, sizes the divider
 * and adds a Banner view. The interstitial path records that a load was requested, so
 * launchIntentWithAd knows whether to show the ad. Pause and resume are passed straight to the
 * StartAppAd.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import noble.garudpuraninhindi.R;

public class StartAppAds {

    private int dividerSize;
    private StartAppAd startAppAd;
    private Activity activity;
    private LinearLayout dividerLayout;
    private FrameLayout adsBarFrame;
    private String appId;
    /**
     * Set to true only by loadInterstitial and never reset, so once a load has been requested,
     * each later launch tries to show an ad.
     */
    private boolean interstitialRequested = false;

    StartAppAds(Activity activity, FrameLayout adsBarFrame, LinearLayout dividerLayout, String appId, int dividerSize) {
        this.activity = activity;
        this.dividerLayout = dividerLayout;
        this.adsBarFrame = adsBarFrame;
        this.appId = appId;
        this.dividerSize = dividerSize;
        startAppAd = new StartAppAd(activity);
        initSdk();
    }

    StartAppAds(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
        startAppAd = new StartAppAd(activity);
        initSdk();
    }

    private Activity getActivity() {
        return activity;
    }


    /**
     * If the device is offline at construction, this instance does not initialize the SDK.
     */
    private void initSdk() {
        if (isNetworkAvailable(getActivity())) {
            StartAppSDK.init(getActivity(), appId, false);
            StartAppAd.disableSplash();
        }
    }


    private boolean isNetworkAvailable(Activity activity) {
        boolean isAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                isAvailable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAvailable;
    }


    /**
     * Converts dp to pixels and truncates; for example, 4 dp at density 2.0 gives 8 px.
     */
    private static int dpToPx(Activity activity, int dpSize) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpSize, activity.getResources().getDisplayMetrics());
    }


    /**
     * Nothing happens offline. Each online call adds another Banner view to the frame.
     */
    void showBanner() {
        if (isNetworkAvailable(getActivity())) {
            adsBarFrame.setVisibility(View.VISIBLE);// Show the frame containing the banner

            // Dynamically set the divider size according to the value passed by active class
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(getActivity(), dividerSize));
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.fl_adsbar);
            dividerLayout.setLayoutParams(layoutParams);

            Banner startAppBanner = new Banner(activity);
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            startAppBanner.setLayoutParams(bannerParams);
            startAppBanner.setGravity(Gravity.CENTER_HORIZONTAL);
            adsBarFrame.addView(startAppBanner);
        }
    }

    void launchIntentWithAd(Intent intent) {
        // Unlike the Facebook path, the next screen starts first and the ad is shown right after,
        // without waiting for it to be dismissed.
        activity.startActivity(intent);
        if (interstitialRequested)
            startAppAd.showAd();
        activity.finish();
    }

    void loadInterstitial() {
        if (isNetworkAvailable(getActivity())) {
            // The flag is set only when a load is actually attempted, so offline screens never try
            // to show an ad.
            interstitialRequested = true;
            startAppAd.loadAd();
        }
    }

    void onPauseAd() {
        startAppAd.onPause();
    }

    void onResumeAd() {
        startAppAd.onResume();
    }


}
