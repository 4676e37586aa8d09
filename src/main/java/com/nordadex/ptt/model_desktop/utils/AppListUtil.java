/*
 * Static helpers that act on other installed apps and on the home screen choice: checking whether
 * a package is installed, launching an app's launcher activity, opening the system uninstall
 * screen, and steering the user toward making this app the default home. getDefaultHome resolves
 * the current home activity and, when none is set or another app holds it, calls
 * clearDefaultLauncher and then SetDefaultLauncher. The launch and uninstall helpers call
 * checkApplication first. Each method works only through the Context passed in and keeps no state.
 */
package com.nordadex.ptt.model_desktop.utils;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.nordadex.ptt.model_desktop.DesktopLogUtils;

import java.util.List;

public class AppListUtil {
    private static void log(String string) {
        DesktopLogUtils.log("AppListUtil==" + string);
    }

    //删除安装应用
    public static void deleteApk(Context context, String packageName) {
        // No install check here, unlike unInstall; ACTION_DELETE with a package: uri opens the
        // system uninstall prompt for that package.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(intent);
    }

    public static void openAppByPackageNameCheck(Context context, final String packageName) {
        log("openAppByPackageName --00-- " + packageName);

        // A missing package skips the scan and shows a long toast saying the app is not installed.
        if (checkApplication(context, packageName)) {
            log("openAppByPackageName --11-- " + packageName);

            Intent it = new Intent(Intent.ACTION_MAIN, null);
            it.addCategory(Intent.CATEGORY_LAUNCHER);
            // Every launcher activity is scanned and each one whose package matches is started, so
            // an app with two launcher entries is started twice.
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(it, 0);
            for (int i = 0; i < resolveInfoList.size(); i++) {
                ResolveInfo resolveInfo = resolveInfoList.get(i);
                String packageStr = resolveInfo.activityInfo.packageName;
                String clazzName = resolveInfo.activityInfo.name;
                log("openAppByPackageName --22-- packageName  ：" + packageName + " -- packageStr : " + packageStr);
                if (packageStr.equals(packageName)) {
                    log("openAppByPackageName --7777777777777777-- packageName  ：" + packageName + " -- packageStr : " + packageStr);
                    openAppByPackageName(context, packageName, clazzName);
                    log("openApp-----111---打开完成！！");
                }
            }
        } else {
            Toast.makeText(context, "未安装此应用", Toast.LENGTH_LONG).show();
        }
    }

