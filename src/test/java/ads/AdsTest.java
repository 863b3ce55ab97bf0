/*
 * Robolectric tests of AdsManager, RemoteConfigManager and the ad screens. Each test either walks
 * the real screens through Screens or builds AdsManager directly on a bare Activity. Banners are
 * checked by counting children of fl_adsbar, interstitials and lifecycle calls by counting log
 * lines per tag, and the timer through AdsManager's long preferences. AdsManager's settings are
 * static, so setUp resets them before every test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import java.lang.reflect.Method;

import noble.garudpuraninhindi.DescScreen;
import noble.garudpuraninhindi.HomeScreen;
import noble.garudpuraninhindi.IndexScreen;
import noble.garudpuraninhindi.R;
import noble.garudpuraninhindi.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * One hour in milliseconds, for building show and lock deadlines that are compared with
     * System.currentTimeMillis.
     */
    static final long HOUR = 3600 * 1000;
    Activity activity;

    @Before
    public void setUp() {
        // A bare Activity holding index_screen's layout gives AdsManager the fl_adsbar container
        // without running any app screen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.index_screen);
        // The static settings outlive each test, so each test starts here: timer on, zero
        // intervals and limits, and an interstitial every third screen. The tests below show that
        // zero turns the counter and click limits off. These match the defaults
        // RemoteConfigManager reports.
        AdsManager.adsTimerEnabled = true;
        AdsManager.showIntervalHours = 0;
        AdsManager.lockIntervalHours = 0;
        AdsManager.maxCounter = 0;
        AdsManager.facebookClickLimit = 0;
        AdsManager.interstitialLimit = 3;
    }

    /**
     * Counts lines under the tag whose message starts with the prefix, so "interstitial loaded"
     * also counts "interstitial loaded desc_interstitial".
     */
    static int logged(String tag, String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(message)) {
                count++;
            }
        }
        return count;
    }

    static AdConfig banner(String network) {
        // Banner on with placement "banner" and divider 2; interstitial off.
        return new AdConfig(true, network, "banner", 2, false, "", "", "", false);
    }

    static AdConfig interstitial(String timing, boolean includeCounter) {
        return new AdConfig(false, "", "", 0, true, "facebook", "interstitial", timing, includeCounter);
    }

    /**
     * AdsManager's constructor adds the banner, so the change in child count is 1 when a banner
     * was shown and 0 when it was refused.
     */
    int bannersShown(AdConfig config) {
        FrameLayout bar = activity.findViewById(R.id.fl_adsbar);
        int before = bar.getChildCount();
        new AdsManager(activity, "Test", config);
        return bar.getChildCount() - before;
    }

    void setLong(String key, long value) {
        AdsManager.putLongPref(activity, key, value);
    }

    long getLong(String key) {
        // -1 marks a key never written. The tests expect 0 where AdsManager cleared a deadline.
        return AdsManager.getLongPref(activity, key, -1);
    }

    @Test
    public void screensShowTheirBannersAndInterstitials() {
        IndexScreen index = Screens.openIndex();
        FrameLayout bar = index.findViewById(R.id.fl_adsbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(bar.getChildAt(0) instanceof Banner);
        // The divider is the index config's dividerSize of 2 dp, turned into pixels, and is
        // anchored above the ad bar.
        RelativeLayout.LayoutParams divider = (RelativeLayout.LayoutParams) index.findViewById(R.id.ll_divider_bottom).getLayoutParams();
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, index.getResources().getDisplayMetrics()), divider.height);
        assertEquals(R.id.fl_adsbar, divider.getRules()[RelativeLayout.ABOVE]);
        // Opening the list through Home has already moved the interstitial counter, kept in
        // preferences, to 2.
        assertEquals(2, (int) InterstitialAdManager.getIntPref(index, "count_pref", 0));

        Screens.tapRow(index, 0);
        DescScreen desc = Screens.follow(index, DescScreen.class);
        assertTrue(((FrameLayout) desc.findViewById(R.id.fl_adsbar)).getChildAt(0) instanceof AdView);
        // The chapter screen loads its interstitial when it opens but shows it only on Back,
        // matching the desc config's "back" timing.
        assertEquals(1, logged("AudienceNetwork", "interstitial loaded desc_interstitial"));
        desc.onBackPressed();
        assertEquals(1, logged("AudienceNetwork", "interstitial shown desc_interstitial"));
        // After the ad closes, Back still leads to the list and finishes the chapter.
        Screens.follow(desc, IndexScreen.class);
        assertTrue(desc.isFinishing());
    }

    @Test
    public void lifecycleReachesTheRightAdCalls() {
        HomeScreen home = Screens.startHome();
        home.findViewById(R.id.img_puran).performClick();
        Intent toIndex = shadowOf(home).getNextStartedActivity();
        ActivityController<IndexScreen> index = Robolectric.buildActivity(IndexScreen.class, toIndex).setup();
        assertEquals(2, logged("StartApp", "onResume"));
        index.pause();
        assertEquals(2, logged("StartApp", "onPause"));
        // Stopping and destroying must not log another onResume.
        index.stop().destroy();
        assertEquals(2, logged("StartApp", "onResume"));

        Screens.tapRow(index.get(), 0);
        Intent toDesc = shadowOf(index.get()).getNextStartedActivity();
        ActivityController<DescScreen> desc = Robolectric.buildActivity(DescScreen.class, toDesc).setup();
        // The chapter's banner and interstitial are released only when the screen is destroyed,
        // not while it runs.
        assertEquals(0, logged("AudienceNetwork", "banner destroy"));
        assertEquals(0, logged("AudienceNetwork", "interstitial destroyed"));
        desc.pause().stop().destroy();
        assertEquals(1, logged("AudienceNetwork", "banner destroy"));
        assertEquals(1, logged("AudienceNetwork", "interstitial destroyed"));
    }

    @Test
    public void settingsComeFromTheDefaultsXmlAndBadJsonGivesNull() throws Exception {
        // With no fetch, every value comes from the defaults XML.
        RemoteConfigManager config = new RemoteConfigManager();
        assertTrue(config.isInitAdsEnabled());
        assertEquals(0, config.getShowTimeLap());
        assertEquals(0, config.getLockTimeLap());
        assertEquals(0, config.getMaxAdCounter());
        assertEquals(0, config.getFacebookBannerClickLimit());
        assertEquals(3, config.getInterstitialCount());
        AdConfig index = config.getIndexAdConfig();
        assertEquals("startapp", index.bannerNetwork);
        assertEquals(2, index.dividerSize);
        assertEquals("click", index.interstitialTiming);
        assertTrue(index.includeCounter);
        AdConfig desc = config.getDescAdConfig();
        assertEquals("facebook", desc.interstitialNetwork);
        assertEquals("back", desc.interstitialTiming);
        assertFalse(desc.includeCounter);

        // parseAdConfig is private, so it is reached by reflection. It gives null both for text
        // that is not JSON and for JSON that lacks the other keys, rather than filling in
        // defaults.
        Method parse = RemoteConfigManager.class.getDeclaredMethod("parseAdConfig", String.class);
        parse.setAccessible(true);
        assertNull(parse.invoke(config, "{not json"));
        assertNull(parse.invoke(config, "{\"is_banner_show\": true}"));
    }

    @Test
    public void screenViewsAndTheAdsLockReachAnalytics() {
        HomeScreen home = Screens.startHome();
        home.findViewById(R.id.img_puran).performClick();
        // Set after the click because the click only queues the Intent. IndexScreen, where the
        // lock check runs, is built by follow.
        AdsManager.maxCounter = 1;
        AdsManager.putLongPref(home, "max_counter", 2);
        Screens.follow(home, IndexScreen.class);
        // A saved counter of 2, above maxCounter 1, locks the ads as the list opens. The lock is
        // logged once with the screen name.
        assertEquals(1, logged("FirebaseAnalytics", "ads_lock Bundle[{screen_name=IndexScreen}]"));

        Screens.openIndex();
        // At least 2, because both openings of the list log a screen view.
        assertTrue(logged("FirebaseAnalytics", "screen_view Bundle[{screen_name=IndexScreen}]") >= 2);
    }

    @Test
    public void showAndLockTimerPhases() {
        AdsManager.adsTimerEnabled = false;
        assertEquals(0, bannersShown(banner("facebook")));
        AdsManager.adsTimerEnabled = true;

        // A lock end 5 ms after the epoch is long past, so the banner shows and the lock is
        // cleared to 0.
        setLong(AdsManager.TIME_LOCK_ADS, 5);
        assertEquals(1, bannersShown(banner("facebook")));
        assertEquals(0, getLong(AdsManager.TIME_LOCK_ADS));

        // With a 2 h show window and a 1 h lock, ads alternate: shown until TIME_SHOW_ADS passes,
        // then locked until TIME_LOCK_ADS passes.
        AdsManager.showIntervalHours = 2;
        AdsManager.lockIntervalHours = 1;
        assertEquals(1, bannersShown(banner("facebook")));

        long now = System.currentTimeMillis();
        // A show deadline an hour ahead keeps the banner.
        setLong(AdsManager.TIME_SHOW_ADS, now + HOUR);
        assertEquals(1, bannersShown(banner("facebook")));

        // Once the show deadline has passed, no banner appears, the show deadline is cleared and a
        // lock is set lockIntervalHours ahead, here now + 1 h (with a minute of slack). The next
        // screen is still refused.
        setLong(AdsManager.TIME_SHOW_ADS, now - 1);
        assertEquals(0, bannersShown(banner("facebook")));
        assertEquals(0, getLong(AdsManager.TIME_SHOW_ADS));
        long lockEnd = getLong(AdsManager.TIME_LOCK_ADS);
        assertTrue(lockEnd >= now + HOUR && lockEnd < now + HOUR + 60000);
        assertEquals(0, bannersShown(banner("facebook")));

        // When the lock has run out, the banner returns, the lock is cleared and a new show window
        // starts, ending at least showIntervalHours (2 h) from now.
        setLong(AdsManager.TIME_LOCK_ADS, System.currentTimeMillis() - 1);
        assertEquals(1, bannersShown(banner("facebook")));
        assertEquals(0, getLong(AdsManager.TIME_LOCK_ADS));
        assertTrue(getLong(AdsManager.TIME_SHOW_ADS) >= now + 2 * HOUR);
    }

    @Test
    public void startAppBannerCounterLocksAndAudienceNetworkClickLimit() {
        // Two StartApp banners show and leave the counter at 3. The third screen sees 3 above
        // maxCounter 2: it adds no banner, resets the counter to 1, sets a lock end in the future
        // and logs ads_lock once.
        AdsManager.maxCounter = 2;
        AdsManager.lockIntervalHours = 1;
        assertEquals(1, bannersShown(banner("startapp")));
        assertEquals(1, bannersShown(banner("startapp")));
        assertEquals(3, getLong(AdsManager.MAX_AD_COUNTER));
        assertEquals(0, bannersShown(banner("startapp")));
        assertEquals(1, getLong(AdsManager.MAX_AD_COUNTER));
        assertTrue(getLong(AdsManager.TIME_LOCK_ADS) > System.currentTimeMillis());
        assertEquals(1, logged("FirebaseAnalytics", "ads_lock"));

        // maxCounter 0 turns the counter check off, so even a counter of 50 shows a banner.
        setLong(AdsManager.TIME_LOCK_ADS, 0);
        AdsManager.maxCounter = 0;
        setLong(AdsManager.MAX_AD_COUNTER, 50);
        assertEquals(1, bannersShown(banner("startapp")));

        // The Audience Network banner is refused once the saved click count reaches
        // facebookClickLimit: 1 of 2 shows, 2 of 2 does not. A limit of 0 turns the check off.
        setLong("facebook_banner_click", 1);
        AdsManager.facebookClickLimit = 2;
        assertEquals(1, bannersShown(banner("facebook")));
        setLong("facebook_banner_click", 2);
        assertEquals(0, bannersShown(banner("facebook")));
        AdsManager.facebookClickLimit = 0;
        assertEquals(1, bannersShown(banner("facebook")));
        // A network other than startapp or facebook adds no banner.
        assertEquals(0, bannersShown(banner("other")));
    }

    @Test
    public void interstitialCounterLoadsEveryThirdScreenOnlyWithIncludeCounter() {
        // With interstitialLimit 3 and includeCounter on, loads happen on the third and sixth
        // screens (running totals 0, 0, 1, 1, 1, 2), and count_pref ends at 1.
        for (int expected : new int[] {0, 0, 1, 1, 1, 2}) {
            new AdsManager(activity, "Test", interstitial("back", true));
            assertEquals(expected, logged("AudienceNetwork", "interstitial loaded"));
        }
        assertEquals(1, (int) InterstitialAdManager.getIntPref(activity, "count_pref", 0));
        // With includeCounter off, every screen loads (4 loads in all) and count_pref is left as
        // it was.
        new AdsManager(activity, "Test", interstitial("back", false));
        new AdsManager(activity, "Test", interstitial("back", false));
        assertEquals(4, logged("AudienceNetwork", "interstitial loaded"));
        assertEquals(1, (int) InterstitialAdManager.getIntPref(activity, "count_pref", 0));
    }

    @Test
    public void interstitialShowsOnlyOnItsConfiguredTiming() {
        Intent next = new Intent(activity, HomeScreen.class);
        // launchOnBack on a click-timed config and launchOnClick on a back-timed one show nothing.
        // The matching pairs below show one ad each.
        new AdsManager(activity, "Test", interstitial("click", false)).launchOnBack(next);
        new AdsManager(activity, "Test", interstitial("back", false)).launchOnClick(next);
        assertEquals(0, logged("AudienceNetwork", "interstitial shown"));
        new AdsManager(activity, "Test", interstitial("click", false)).launchOnClick(next);
        new AdsManager(activity, "Test", interstitial("back", false)).launchOnBack(next);
        assertEquals(2, logged("AudienceNetwork", "interstitial shown"));
        // An unknown interstitial network shows no ad but still launches the next screen.
        new AdsManager(activity, "Test", new AdConfig(false, "", "", 0, true, "other", "interstitial", "back", false)).launchOnBack(next);
        // All five launch calls start the given Intent whether or not an ad showed, and the
        // activity ends up finishing.
        for (int i = 0; i < 5; i++) {
            assertEquals(HomeScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(activity.isFinishing());
    }
}
