/*
 * Builds Intents for other screens without starting them. The gallery method asks the package
 * manager for an installed launcher app whose package name contains "gallery" and returns that
 * app's launch Intent. The other methods each set one system settings action. Callers pass the
 * result to startActivity and must handle a null from the gallery lookup.
 */
package thc.utils.apputils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用跳转工具
 */
public class AppNavToUtils {

    /**
     * 查找包名包含 gallery 的启动应用，返回其启动 Intent
     */
    public static Intent getIntentByGallery(Context context){
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // These are the activities that answer MAIN with LAUNCHER, in the order the package
        // manager returns them.
        List<ResolveInfo> mApps = context.getPackageManager().queryIntentActivities(intent, 0);
        List<ResolveInfo> mAppsTemp = new ArrayList<>();
        for (ResolveInfo info: mApps){
            // The substring test is case-sensitive, so a package name with "Gallery" in upper case
            // does not match.
            if (info.activityInfo.packageName.contains("gallery")){
                mAppsTemp.add(info);
            }
        }
        // When nothing matches, the method returns null rather than an Intent with no target.
        if (mAppsTemp.isEmpty()){
            return null;
        }
        // Only the first match is used, so when several packages match, the query order decides
        // which one wins.
        return context.getPackageManager().getLaunchIntentForPackage(mAppsTemp.get(0).activityInfo.packageName);
    }

    public static Intent getIntentBySetSys(){
        Intent intent = new Intent();
        // These action strings equal the Android Settings.ACTION_* constants. If the device has no
        // screen for an action, startActivity throws ActivityNotFoundException.
        intent.setAction("android.settings.SETTINGS");
        return intent;
    }

    public static Intent getIntentBySetBlue(){
        Intent intent = new Intent();
        intent.setAction("android.settings.BLUETOOTH_SETTINGS");
        return intent;
    }

    public static Intent getIntentBySetWifi(){
        Intent intent = new Intent();
        intent.setAction("android.settings.WIFI_SETTINGS");
        return intent;
    }

    public static Intent getIntentBySetWireless(){
        Intent intent = new Intent();
        intent.setAction("android.settings.WIRELESS_SETTINGS");
        return intent;
    }

    public static Intent getIntentBySetDisplay(){
        Intent intent = new Intent();
        intent.setAction("android.settings.DISPLAY_SETTINGS");
        return intent;
    }

    public static Intent getIntentBySetSound(){
        Intent intent = new Intent();
        intent.setAction("android.settings.SOUND_SETTINGS");
        return intent;
    }

}
