/*
 * Maps a Uri to a file path by its shape. Document Uris are handled by provider authority and
 * document id, and all other Uris go to the plain file-or-content lookup. Both content routes end
 * in one query for the MediaStore data column. The file kind and MIME type calls pass straight to
 * FileTypeUtils.
 */
package com.nordadex.ptt.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

import thc.utils.files.FileTypeUtils;

/**
 * The file path behind a picked content Uri, and a file's kind and MIME type by its name.
 */
public class PhotoGetPathByUrlUtil {

    /**
     * The kind of file by its extension: 1 image, 2 video, 3 audio, 0 another file
     * (CommonConstant.FileType).
     */
    public static int getFileType(String path) {
        return FileTypeUtils.getFileType(path);
    }

    public static String getMIMEType(File file) {
        return FileTypeUtils.getMIMEType(file);
    }

    /**
     * For Android 4.4 and later: resolves document Uris (external storage, downloads, media) and
     * content Uris to a path; null when the Uri has none.
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // The id is a volume and a path: "primary:DCIM/a.jpg" gives the external storage
                // directory plus "/DCIM/a.jpg". Any volume other than primary gives null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A raw id already holds the path, so "raw:/sdcard/Download/a.pdf" gives
                // "/sdcard/Download/a.pdf".
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Otherwise the id must be a number, which is appended to the public downloads
                    // Uri; an id that is not numeric gives null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri = null;
                // An id such as "image:42" picks the table by its type and looks up row 42 by _id.
                // An unknown type, or an id with no second part, gives null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            // A document Uri from any other provider gives null here instead of going to the
            // content lookup below.
            return null;
        }
        return getFileAbsolutePathDi(context, uri);
    }

    /**
     * Before Android 4.4: a file Uri's path, or the data column of a content Uri.
     */
    public static String getFileAbsolutePathDi(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // Only the first row counts. A null cursor or no rows gives null. Any failure,
            // including a missing data column, is printed and gives null, and the cursor is closed
            // in every case.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
