/*
 * Robolectric tests of the chapter flow: the list built from the bundled database, opening a
 * chapter, paging with prev and next, text size, sharing, the single bookmark, Back, and the
 * database's package check. Each test starts at the splash screen through Screens. State is read
 * back through the Prefs keys "book_id" and "textsize", toasts through ShadowToast, and button
 * states through the drawable resource each ImageView was made from.
 */
package noble.garudpuraninhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.core.AppChecks;
import app.core.Prefs;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChapterScreensTest {

    /**
     * Asks the adapter for a fresh row rather than a recycled one and reads its title, so this
     * works whether or not the row is laid out.
     */
    static String rowTitle(IndexScreen index, int position) {
        View row = index.listView.getAdapter().getView(position, null, index.listView);
        return ((TextView) row.findViewById(R.id.index_txt)).getText().toString();
    }

    /**
     * Only VISIBLE counts as flagged; GONE and INVISIBLE both read as not flagged.
     */
    static boolean rowFlagged(IndexScreen index, int position) {
        View row = index.listView.getAdapter().getView(position, null, index.listView);
        return row.findViewById(R.id.index_book_flg).getVisibility() == View.VISIBLE;
    }

    /**
     * Robolectric records which drawable resource the image came from. The tests use it to tell
     * the normal icons from the variants ending in 0, which mark a limit or a saved bookmark.
     */
    static int icon(DescScreen desc, int id) {
        return shadowOf(((ImageView) desc.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Clears the toast record first, so getLatestToast is null unless this click made a toast.
     */
    static void click(DescScreen desc, int id) {
        ShadowToast.reset();
        desc.findViewById(id).performClick();
    }

    static String text(DescScreen desc, int id) {
        return ((TextView) desc.findViewById(id)).getText().toString();
    }

    @Test
    public void indexListsSixteenDecryptedTitlesFromTheCopiedDatabase() {
        IndexScreen index = Screens.openIndex();
        // The database file is in the app's databases folder once the list has opened.
        assertTrue(index.getDatabasePath("garud_puran.db").exists());
        ListAdapter adapter = index.listView.getAdapter();
        // 16 chapters. Each title must contain at least one Devanagari character and all must
        // differ. With no bookmark saved, no row is flagged.
        assertEquals(16, adapter.getCount());
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 16; i++) {
            String title = rowTitle(index, i);
            assertTrue(title.matches(".*[\\u0900-\\u097F].*"));
            titles.add(title);
            assertFalse(rowFlagged(index, i));
        }
        assertEquals(16, titles.size());
    }

    @Test
    public void onlyTheBookmarkedRowShowsItsFlag() {
        HomeScreen home = Screens.startHome();
        // book_id is saved before the list opens, so the list reads it while building its rows.
        Prefs.putPrefInt(home, "book_id", 7);
        home.findViewById(R.id.img_puran).performClick();
        IndexScreen index = Screens.follow(home, IndexScreen.class);
        for (int i = 0; i < 16; i++) {
            // The flag follows the chapter id, not the row position.
            assertEquals(index.chapters.get(i).getId() == 7, rowFlagged(index, i));
        }
    }

    @Test
    public void tappingARowOpensThatChapterWithItsTitleAndText() {
        IndexScreen index = Screens.openIndex();
        String title = rowTitle(index, 4);
        index.listView.performItemClick(null, 4, 0);
        assertTrue(index.isFinishing());
        DescScreen desc = Screens.follow(index, DescScreen.class);
        assertEquals(index.chapters.get(4).getId(), desc.chapterId);
        assertEquals(title, text(desc, R.id.txt_title));
        assertFalse(text(desc, R.id.gyan_text).isEmpty());
    }

    @Test
    public void backFromTheListOpensHome() {
        IndexScreen index = Screens.openIndex();
        index.onBackPressed();
        Screens.follow(index, HomeScreen.class);
        assertTrue(index.isFinishing());
    }

    @Test
    public void chapterShowsAtTheSavedTextSize() {
        HomeScreen home = Screens.startHome();
        // The size is stored in sp, so the body's pixel size must equal 27 sp on this display.
        // book_id 2 lets the bookmark button open a chapter.
        Prefs.putPrefInt(home, "textsize", 27);
        Prefs.putPrefInt(home, "book_id", 2);
        home.findViewById(R.id.img_book).performClick();
        DescScreen desc = Screens.follow(home, DescScreen.class);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 27, desc.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) desc.findViewById(R.id.gyan_text)).getTextSize(), 0.01);
    }

    @Test
    public void prevAndNextStopAtTheFirstAndLastChapter() {
        // Row 0 is chapter id 1, the first.
        DescScreen desc = Screens.openChapter(0);
        assertEquals(1, desc.chapterId);
        // Prev on the first chapter stays put, switches to prev0 and toasts the first-chapter
        // message.
        click(desc, R.id.prev);
        assertEquals(1, desc.chapterId);
        assertEquals(R.drawable.prev0, icon(desc, R.id.prev));
        assertEquals(desc.getString(R.string.pahala_aadhyay), ShadowToast.getTextOfLatestToast());

        String title = text(desc, R.id.txt_title);
        String body = text(desc, R.id.gyan_text);
        // Next moves to id 2, restores the prev icon and replaces both title and text.
        click(desc, R.id.next);
        assertEquals(2, desc.chapterId);
        assertEquals(R.drawable.prev, icon(desc, R.id.prev));
        assertNotEquals(title, text(desc, R.id.txt_title));
        assertNotEquals(body, text(desc, R.id.gyan_text));
        // Ids 3 through 16 pass without any toast.
        for (int i = 2; i < 16; i++) {
            click(desc, R.id.next);
            assertNull(ShadowToast.getLatestToast());
        }
        assertEquals(16, desc.chapterId);
        // Next on the last chapter stays at 16, switches to next0 and toasts the last-chapter
        // message.
        click(desc, R.id.next);
        assertEquals(16, desc.chapterId);
        assertEquals(R.drawable.next0, icon(desc, R.id.next));
        assertEquals(desc.getString(R.string.aakhari_aadhyay), ShadowToast.getTextOfLatestToast());
        // Stepping back from 16 restores the next icon.
        click(desc, R.id.prev);
        assertEquals(15, desc.chapterId);
        assertEquals(R.drawable.next, icon(desc, R.id.next));
    }

    @Test
    public void textSizeStepsByTwoBetweenNineteenAndThirtyOne() {
        DescScreen desc = Screens.openChapter(0);
        // 21 is only the fallback when nothing is saved. Each zoomin adds 2 up to 31, for example
        // 21, 23, …, 31. One more click keeps 31 and shows zoomin0.
        int size = Prefs.getPrefInt(desc, "textsize", 21);
        while (size < 31) {
            click(desc, R.id.zoomin);
            size += 2;
            assertEquals(size, (int) Prefs.getPrefInt(desc, "textsize", 0));
        }
        click(desc, R.id.zoomin);
        assertEquals(31, (int) Prefs.getPrefInt(desc, "textsize", 0));
        assertEquals(R.drawable.zoomin0, icon(desc, R.id.zoomin));
        // Zoomout steps down by 2 to 19, and leaving 31 restores the zoomin icon. At 19, zoomout
        // keeps 19 and shows zoomout0 until the next zoomin.
        while (size > 19) {
            click(desc, R.id.zoomout);
            size -= 2;
            assertEquals(size, (int) Prefs.getPrefInt(desc, "textsize", 0));
        }
        assertEquals(R.drawable.zoomin, icon(desc, R.id.zoomin));
        click(desc, R.id.zoomout);
        assertEquals(19, (int) Prefs.getPrefInt(desc, "textsize", 0));
        assertEquals(R.drawable.zoomout0, icon(desc, R.id.zoomout));
        click(desc, R.id.zoomin);
        assertEquals(R.drawable.zoomout, icon(desc, R.id.zoomout));
    }

    @Test
    public void shareSendsTheStoreLink() {
        DescScreen desc = Screens.openChapter(0);
        // Sharing starts ACTION_SEND with the app's store page as its text.
        click(desc, R.id.share);
        Intent share = shadowOf(desc).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=noble.garudpuraninhindi&hl=en", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favSavesAndRemovesTheOneBookmark() {
        // Row 2 is chapter 3. Fav saves its id as the single bookmark, shows fav0 and toasts.
        DescScreen desc = Screens.openChapter(2);
        assertEquals(R.drawable.fav, icon(desc, R.id.fav));
        click(desc, R.id.fav);
        assertEquals(3, (int) Prefs.getPrefInt(desc, "book_id", 0));
        assertEquals(R.drawable.fav0, icon(desc, R.id.fav));
        assertEquals(desc.getString(R.string.bookmark_done), ShadowToast.getTextOfLatestToast());

        // Chapter 4 is not the bookmark, so it shows fav. Saving there replaces book_id 3 with 4,
        // and chapter 3 loses its mark.
        click(desc, R.id.next);
        assertEquals(R.drawable.fav, icon(desc, R.id.fav));
        click(desc, R.id.fav);
        assertEquals(4, (int) Prefs.getPrefInt(desc, "book_id", 0));
        click(desc, R.id.prev);
        assertEquals(R.drawable.fav, icon(desc, R.id.fav));
        click(desc, R.id.next);
        // Fav on the bookmarked chapter clears book_id to 0, restores fav and toasts the removal.
        click(desc, R.id.fav);
        assertEquals(0, (int) Prefs.getPrefInt(desc, "book_id", -1));
        assertEquals(R.drawable.fav, icon(desc, R.id.fav));
        assertEquals(desc.getString(R.string.bookmark_removed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromAChapterOpensTheList() {
        DescScreen desc = Screens.openChapter(0);
        desc.onBackPressed();
        Screens.follow(desc, IndexScreen.class);
        assertTrue(desc.isFinishing());
    }

    @Test
    public void databaseOpensOnlyUnderTheAppsPackage() throws Exception {
        HomeScreen home = Screens.startHome();
        // A helper with the real package prepares and opens the database, leaving myDatabase set.
        DatabaseHelper helper = new DatabaseHelper(home);
        helper.prepareDatabase();
        helper.openDatabase();
        assertNotNull(helper.myDatabase);
        helper.myDatabase.close();

        // isPackageVerified follows PlashScreen's private static appPackage. With another name the
        // check fails and openDatabase leaves myDatabase null.
        Field appPackage = PlashScreen.class.getDeclaredField("appPackage");
        appPackage.setAccessible(true);
        appPackage.set(null, "other.package");
        assertFalse(AppChecks.isPackageVerified());
        DatabaseHelper refused = new DatabaseHelper(home);
        refused.openDatabase();
        assertNull(refused.myDatabase);
        // Starting PlashScreen sets appPackage back, which restores the static state the other
        // tests rely on.
        Robolectric.buildActivity(PlashScreen.class).setup();
        assertTrue(AppChecks.isPackageVerified());
    }

    @Test
    public void layoutTextViewsCarryTheBundledFont() {
        DescScreen desc = Screens.openChapter(0);
        // Both the title and the body must use the bundled shruti.ttf, read from each typeface's
        // font description.
        for (int id : new int[] {R.id.txt_title, R.id.gyan_text}) {
            TextView view = desc.findViewById(id);
            assertEquals("shruti.ttf", shadowOf(view.getTypeface()).getFontDescription().getFamilyName());
        }
    }
}
