/*
 * Robolectric tests of the splash and home screens: the splash delay, the settings Home writes
 * into static fields when it starts, and what each home button starts or toasts. Time is advanced
 * with the main Looper's idleFor. Started activities are read from the shadow of the screen that
 * started them.
 */
package noble.garudpuraninhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import ads.AdsManager;

import app.core.CipherUtil;
import app.core.Prefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void splashOpensHomeAfterFourSeconds() {
        PlashScreen plash = Robolectric.buildActivity(PlashScreen.class).setup().get();
        assertEquals("noble.garudpuraninhindi", PlashScreen.getAppPackage());
        // At 3.9 s nothing has started. The next 0.1 s reaches the 4 s mark, which starts
        // HomeScreen and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(plash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeScreen.class.getName(), shadowOf(plash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(plash.isFinishing());
    }

    @Test
    public void homeSetsKeyAndAdSettings() {
        // Clearing these statics first shows that Home itself sets them: a 16-character CipherUtil
        // key, the timer flag, an interstitial every 3 screens, and both screen configs.
        CipherUtil.key = null;
        AdsManager.indexAdConfig = null;
        AdsManager.descAdConfig = null;
        Screens.startHome();
        assertEquals(16, CipherUtil.key.length());
        assertTrue(AdsManager.adsTimerEnabled);
        assertEquals(3, AdsManager.interstitialLimit);
        assertTrue(AdsManager.indexAdConfig != null && AdsManager.descAdConfig != null);
    }

    @Test
    public void chapterListButtonOpensIndexAndFinishesHome() {
        HomeScreen home = Screens.startHome();
        home.findViewById(R.id.img_puran).performClick();
        Screens.follow(home, IndexScreen.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void bookmarkButtonOpensSavedChapterOrToasts() {
        HomeScreen home = Screens.startHome();
        // With no bookmark saved, the button only toasts and starts nothing. Once book_id is 5, it
        // opens chapter 5.
        home.findViewById(R.id.img_book).performClick();
        assertEquals(home.getString(R.string.no_bookmark), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        Prefs.putPrefInt(home, "book_id", 5);
        home.findViewById(R.id.img_book).performClick();
        DescScreen desc = Screens.follow(home, DescScreen.class);
        assertEquals(5, desc.chapterId);
    }

    @Test
    public void rateAndMoreAppsOpenMarketOnlineAndToastOffline() {
        HomeScreen home = Screens.startHome();
        // Rate opens the app's market page and More Apps opens a market search for the publisher's
        // apps.
        home.findViewById(R.id.img_rate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=noble.garudpuraninhindi", rate.getDataString());
        home.findViewById(R.id.img_moreapp).performClick();
        assertEquals("market://search?q=pub:Sample+Publisher", shadowOf(home).getNextStartedActivity().getDataString());

        // With no active network, both market buttons toast no_internet and start nothing.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int id : new int[] {R.id.img_rate, R.id.img_moreapp}) {
            ShadowToast.reset();
            home.findViewById(id).performClick();
            assertEquals(home.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void backLeavesTheApp() {
        HomeScreen home = Screens.startHome();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
