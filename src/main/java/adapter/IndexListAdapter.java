/*
 * Builds the rows of the chapter index list from the shared chapter list held in AppState, showing
 * each title and marking the one bookmarked chapter. Each row is inflated fresh, its text set, and
 * its bookmark icon made visible when the chapter id matches the saved "book_id" preference. A
 * static helper builds a title string by chaining six static append calls from other classes.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppState;
import app.core.CipherUtil;
import app.core.Chapter;
import app.core.Prefs;

import java.util.ArrayList;

import noble.garudpuraninhindi.BaseActivity;
import noble.garudpuraninhindi.DescScreen;
import noble.garudpuraninhindi.HomeScreen;
import noble.garudpuraninhindi.R;

public class IndexListAdapter extends BaseAdapter {

    /**
     * Refers to the same list object as AppState.indexItems rather than a copy, so changes to that
     * list show up here once the list view redraws.
     */
    ArrayList<Chapter> items;
    Activity activity;
    Chapter currentItem;

    public IndexListAdapter(Activity activity) {
        this.activity = activity;
        items = AppState.indexItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is never reused, so no icon
        // visibility is carried over from an earlier row; the icon keeps the layout's own default
        // unless set below.
        convertView = activity.getLayoutInflater().inflate(R.layout.view_for_index_lv, null);

        TextView indexTv = convertView.findViewById(R.id.index_txt);
        ImageView bookmarkIcon = convertView.findViewById(R.id.index_book_flg);
        currentItem = items.get(position);
        String title = currentItem.getTitle();
        indexTv.setText(title);
        int id = currentItem.getId();
        // The saved id defaults to 0, so with no saved bookmark a chapter whose id is 0 would be
        // marked.
        if (id == Prefs.getPrefInt(activity, "book_id", 0)) {
            bookmarkIcon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Each step passes the string so far into the next static call, so the result depends on this
     * exact order of calls.
     */
    public static String getIndexTitle() {
        String title = DescScreen.getKeyPrefix();
        title = BaseActivity.appendEgaSuffix(title);
        title = CipherUtil.appendRudpSuffix(title);
        title = AppState.appendUranSuffix(title);
        title = Prefs.appendInhiSuffix(title);
        title = HomeScreen.appendNdiSuffix(title);
        return title;
    }
}
