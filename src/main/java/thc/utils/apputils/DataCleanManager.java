package thc.utils.apputils;

import android.content.Context;

import java.io.File;

/**
 * Clears data the app has stored.
 */
public class DataCleanManager {

    /**
     * Deletes the WebView cache databases and cache folders. Cookies and web storage stay.
     */
    public static void cleanWebViewCache(Context context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        deleteAll(new File(context.getCacheDir(), "webviewCache"));
        deleteAll(new File(context.getCacheDir(), "WebView"));
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
