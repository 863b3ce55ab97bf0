/*
 * Reader screen for one chapter. It prepares and opens the database, then picks the chapter. When
 * AppState.source is "book" it uses the saved book_id; otherwise it uses AppState.selectedId. It
 * shows the title and body at the saved text size. One listener factory handles previous and next
 * paging over ids 1 to 16, zooming in steps of two, sharing a store link and toggling a single
 * stored bookmark. The AdsManager tracker is built last in onCreate and handles back navigation
 * and the ad lifecycle in onResume, onPause and onDestroy.
 */
package noble.garudpuraninhindi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ads.AdsManager;

import app.core.ActivityUtils;
import app.core.AppState;
import app.core.Chapter;
import app.core.Prefs;

public class DescScreen extends BaseActivity {
    Chapter chapter;
    /**
     * Highest id the next button can reach; fixed at 16 in onCreate.
     */
    int chapterCount;
    int chapterId;
    /**
     * Tracks whether chapterId equals the saved book_id; loadChapter sets it and the fav button
     * flips it.
     */
    boolean bookmarked = false;
    ImageView favButton;
    DatabaseHelper database;
    TextView bodyText;
    ImageView nextButton;
    ImageView prevButton;
    TextView titleText;
    AdsManager tracker;
    ImageView zoomInButton;
    ImageView zoomOutButton;
    ImageView shareButton;

    public static String getKeyPrefix() {
        return "nobl";
    }

    void initTracker() {
        // Uses descAdConfig, which HomeScreen.initConfig copied from remote config; the lifecycle
        // methods below call this tracker.
        this.tracker = new AdsManager(this, "D" + "e" + "s" + "c" + "S" + "c" + "r" + "e" + "e" + "n", AdsManager.descAdConfig);
    }

    void bindViews() {
        this.titleText = findViewById(R.id.txt_title);
        this.bodyText = findViewById(R.id.gyan_text);
        this.prevButton = findViewById(R.id.prev);
        this.nextButton = findViewById(R.id.next);
        this.zoomInButton = findViewById(R.id.zoomin);
        this.zoomOutButton = findViewById(R.id.zoomout);
        this.shareButton = findViewById(R.id.share);
        this.favButton = findViewById(R.id.fav);
        this.favButton.setVisibility(View.VISIBLE);
    }

    void loadChapter() {
        // getChapter returns decrypted title and text; for an unknown id both are null and the
        // views show nothing.
        this.chapter = this.database.getChapter(this.chapterId);
        this.titleText.setText(this.chapter.getTitle());
        this.bodyText.setText(this.chapter.getText());
        // With no bookmark, book_id is 0, and paging never moves chapterId below 1, so the plain
        // icon shows.
        if (this.chapterId == Prefs.getPrefInt(getActivity(), "book_id", 0)) {
            this.bookmarked = true;
            showBookmarked();
            return;
        }
        this.bookmarked = false;
        showNotBookmarked();
    }

    void navigateTo(Intent intent) {
        // Back navigation is passed to the tracker's launchOnBack instead of calling startActivity
        // directly.
        this.tracker.launchOnBack(intent);
    }

