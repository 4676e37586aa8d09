/*
 * Static entry points for the desktop module that keep no state between calls. init checks whether
 * this app is among the packages that answer the home intent and, if so, asks AppListUtil to make
 * the given activity the default home. The remaining methods hand work straight to the app list
 * activity, HomeKeyObserve or AppListUtil, each using only the Context passed in.
 */
package com.nordadex.ptt.model_desktop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import com.nordadex.ptt.model_desktop.server_receive.HomeKeyObserve;
import com.nordadex.ptt.model_desktop.utils.AppListUtil;
import com.nordadex.ptt.model_desktop.view.activity.YiDaApplistActivity;

import java.util.ArrayList;
import java.util.List;

public class YiDaDesktopManager {

    public static void init(Context context, String specialHomeActPathStr) {
        // A null or empty activity path skips the whole check, so init then does nothing.
        if (!TextUtils.isEmpty(specialHomeActPathStr)) {
            ArrayList<String> launcherPackageNames = getLauncherPackageName(context);
            if (launcherPackageNames.contains(context.getPackageName())) {//当前app是桌面应用
                AppListUtil.getDefaultHome(context, specialHomeActPathStr);
            }
        }
    }

    public static void startAppListActivity(Context context) {
        YiDaApplistActivity.navToAct(context);
    }

    public static void startSelfFromPendingIntent(Context context, String target) {
        HomeKeyObserve.startSelfFromPendingIntent(context, target);
    }

    /**
     * The observer is started before it is returned; this class keeps no reference, so the caller
     * must hold it.
     */
    public static HomeKeyObserve startHomeKeyObserve(Context context, boolean disableHomeKey) {
        HomeKeyObserve homeKeyObserve = new HomeKeyObserve();
        homeKeyObserve.startWatch(context, disableHomeKey);
        return homeKeyObserve;
    }


    //获取所有桌面应用的包名
    public static ArrayList<String> getLauncherPackageName(Context context) {
        ArrayList<String> packageNames = new ArrayList<>();
        //创建一个主界面的intent
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        //找到对应的ResolveInfo对象
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that also declare the default category, so a
        // home activity without it is not listed.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (int i = 0; i < resolveInfos.size(); i++) {
            ResolveInfo resolveInfo = resolveInfos.get(i);
            // A package with several home activities is added once per activity, so the list can
            // hold the same name more than once.
            packageNames.add(resolveInfo.activityInfo.packageName);
            Log.i("YiDaDesktopManager", "packageName =" + resolveInfo.activityInfo.packageName);
        }
        // With no matching activity the result is an empty list, never null.
        if (packageNames.size() == 0) return packageNames;

        return packageNames;
    }

    /**
     * Same call init makes, but without the launcher check; the class name must belong to an
     * activity in this app's own package.
     */
    public static void getDefaultHome(Context context, String homeLauncherClassName) {

        AppListUtil.getDefaultHome(context, homeLauncherClassName);
    }

}
