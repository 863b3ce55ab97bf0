/*
 * Wraps the Facebook Audience Network SDK for a single screen, either as a banner or as an
 * interstitial depending on which constructor built it. Each constructor sets only the fields for
 * its role, so banner methods need the banner constructor and interstitial methods need the other
 * one. Loading happens only when a connected network is present. For interstitials,
 * launchIntentWithAd records the target intent so that the dismiss callback can start it and
 * finish this screen; if no ad is loaded, the intent starts at once.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import noble.garudpuraninhindi.R;

public class FacebookAds {

    private FrameLayout bannerContainer;
    private View dividerView;
    private AdView facebookBannerView;
    private Activity activity;
    private InterstitialAd interstitialAd;
    /**
     * Set by launchIntentWithAd and read by the dismiss callback, so the ad must be shown through
     * that method for the callback to know where to go.
     */
    private Intent pendingIntent = null;
    private int dividerSize;
    private String bannerPlacementId, interstitialPlacementId;
    private String testDeviceId = "YOUR_TEST_DEVICE_ID";

    FacebookAds(Activity activity, FrameLayout bannerContainer, View dividerView, String bannerPlacementId, int dividerSize) {
        this.activity = activity;
        this.bannerContainer = bannerContainer;
        this.dividerView = dividerView;
        this.bannerPlacementId = bannerPlacementId;
        this.dividerSize = dividerSize;
        AudienceNetworkAds.initialize(activity);
    }

    FacebookAds(Activity activity, String interstitialPlacementId) {
        this.activity = activity;
        this.interstitialPlacementId = interstitialPlacementId;
        AudienceNetworkAds.initialize(activity);
    }


    /**
     * Returns false when there is no active network, when it is not connected, or when the lookup
     * throws.
     */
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
     * Converts density-independent pixels to pixels using the screen density, then truncates; for
     * example, 2 dp at density 3.0 gives 6 px.
     */
    private static int dpToPx(Activity activity, int dpSize) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpSize, activity.getResources().getDisplayMetrics());
    }

    /**
     * Makes the ad frame visible and gives the divider a height of dividerSize dp, placed directly
     * above the fl_adsbar frame.
     */
    private void layoutBanner() {
        bannerContainer.setVisibility(View.VISIBLE);// Show the frame containing the banner
        // Dynamically set the divider size according to the value passed by active class
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(activity, dividerSize));
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.fl_adsbar);
        dividerView.setLayoutParams(layoutParams);
    }

    /**
     * With no connection nothing happens: the frame stays as it was and no AdView is created.
     */
    void loadBanner() {
        if (isNetworkAvailable(activity)) {
            layoutBanner();

            AdSettings.addTestDevice(testDeviceId);
            // Each call makes a new AdView and adds it to the container; facebookBannerView keeps
            // only the newest one.
            facebookBannerView = new AdView(activity, bannerPlacementId, AdSize.BANNER_HEIGHT_50);
            bannerContainer.addView(facebookBannerView);
            facebookBannerView.loadAd();

        }
    }

    void launchIntentWithAd(Intent intent) {
        pendingIntent = intent;
        // Without a loaded ad, navigation happens here directly; with one, it waits until the ad
        // is dismissed.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            activity.startActivity(pendingIntent);
            activity.finish();
        }
    }

    void loadInterstitial() {
        if (isNetworkAvailable(activity)) {
            AdSettings.addTestDevice(testDeviceId);
            interstitialAd = new InterstitialAd(activity, interstitialPlacementId);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(
                    new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // pendingIntent is set before show() in launchIntentWithAd, so it
                            // holds the target by the time the ad is dismissed.
                            activity.startActivity(pendingIntent);
                            activity.finish();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    }).build());
        }
    }

    void destroyAds() {
        // Either object may never have been created, because the other constructor was used or the
        // network was down, so each is checked for null.
        if (facebookBannerView != null) {
            facebookBannerView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