    public void onBackPressed() {
        // Back always goes to the index, even when the bookmark button on the home screen opened
        // this screen.
        navigateTo(new Intent(getActivity(), IndexScreen.class));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desc_screen);
        this.database = new DatabaseHelper(getActivity());
        // The file must be copied and then opened before loadChapter queries it.
        this.database.prepareDatabase();
        this.database.openDatabase();
        this.chapter = new Chapter();
        bindViews();
        // HomeScreen sets source to "book" for its bookmark button and to "puran" for the index
        // path.
        if (AppState.source.equalsIgnoreCase("b" + "o" + "o" + "k")) {
            this.chapterId = Prefs.getPrefInt(getActivity(), "book_id", 0);
        } else {
            this.chapterId = AppState.selectedId;
        }
        this.chapterCount = 16;
        // The saved size takes priority; the in-memory value (21 before any change) serves only as
        // the default.
        AppState.textSize = Prefs.getPrefInt(getActivity(), "textsize", AppState.textSize);
        applyTextSize();
        loadChapter();
        // Each button gets its own listener instance, but all of them share one switch on the view
        // id.
        this.prevButton.setOnClickListener(createClickListener());
        this.nextButton.setOnClickListener(createClickListener());
        this.zoomInButton.setOnClickListener(createClickListener());
        this.zoomOutButton.setOnClickListener(createClickListener());
        this.shareButton.setOnClickListener(createClickListener());
        this.favButton.setOnClickListener(createClickListener());
        initTracker();
    }

    View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.zoomin:
                        // With steps of 2 from 21, the sizes go 23, 25, 27, 29, 31; at 29 the test
                        // passes and gives 31, and a press at 31 only sets the greyed icon.
                        if (AppState.textSize < 31) {
                            AppState.textSize += 2;
                            Prefs.putPrefInt(DescScreen.this.getActivity(), "textsize", AppState.textSize);
                            DescScreen.this.applyTextSize();
                            // A successful zoom in restores the zoom-out icon; this button's own
                            // icon changes only on a later press that fails the test.
                            DescScreen.this.showZoomOutEnabled();
                            return;
                        }
                        DescScreen.this.showZoomInDisabled();
                        return;
                    case R.id.zoomout:
                        // From 21 one press gives 19; at 19 the test fails, so sizes stay between
                        // 19 and 31.
                        if (AppState.textSize > 19) {
                            AppState.textSize -= 2;
                            Prefs.putPrefInt(DescScreen.this.getActivity(), "textsize", AppState.textSize);
                            DescScreen.this.applyTextSize();
                            DescScreen.this.showZoomInEnabled();
                            return;
                        }
                        DescScreen.this.showZoomOutDisabled();
                        return;
                    case R.id.prev:
                        // Chapter 1 is the lower bound; at the bound the icon changes and a toast
                        // shows. Moving back restores the next icon, since the screen is no longer
                        // at the end.
                        if (DescScreen.this.chapterId > 1) {
                            DescScreen.this.chapterId--;
                            DescScreen.this.loadChapter();
                            DescScreen.this.showNextEnabled();
                            return;
                        }
                        DescScreen.this.showPrevDisabled();
                        ActivityUtils.showToast(DescScreen.this.getActivity(), DescScreen.this.getResources().getString(R.string.pahala_aadhyay));
                        return;
                    case R.id.next:
                        // chapterCount is the upper bound, so chapter 16 is the last one
                        // reachable.
                        if (DescScreen.this.chapterId < DescScreen.this.chapterCount) {
                            DescScreen.this.chapterId++;
                            DescScreen.this.loadChapter();
                            DescScreen.this.showPrevEnabled();
                            return;
                        }
                        DescScreen.this.showNextDisabled();
                        ActivityUtils.showToast(DescScreen.this.getActivity(), DescScreen.this.getResources().getString(R.string.aakhari_aadhyay));
                        return;
                    case R.id.share:
                        ActivityUtils.shareText(DescScreen.this.getActivity(), "https://play.google.com/store/apps/details?id=noble.garudpuraninhindi&hl=en");
                        return;
                    case R.id.fav:
                        // Only one bookmark exists. Setting it overwrites book_id and book_cat_id,
                        // and clearing it writes 0 to both, which HomeScreen reads as no bookmark.
                        if (!DescScreen.this.bookmarked) {
                            DescScreen.this.bookmarked = true;
                            DescScreen.this.showBookmarked();
                            Prefs.putPrefInt(DescScreen.this.getActivity(), "book_id", DescScreen.this.chapterId);
                            // book_cat_id stores selectedId, the chapter opened from the index,
                            // which can differ from chapterId after paging.
                            Prefs.putPrefInt(DescScreen.this.getActivity(), "book_cat_id", AppState.selectedId);
                            ActivityUtils.showToast(DescScreen.this.getActivity(), DescScreen.this.getResources().getString(R.string.bookmark_done));
                            return;
                        }
                        DescScreen.this.bookmarked = false;
                        DescScreen.this.showNotBookmarked();
                        Prefs.putPrefInt(DescScreen.this.getActivity(), "book_id", 0);
                        Prefs.putPrefInt(DescScreen.this.getActivity(), "book_cat_id", 0);
                        ActivityUtils.showToast(DescScreen.this.getActivity(), DescScreen.this.getResources().getString(R.string.bookmark_removed));
                        return;
                    default:
                        return;
                }
            }
        };
    }

    protected void onResume() {
        this.tracker.resumeAds();
        super.onResume();
    }

    protected void onDestroy() {
        this.tracker.destroyAds();
        // Closes the connection that openDatabase opened in onCreate.
        this.database.myDatabase.close();
        super.onDestroy();
    }

    protected void onPause() {
        this.tracker.pauseAds();
        super.onPause();
    }

    /**
     * The one-argument setTextSize treats the value as scaled pixels.
     */
    void applyTextSize() {
        this.bodyText.setTextSize(AppState.textSize);
    }

    /**
     * Drawables ending in 0 are set for the bookmarked state and for zoom or paging presses that
     * hit a limit.
     */
    void showBookmarked() {
        this.favButton.setImageDrawable(getResources().getDrawable(R.drawable.fav0));
    }

    void showNotBookmarked() {
        this.favButton.setImageDrawable(getResources().getDrawable(R.drawable.fav));
    }

    void showZoomInEnabled() {
        this.zoomInButton.setImageDrawable(getResources().getDrawable(R.drawable.zoomin));
    }

    void showZoomOutEnabled() {
        this.zoomOutButton.setImageDrawable(getResources().getDrawable(R.drawable.zoomout));
    }

    void showZoomInDisabled() {
        this.zoomInButton.setImageDrawable(getResources().getDrawable(R.drawable.zoomin0));
    }

    void showZoomOutDisabled() {
        this.zoomOutButton.setImageDrawable(getResources().getDrawable(R.drawable.zoomout0));
    }

    void showNextEnabled() {
        this.nextButton.setImageDrawable(getResources().getDrawable(R.drawable.next));
    }

    void showPrevEnabled() {
        this.prevButton.setImageDrawable(getResources().getDrawable(R.drawable.prev));
    }

    void showNextDisabled() {
        this.nextButton.setImageDrawable(getResources().getDrawable(R.drawable.next0));
    }

    void showPrevDisabled() {
        this.prevButton.setImageDrawable(getResources().getDrawable(R.drawable.prev0));
    }
}
