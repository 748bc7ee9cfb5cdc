/*
 * A media provider for tests that keeps image rows in an in-memory SQLite table and puts each
 * row's file on disk. register installs it under the media authority, so the app's own resolver
 * calls reach it. insert stores a row, deriving DATA from external storage plus RELATIVE_PATH and
 * DISPLAY_NAME when the caller gave none. openFile then reads DATA back through query, creates the
 * folder and opens the file, so a row must be inserted before its file can be opened.
 */
package com.beldarex.PhotoMaker3D;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media provider, which Robolectric lacks: it keeps the rows in a table and writes each file
 * where the device would, under external storage at RELATIVE_PATH/DISPLAY_NAME, with that path as DATA.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * In-memory database made in onCreate; every row lives only as long as this provider instance.
     */
    private SQLiteDatabase db;
    /** Every file it has handed out, so a test can see that the app closed it. */
    public final List<ParcelFileDescriptor> opened = new ArrayList<>();

    public static MediaStoreProvider register() {
        // Returns the created instance, so a test can read its opened list afterwards.
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // AUTOINCREMENT keeps an id from being handed out twice, even after its row is deleted.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, relative_path TEXT, datetaken INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Works on a copy, so the DATA column added below never appears in the caller's values.
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
            // For example, RELATIVE_PATH "Pictures" and DISPLAY_NAME "picked.png" give DATA
            // <external storage>/Pictures/picked.png.
            row.put(MediaStore.MediaColumns.DATA, new File(new File(Environment.getExternalStorageDirectory(),
                    values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)),
                    values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getAbsolutePath());
        }
        // The new row id (or -1 if the insert failed) is appended to the collection URI, giving
        // the item URI that callers later open.
        return ContentUris.withAppendedId(uri, db.insert("images", null, row));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The item URI ends in the id, so query returns only that row's DATA.
        try (Cursor row = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(row.getString(0));
            // Creates the RELATIVE_PATH folder, which does not exist before the first write there;
            // opening for writing would fail without it.
            file.getParentFile().mkdirs();
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            opened.add(descriptor);
            return descriptor;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A numeric last segment, as in .../media/7, selects _id 7 and ignores the caller's
        // selection and sort; any other URI queries the whole table.
        if (uri.getLastPathSegment().matches("\\d+")) {
            return db.query("images", projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Reports JPEG for every URI, whatever mime_type the row holds.
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The selection is ignored: only the id in the URI picks the row, and the count of removed
        // rows is returned.
        return db.delete("images", "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, "_id = ?", new String[]{uri.getLastPathSegment()});
    }
}
