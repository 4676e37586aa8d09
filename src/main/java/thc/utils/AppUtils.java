package thc.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.List;

import thc.utils.baseapp.AppManager;

/**
 * Helpers about this app: its package, its task, installing an update and leaving.
 */
public class AppUtils {

    /**
     * This app's PackageInfo, or null when the package manager does not know it.
     */
    public static PackageInfo getPackageInfo() {
        Context context = AppManager.getApp();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DisplayMetrics getScreenDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Moves this app's first task that still holds activities to the front. Returns false when
     * there is none, so the caller can start the app instead.
     */
    public static boolean appBringToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.AppTask task : tasks) {
            if (task.getTaskInfo().numActivities > 0) {
                task.moveToFront();
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system installer on the apk. From Android 7 the file goes through the app's
     * FileProvider ("<package>.fileprovider").
     */
    public static void installApp(File apkFile) {
        Context context = AppManager.getApp();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Finishes every activity and ends the process.
     */
    public static void exitApp() {
        AppManager.getInstance().finshAllOther(null);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
