/*
 * Reads ad settings from Firebase Remote Config: on/off switches, show and lock intervals in
 * hours, counter limits, and one JSON object per screen that becomes an AdConfig. Keys with no
 * fetched and activated value fall back to the defaults in the bundled remote_config_default XML.
 * Each getter reads one key from the shared instance.
 */
package ads;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import noble.garudpuraninhindi.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {

    private FirebaseRemoteConfig remoteConfig;

    public RemoteConfigManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();
        settings.setDeveloperModeEnabled(false);
        remoteConfig.setConfigSettings(settings.build());
        // The defaults are registered in the constructor, so every getter returns a value even
        // before any fetch.
        remoteConfig.setDefaults(R.xml.remote_config_default);
    }

    public boolean isInitAdsEnabled() {
        return remoteConfig.getBoolean("init_ads_class");
    }

    public long getLockTimeLap() {
        return remoteConfig.getLong("time_lap_lock_ads");
    }

    public long getShowTimeLap() {
        return remoteConfig.getLong("time_lap_show_ads");
    }

    public int getMaxAdCounter() {
        // The stored long is narrowed to int, so a value outside the int range would wrap.
        return (int) remoteConfig.getLong("max_ad_counter");
    }

    public int getFacebookBannerClickLimit() {
        return (int) remoteConfig.getLong("facebook_banner_ads_click");
    }

    public int getInterstitialCount() {
        return (int) remoteConfig.getLong("count_interstitial");
    }

    public AdConfig getIndexAdConfig() {
        return parseAdConfig(remoteConfig.getString("index_screen"));
    }

    public AdConfig getDescAdConfig() {
        return parseAdConfig(remoteConfig.getString("desc_screen"));
    }

    /**
     * Every one of the nine keys is required. A string that is not JSON, a missing key or a wrong
     * type throws JSONException, and the method then returns null instead of a config.
     */
    private AdConfig parseAdConfig(String config) {
        try {
            JSONObject object = new JSONObject(config);
            // The arguments are positional, so this order has to match the AdConfig constructor.
            return new AdConfig(
                    object.getBoolean("is_banner_show"),
                    object.getString("which_banner_ads"),
                    object.getString("banner_ads_id"),
                    object.getInt("divider_size"),
                    object.getBoolean("is_interstitial_show"),
                    object.getString("which_interstitial_ads"),
                    object.getString("interstitial_ads_id"),
                    object.getString("when_interstitial_show"),
                    object.getBoolean("include_interstitial_counter")
            );
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
