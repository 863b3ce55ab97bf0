/*
 * Home menu. It sets the decryption key, wires four buttons and copies remote config values into
 * AdsManager's static settings before starting its timer. The puran button opens the index with
 * source "puran". The bookmark button opens the reader with source "book" only when a non-zero
 * book_id is saved. Rate and more-apps open market links only when online. Both navigation buttons
 * finish this activity, so IndexScreen's back action starts a new HomeScreen.
 */
package noble.garudpuraninhindi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import ads.AdsManager;
import ads.RemoteConfigManager;

import app.core.ActivityUtils;
import app.core.AppState;
import app.core.CipherUtil;
import app.core.Prefs;

public class HomeScreen extends BaseActivity {
    RemoteConfigManager config;
    ImageView bookButton;
    ImageView moreAppsButton;
    ImageView rateButton;
    ImageView puranButton;

    public static String appendNdiSuffix(String input) {
        return input.concat("ndi");
    }

    void bindViews() {
        this.puranButton = findViewById(R.id.img_puran);
        this.bookButton = findViewById(R.id.img_book);
        this.rateButton = findViewById(R.id.img_rate);
        this.moreAppsButton = findViewById(R.id.img_moreapp);
        // The reader screens decrypt with CipherUtil.key, so they depend on this assignment having
        // run earlier in the same process; the key comes from decodeBase64Layers applied to a
        // string resource.
        CipherUtil.key = DatabaseHelper.decodeBase64Layers(getResources().getString(R.string.data));
    }

    void setListeners() {
        this.puranButton.setOnClickListener(createClickListener());
        this.bookButton.setOnClickListener(createClickListener());
        this.rateButton.setOnClickListener(createClickListener());
        this.moreAppsButton.setOnClickListener(createClickListener());
    }

    public void onBackPressed() {
        // finish closes only this activity; the screens that led here have already been finished.
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen);
        bindViews();
        setListeners();
        this.config = new RemoteConfigManager();
        initConfig();
    }

    View.OnClickListener createClickListener() {

        return new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_puran:
                        Intent indexIntent = new Intent(HomeScreen.this.getActivity(), IndexScreen.class);
                        // Any source other than "book" makes DescScreen use selectedId, which the
                        // index sets on tap.
                        AppState.source = "p" + "u" + "r" + "an";
                        HomeScreen.this.startActivity(indexIntent);
                        HomeScreen.this.finish();
                        return;
                    case R.id.img_book:
                        // 0 means no bookmark: it is both the read default and the value
                        // DescScreen writes when a bookmark is cleared.
                        if (Prefs.getPrefInt(HomeScreen.this.getActivity(), "book_id", 0) != 0) {
                            Intent desc = new Intent(HomeScreen.this.getActivity(), DescScreen.class);
                            AppState.source = "b" + "o" + "o" + "k";
                            HomeScreen.this.startActivity(desc);
                            HomeScreen.this.finish();
                            return;
                        }
                        ActivityUtils.showToast(HomeScreen.this.getActivity(), HomeScreen.this.getResources().getString(R.string.no_bookmark));
                        return;
                    case R.id.img_rate:
                        // Rate and more-apps check connectivity first and show a no-internet toast
                        // when offline.
                        if (ActivityUtils.isOnline(HomeScreen.this.getActivity())) {
                            ActivityUtils.openMarketLink(HomeScreen.this.getActivity(), "market://details?id=noble.garudpuraninhindi");
                            return;
                        }
                        ActivityUtils.showToast(HomeScreen.this.getActivity(), HomeScreen.this.getResources().getString(R.string.no_internet));
                        return;
                    case R.id.img_moreapp:
                        if (ActivityUtils.isOnline(HomeScreen.this.getActivity())) {
                            ActivityUtils.openMarketLink(HomeScreen.this.getActivity(), "market://search?q=pub:Sample+Publisher");
                            return;
                        } else {
                            ActivityUtils.showToast(HomeScreen.this.getActivity(), HomeScreen.this.getResources().getString(R.string.no_internet));
                            return;
                        }
                    default:
                        return;
                }
            }
        };
    }

    void initConfig() {
        // These static values must be set before IndexScreen and DescScreen build their trackers,
        // which read indexAdConfig and descAdConfig.
        AdsManager.adsTimerEnabled = this.config.isInitAdsEnabled();
        AdsManager.interstitialLimit = this.config.getInterstitialCount();
        AdsManager.maxCounter = this.config.getMaxAdCounter();
        AdsManager.facebookClickLimit = this.config.getFacebookBannerClickLimit();
        AdsManager.showIntervalHours = this.config.getShowTimeLap();
        AdsManager.lockIntervalHours = this.config.getLockTimeLap();
        AdsManager.indexAdConfig = this.config.getIndexAdConfig();
        AdsManager.descAdConfig = this.config.getDescAdConfig();
        // Called last, after every static setting above has been assigned.
        AdsManager.startShowTimer(getActivity());
    }
}
