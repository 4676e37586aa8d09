package thc.utils.files;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import thc.utils.baseapp.AppManager;

/**
 * External storage state, paths and sizes.
 */
public class SDCardUtils {

    public static boolean isSDCardEnableByEnvironment() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The primary external storage root, or "" when it is not mounted.
     */
    public static String getSDCardPath() {
        if (isSDCardEnableByEnvironment()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

    /**
     * The app's private data folder.
     */
    public static String getDataDir() {
        return AppManager.getApp().getApplicationInfo().dataDir;
    }

    /**
     * Total and available bytes of the file system holding path, with their display text.
     */
    public static DiskSizeB getDiskSize(Context context, String path) {
        StatFs statFs = new StatFs(path);
        DiskSizeB size = new DiskSizeB();
        size.totalSize = statFs.getTotalBytes();
        size.availableSize = statFs.getAvailableBytes();
        size.totalSizeStr = Formatter.formatFileSize(context, size.totalSize);
        size.availableSizeStr = Formatter.formatFileSize(context, size.availableSize);
        return size;
    }

    public static class DiskSizeB {
        public long totalSize;
        public long availableSize;
        public String totalSizeStr;
        public String availableSizeStr;
    }
}
