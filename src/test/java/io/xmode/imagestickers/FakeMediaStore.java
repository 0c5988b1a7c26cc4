/*
 * Stands in for the system media store in Robolectric tests. install registers the provider under
 * MediaStore.AUTHORITY, onCreate makes the table, insert returns the uri with the new row id
 * appended, and query looks rows up by that id or by the caller's selection. Delete, update and
 * getType change nothing.
 */
package io.xmode.imagestickers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The images table of the media store, in memory: rows by _id, _data and orientation. A uri that
 * ends in a number names that row.
 */
public class FakeMediaStore extends ContentProvider {

    private SQLiteDatabase db;

    public static void install() {
        // Must run before a test touches the media store through the content resolver.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives a database held only in memory, gone with the provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, orientation INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // For id uris the caller's selection is replaced; EXTERNAL_CONTENT_URI ends in a word, so
        // queries on it keep their own selection.
        if (uri.getLastPathSegment().matches("\\d+")) {
            selection = "_id=?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The first insert into a fresh table gets row id 1, so the returned uri ends in 1.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
