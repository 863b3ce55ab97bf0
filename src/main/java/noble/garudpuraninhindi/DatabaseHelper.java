/*
 * Manages a prebuilt SQLite file shipped in assets. prepareDatabase copies it into the app's
 * database directory the first time. openDatabase opens it only when the package check passes, and
 * the query methods read the puran table and decrypt each title and text. Callers must call
 * prepareDatabase and then openDatabase before any query; otherwise myDatabase stays null and
 * rawQuery throws. onCreate is empty because the schema and the data both come from the asset
 * copy.
 */
package noble.garudpuraninhindi;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import app.core.AppChecks;
import app.core.Chapter;
import app.core.CipherUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    Activity activity;
    /**
     * Replaced on each getAllChapters call and returned to the caller.
     */
    ArrayList<Chapter> chapters;
    String dbPath;
    private String dbDirectory;
    SQLiteDatabase myDatabase;

    public DatabaseHelper(Activity context) {
        // Version 1 is passed, so onUpgrade runs only when an opened file's stored version is
        // below 1.
        super(context, "garud_puran.db", null, 1);
        this.activity = context;
        // The path comes from getDatabasePath, so the copied file lands where SQLiteOpenHelper
        // looks for this name.
        this.dbDirectory = context.getDatabasePath("garud_puran.db").getParent() + "/";
        this.dbPath = this.dbDirectory + "garud_puran.db";
    }

    public void onCreate(SQLiteDatabase database) {
    }

    public void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion) {
        if (newVersion > oldVersion) {
            // Deleting the file makes databaseExists false, so prepareDatabase copies a fresh file
            // from assets.
            new File(this.dbPath).delete();
            try {
                prepareDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    String decryptText(String cypherText) {
        try {
            return CipherUtil.decrypt(cypherText);
        } catch (Exception e) {
            e.printStackTrace();
            // A decrypt failure is logged and returns an empty string, so that row shows blank
            // text instead of crashing the screen.
            return "";
        }
    }

    boolean databaseExists() {
        return new File(this.dbPath).exists();
    }

    void copyDatabaseFromAssets() throws Exception {
        InputStream myInput = this.activity.getResources().getAssets().open("garud_puran.d" + "b");
        OutputStream myOutput = new FileOutputStream(this.dbPath);
        // The loop keeps reading until read returns 0 or less, so each chunk is written in turn
        // whatever the buffer size.
        byte[] buffer = new byte[myInput.available()];
        while (true) {
            int count = myInput.read(buffer);
            if (count > 0) {
                myOutput.write(buffer, 0, count);
            } else {
                myOutput.flush();
                myOutput.close();
                myInput.close();
                return;
            }
        }
    }

    public void prepareDatabase() {
        if (!databaseExists()) {
            // getReadableDatabase creates the database directory and file, and close releases it
            // so the copy can write over that path.
            getReadableDatabase();
            close();
            try {
                copyDatabaseFromAssets();
            } catch (Exception e) {
                // Copy errors are logged and not rethrown to the caller.
                e.printStackTrace();
            }
        }
    }

    public Chapter getChapter(int id) {
        // If no row matches, the returned Chapter keeps null title and text; id is never set here,
        // so it stays 0.
        Chapter chapter = new Chapter();
        Cursor mCursor = this.myDatabase.rawQuery("select title, text from puran where id = " + id, new String[0]);
        if (mCursor != null && mCursor.moveToFirst()) {
            chapter.setTitle(decryptText(mCursor.getString(0)));
            chapter.setText(decryptText(mCursor.getString(1)));
        }
        mCursor.close();
        return chapter;
    }

    public ArrayList<Chapter> getAllChapters() {
        this.chapters = new ArrayList<>();
        // Only id and title are selected, so every index Chapter has null text.
        Cursor mCursor = this.myDatabase.rawQuery("select id, title from puran", new String[0]);
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                Chapter chapter = new Chapter();
                chapter.setId(mCursor.getInt(0));
                chapter.setTitle(decryptText(mCursor.getString(1)));
                this.chapters.add(chapter);
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        return this.chapters;
    }

    // Base64-decodes the input up to three times, stopping at the first failure.
    public static String decodeBase64Layers(final String encodedData) {
        // Each pass decodes the previous result, so three nested Base64 encodings are undone. Only
        // UnsupportedEncodingException is caught; Base64.decode reports bad input with
        // IllegalArgumentException, which reaches the caller.
        String baseStr = encodedData;
        // Decodes at most three times.
        for (int i = 0; i <= 2; i++) {
            try {
                baseStr = new String(Base64.decode(baseStr, Base64.DEFAULT), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                break;
            }
        }
        return baseStr;
    }

    public void openDatabase() {
        // When the check fails, myDatabase stays null and later queries on it throw
        // NullPointerException.
        if (AppChecks.isPackageVerified()) {
            // The database opens read-write.
            this.myDatabase = SQLiteDatabase.openDatabase(this.dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        }
    }
}
