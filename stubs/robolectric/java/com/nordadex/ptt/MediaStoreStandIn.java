// The device's media store under Robolectric: the provider behind MediaStore's content URIs, listing the files put on the shared storage and answering queries of its images, videos and files.
package com.nordadex.ptt;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One table of files (id, path, MIME type, modification time in seconds, name, size). A query of
 * external/images/media or external/video/media takes the rows of that kind, one of external/file
 * all; an id at the end of the URI takes that row; the caller's selection and order apply.
 */
public class MediaStoreStandIn extends ContentProvider {
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    public MediaStoreStandIn() {
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, date_modified INTEGER,"
                + " _display_name TEXT, _size INTEGER)");
    }

    /** Lists the file, as the media scanner does; its content URI in the files collection. */
    public Uri add(File file, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return MediaStore.Files.getContentUri("external", db.insert("files", null, values));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        String where = selection == null ? "1" : "(" + selection + ")";
        List<String> args = new ArrayList<>(selectionArgs == null ? new ArrayList<>() : Arrays.asList(selectionArgs));
        if (segments.contains("images")) {
            where += " AND mime_type LIKE 'image/%'";
        } else if (segments.contains("video")) {
            where += " AND mime_type LIKE 'video/%'";
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            where += " AND _id=?";
            args.add(last);
        }
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
