/*
 * Builds the list of launchable apps on the device, other than this one, as SysAppBean objects.
 * queryAppList wraps getAllApps in an Observable that scans packages on the io scheduler, then
 * delivers the single list on the Android main thread and completes; nothing runs until it is
 * subscribed. The lifecycle methods have empty bodies and hold no state.
 */
package com.nordadex.ptt.model_desktop.contracts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.nordadex.ptt.model_desktop.data.SysAppBean;
import com.nordadex.ptt.model_desktop.utils.BitmapUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AppListPresenter {


    public void onCreate() {

    }

    public void onStart() {

    }


    public void onDesctory() {

    }

    @SuppressLint("CheckResult")
    public Observable<List<SysAppBean>> queryAppList(final Context context){

     // Emits exactly one list and then completes; an exception thrown inside subscribe reaches the
     // subscriber as onError instead.
     return    Observable.create(new ObservableOnSubscribe<List<SysAppBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SysAppBean>> emitter) throws Exception {
                emitter.onNext(getAllApps(context));
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
    public List<SysAppBean> getAllApps(final Context context) {

        List<SysAppBean> beanList = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        Intent it = new Intent(Intent.ACTION_MAIN, null);
        it.addCategory(Intent.CATEGORY_LAUNCHER);
        // Flags 0 returns every activity with the launcher category, so an app with two launcher
        // activities yields two beans.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(it, 0);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            String packageStr = resolveInfo.activityInfo.packageName;
            // This app's own launcher entries are left out of the list.
            if (packageStr.equals(context.getPackageName())) {
                continue;
            }
            boolean isSysApp = false;
            String versionName = null;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageStr, 0);
                // FLAG_SYSTEM is one bit, so the masked value is either 0 (user-installed app) or
                // positive (system app).
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    isSysApp = false;
                } else {
                    isSysApp = true;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, the bean is still built, with isSysApp false and a
                // null version name.
                e.printStackTrace();
            }

            SysAppBean bean = new SysAppBean();
            // Icon and label are loaded from the package manager for each entry; called through
            // queryAppList this runs on the io thread, and the icon is stored as bytes rather than
            // a Drawable.
            bean.setAppIconByte(BitmapUtil.drawableToByte(resolveInfo.activityInfo.applicationInfo.loadIcon(packageManager)));
            bean.setAppName(resolveInfo.activityInfo.applicationInfo.loadLabel(packageManager).toString());
            bean.setPackageName(packageStr);
            bean.setSysApp(isSysApp);
            bean.setVersionName(versionName);
            // Package plus activity class name identify the exact entry, the pair that
            // openAppByPackageName in AppListUtil takes.
            bean.setClazzName(resolveInfo.activityInfo.name);
            beanList.add(bean);
        }

        return beanList;
    }

}
