/*
 * Holds one screen's banner and interstitial settings in package-visible fields that AdsManager,
 * in the same package, reads directly. The constructor only copies its nine arguments in order and
 * checks none of them.
 */
package ads;

/**
 * One screen's ad settings, parsed by RemoteConfigManager from the screen's JSON value.
 */
public class AdConfig {
    boolean bannerShow;
    /**
     * The tests use "startapp" and "facebook". Any other value shows no banner.
     */
    String bannerNetwork;
    String bannerAdsId;
    /**
     * In dp: the list screen's value of 2 gives a divider 2 dp high.
     */
    int dividerSize;
    boolean interstitialShow;
    String interstitialNetwork;
    String interstitialAdsId;
    /**
     * Either "click" or "back", matching AdsManager.launchOnClick and launchOnBack.
     */
    String interstitialTiming;
    boolean includeCounter;

    public AdConfig(boolean bannerShow, String bannerNetwork, String bannerAdsId, int dividerSize,
                    boolean interstitialShow, String interstitialNetwork, String interstitialAdsId,
                    String interstitialTiming, boolean includeCounter) {
        this.bannerShow = bannerShow;
        this.bannerNetwork = bannerNetwork;
        this.bannerAdsId = bannerAdsId;
        this.dividerSize = dividerSize;
        this.interstitialShow = interstitialShow;
        this.interstitialNetwork = interstitialNetwork;
        this.interstitialAdsId = interstitialAdsId;
        this.interstitialTiming = interstitialTiming;
        this.includeCounter = includeCounter;
    }
}