    public static void openAppByPackageName(Context context, final String packageName, String clazzName) {

        // The install check runs again here, so direct callers get the same toast when the package
        // is missing.
        if (checkApplication(context, packageName)) {
            ComponentName componetName = null;
            componetName = new ComponentName(packageName, clazzName);

            Intent intent01 = new Intent(Intent.ACTION_MAIN);
            intent01.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK allows the start from a Context that is not an activity, such as the
            // application context.
            intent01.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent01.setComponent(componetName);
            context.startActivity(intent01);

        } else {
            Toast.makeText(context, "未安装此应用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 卸载app
     *
     * @param packageName
     */
    public static void unInstall(final Context context, final String packageName) {
        // A missing package does nothing, not even a toast; the log line below only means the
        // prompt was opened, not that the user confirmed removal.
        if (checkApplication(context, packageName)) {
            Uri packageUri = Uri.parse("package:" + packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
            context.startActivity(uninstallIntent);
            log("unInstall  --  删除成功！" + packageName);
        }
    }

    /**
     * 检查应用是否已安装
     *
     * @param packageName
     * @return
     */
    public static boolean checkApplication(Context context, String packageName) {
        // Null or empty names count as not installed without asking the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept, so those
            // count as installed here.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sets this app's home activity enabled, starts a home intent, then returns the component to
     * its manifest default state; DONT_KILL_APP keeps this process running through both changes.
     */
    @SuppressLint("WrongConstant")
    public static void clearDefaultLauncher(Context appContext, String clzaz) {

        PackageManager pm = appContext.getPackageManager();

        // clzaz must be the class name of an activity in this app's own package, since the package
        // part is always this app.
        ComponentName componetName = new ComponentName(appContext.getPackageName(),
                clzaz);
        Intent selector = new Intent(Intent.ACTION_MAIN);
        selector.addCategory(Intent.CATEGORY_HOME);
        selector.addCategory(Intent.CATEGORY_DEFAULT);
        selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pm.setComponentEnabledSetting(componetName,
                pm.COMPONENT_ENABLED_STATE_ENABLED,
                pm.DONT_KILL_APP);
        // With no default home set this intent shows the home chooser; otherwise the current
        // default home opens.
        appContext.startActivity(selector);
        pm.setComponentEnabledSetting(componetName,
                pm.COMPONENT_ENABLED_STATE_DEFAULT,
                pm.DONT_KILL_APP);
    }

    public static void SetDefaultLauncher(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Starts the platform resolver directly with a home intent so the user can pick a home
            // app; if it cannot be started the exception is only printed.
            ComponentName cn = new ComponentName("android", "com.android.internal.app.ResolverActivity");
            intent.setComponent(cn);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A vendor-specific resolver is then tried the same way; both attempts always run,
            // each failing on its own.
            Intent intent1 = new Intent(Intent.ACTION_MAIN);
            ComponentName cn1 = new ComponentName("com.huawei.android.internal.app", "com.huawei.android.internal.app.HwResolverActivity");
            intent1.setComponent(cn1);
            intent1.addCategory(Intent.CATEGORY_DEFAULT);
            intent1.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intent1);
            Boolean.valueOf(true);
        } catch (Exception e1) {
            e1.printStackTrace();
            Boolean.valueOf(false);
        }
    }

    /**
     * Opens the settings app's preferred-app screen with extras naming this package, a home intent
     * and its filter, and is_user_confirmed true. The intent copies the filter's first action and
     * category, ACTION_MAIN and CATEGORY_HOME. The class name sent is that of the Context passed
     * in, so it names the home activity only when called with that activity itself.
     */
    public static void startHuaweiSettingActOfDefLauncher(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        Intent activityIntent = new Intent(filter.getAction(0));
        activityIntent.addCategory(filter.getCategory(0));
        Intent changeLauncherIntent = new Intent();
        changeLauncherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        changeLauncherIntent.setClassName("com.android.settings", "com.android.settings.Settings$PreferredSettingsActivity");
        changeLauncherIntent.putExtra("preferred_app_package_name", context.getPackageName());
        changeLauncherIntent.putExtra("preferred_app_class_name", context.getClass().getName());
        changeLauncherIntent.putExtra("is_user_confirmed", true);
        changeLauncherIntent.putExtra("preferred_app_intent", activityIntent);
        changeLauncherIntent.putExtra("preferred_app_intent_filter", filter);
        changeLauncherIntent.putExtra("preferred_app_label", "默认桌面设置");//此处为可能显示的桌面app的名字
        context.startActivity(changeLauncherIntent);
    }


    public static void getDefaultHome(Context context1, String clzaz) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // When a default home is set, resolveActivity returns it; when none is set it returns the
        // system resolver, whose package is "android".
        ResolveInfo res = context1.getPackageManager().resolveActivity(intent, 0);
        if (res.activityInfo != null) {
            if (res.activityInfo.packageName.equals("android")) {
                // has not default set
                clearDefaultLauncher(context1, clzaz);
                // No default chosen yet: reset this app's home component, then show the chooser.
                SetDefaultLauncher(context1);

            } else if (!res.activityInfo.packageName.equals(context1.getPackageName())) { // defult not current app
                // Another app is the default: same reset and chooser. When this app is already the
                // default, nothing is done.
                clearDefaultLauncher(context1, clzaz);
                SetDefaultLauncher(context1);
            }
        }

    }
}
