package com.nordadex.ptt.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

/**
 * Tells the system's media store about a finished recording or photo, so the gallery and other
 * apps see it.
 */
public class RefreshFileToSys {

    public static void sndEvenRecordSucToSys(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
