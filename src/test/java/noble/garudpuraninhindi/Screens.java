/*
 * Each helper builds on the one before. startHome runs the splash and lets its delayed start fire,
 * openIndex clicks Home's chapter-list button, and openChapter taps a list row. follow turns the
 * last started Intent into a fully set-up activity.
 */
package noble.garudpuraninhindi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * Walks the app as a user does: the launcher's PlashScreen first, then each screen that the
 * previous one starts.
 */
public class Screens {
    public static HomeScreen startHome() {
        PlashScreen plash = Robolectric.buildActivity(PlashScreen.class).setup().get();
        // The splash starts Home only after 4 s of main-Looper time, so without this follow would
        // find no Intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return follow(plash, HomeScreen.class);
    }

    // Builds the activity that `from` started last, after checking that it is of the given class.
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity also removes the Intent from the queue, so each started screen
        // can be followed only once.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static IndexScreen openIndex() {
        HomeScreen home = startHome();
        home.findViewById(R.id.img_puran).performClick();
        return follow(home, IndexScreen.class);
    }

    public static DescScreen openChapter(int position) {
        IndexScreen index = openIndex();
        tapRow(index, position);
        return follow(index, DescScreen.class);
    }

    public static void tapRow(IndexScreen index, int position) {
        index.listView.performItemClick(null, position, 0);
    }
}
