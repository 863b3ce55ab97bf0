/*
 * Chapter list screen. It prepares and opens the database, loads every id and decrypted title,
 * stores the list in AppState.indexItems and opens the reader when a row is tapped. Navigation to
 * the reader and back to home goes through the AdsManager tracker, which is also paused, resumed
 * and destroyed along with the activity.
 */
package noble.garudpuraninhindi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import adapter.IndexListAdapter;

import ads.AdsManager;

import app.core.AppState;
import app.core.Chapter;

import java.util.ArrayList;

public class IndexScreen extends BaseActivity {
    ArrayList<Chapter> chapters;
    DatabaseHelper database;
    ListView listView;
    AdsManager tracker;

    void initTracker() {
        this.tracker = new AdsManager(this, "I" + "n" + "de" + "x" + "S" + "c" + "r" + "e" + "e" + "n", AdsManager.indexAdConfig);
    }

    void bindViews() {
        this.listView = findViewById(R.id.index_lv);
    }

    void returnToHome(Intent intent) {
        this.tracker.launchOnBack(intent);
    }

    void openChapter(Intent intent) {
        this.tracker.launchOnClick(intent);
    }

    void loadIndex() {
        // indexItems is assigned before the adapter is built, since the adapter receives only a
        // context.
        AppState.indexItems = this.chapters = this.database.getAllChapters();
        this.listView.setAdapter(new IndexListAdapter(getActivity()));
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                Intent descIntent = new Intent(IndexScreen.this.getActivity(), DescScreen.class);
                // The tapped row's database id, not its list position, becomes selectedId, which
                // DescScreen reads when source isn't "book".
                AppState.selectedId = IndexScreen.this.chapters.get(index).getId();
                IndexScreen.this.openChapter(descIntent);
            }
        });
    }

    public void onBackPressed() {
        returnToHome(new Intent(getActivity(), HomeScreen.class));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_screen);
        this.database = new DatabaseHelper(getActivity());
        this.database.prepareDatabase();
        this.database.openDatabase();
        // Placeholder that loadIndex replaces with the full list.
        this.chapters = new ArrayList<>();
        bindViews();
        loadIndex();
        initTracker();
    }

    protected void onResume() {
        this.tracker.resumeAds();
        super.onResume();
    }

    protected void onDestroy() {
        this.tracker.destroyAds();
        // Closes the connection opened in onCreate.
        this.database.myDatabase.close();
        super.onDestroy();
    }

    protected void onPause() {
        this.tracker.pauseAds();
        super.onPause();
    }
}
