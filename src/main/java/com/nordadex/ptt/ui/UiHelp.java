/*
 * Static helper that picks which splash, login and main screens to open and which UI variant flags
 * apply, reading the UI type and device settings from DeviceaFactory on every call. navToActByBoot
 * asks GWGlobalStateManage first and only reopens the splash when no main, splash or login screen
 * is still effective, while toLoginAct picks one of two login screens through isYiDa. The is and
 * has predicates keep no state of their own, so their answers follow whatever configuration
 * DeviceaFactory returns at call time. The hasProject methods compare string literals and so
 * return fixed values.
 */
package com.nordadex.ptt.ui;

import android.content.Context;
import android.content.Intent;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.ui.common_view.SplashActivity;
import com.nordadex.ptt.ui.phone.activity.GWPhoneLoginAct;
import com.nordadex.ptt.ui.phone.activity.GWPhoneMainAct;
import com.nordadex.ptt.ui.small_screen.view.SmallMainActivity2;
import com.nordadex.ptt.ui.small_screen.view_mini.SmallMiniMainActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;
import com.nordadex.ptt.ui_custom.yida.small_screen.mini_view.YiDaSmallMiniMainActivity;
import com.nordadex.ptt.ui_custom.yida.small_screen.view_fm_e320.SmallMainActivity;

// Navigate helper 导航助手
public class UiHelp {
    /**
     * Sends this class's diagnostics through the SDK logger at its LEVEL_WARM level.
     */
    private static void logAndroid(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_WARM, msg);
    }

    // 开机启动或者重新启动是，通过此方法来导航到正确的activity 页面
    public static void navToActByBoot(Context context) {
        // 如果主界面，或者闪屏页面已经存在并且有效的，就不要要重启页面
        if (GWGlobalStateManage.getInstance().isMainActEffective() ||
                GWGlobalStateManage.getInstance().isSplashActEffective() ||
                GWGlobalStateManage.getInstance().isLoginActEffective()) {
            // Any one effective screen is enough to skip the restart, so no new splash is started
            // while the app already shows one of these screens.
            logAndroid("=navToActByBoot==but app run");
        } else {
            navToActSplash(context, false);
        }
    }

    // 导航到闪屏页面
    public static void navToActSplash(Context context, boolean isKillProcess) {
        Intent intentSplash = new Intent(context, SplashActivity.class);
        // NEW_TASK lets this start from a non-Activity context, such as the one navToActByBoot
        // receives at boot; Android refuses such a start without the flag.
        intentSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentSplash);
    }

    // 获取SplashActivity 的意图
    public static Intent getSplashIntene(Context context) {
        // Builds the same explicit splash intent as navToActSplash, but without
        // FLAG_ACTIVITY_NEW_TASK and without starting it, so adding flags and launching are left
        // to the caller.
        return new Intent(context, SplashActivity.class);
    }

    public static void toLoginAct(Context context) {
        // The four YiDa-family UI types, UI_LAW included, get YiDaLoginActivity; every other UI
        // type gets GWPhoneLoginAct.
        if (isYiDa()) {
            YiDaLoginActivity.navToAct(context);
        } else {
            GWPhoneLoginAct.navToAct(context);
        }
    }

    public static void toMainActGW(Context context) {
        // Started without FLAG_ACTIVITY_NEW_TASK, like the other toMainAct methods, so Android
        // expects an Activity context here.
        Intent intent = new Intent(context, GWPhoneMainAct.class);
        context.startActivity(intent);
    }

    public static void toMainActYiDa(Context context) {
        Intent intent = new Intent(context, YiDaMainActivity.class);
        context.startActivity(intent);
    }

    public static void toMainActSmallYiDa(Context context) {
        Intent intent = new Intent(context, SmallMainActivity2.class);
        context.startActivity(intent);
    }

    public static void toMainActSmallYiDa_e320(Context context) {
        Intent intent = new Intent(context, SmallMainActivity.class);
        context.startActivity(intent);
    }

    public static void toMainActSmall(Context context) {
        Intent intent = new Intent(context, SmallMainActivity2.class);
        context.startActivity(intent);
    }

    public static void toMainActSmallMini(Context context) {
        Intent intent = new Intent(context, SmallMiniMainActivity.class);
        context.startActivity(intent);
    }

    public static void toMainActSmallMiniYiDa(Context context) {
        Intent intent = new Intent(context, YiDaSmallMiniMainActivity.class);
        context.startActivity(intent);
    }

    //=======UI===================================

    public static boolean isThemBlue() {
        // Blue theme means every UI type except UI_TT, so isThemBlue and isTT always return
        // opposite values.
        return !isTT();
    }

    public static boolean isNoCompany() {
        return DeviceaFactory.getConfigUI().getUiType() == DevicesContracts.UIType.UI_NoCompany;
    }

    public static boolean isYiDa() {
        // UI_LAW counts as YiDa here, so LAW builds also get the YiDa login screen and the YiDa
        // top background.
        return DeviceaFactory.getConfigUI().getUiType() == DevicesContracts.UIType.UI_YiDa ||
                DeviceaFactory.getConfigUI().getUiType() == DevicesContracts.UIType.UI_YiDa_Small ||
                DeviceaFactory.getConfigUI().getUiType() == DevicesContracts.UIType.UI_YiDa_Small_E320 ||
                DeviceaFactory.getConfigUI().getUiType() == DevicesContracts.UIType.UI_LAW;
    }

    public static boolean isGWSD() {
        return DeviceaFactory.getConfigUI().getUiType() == DevicesContracts.UIType.UI_GW_Norm ||
                DeviceaFactory.getConfigUI().getUiType() == DevicesContracts.UIType.UI_GW_Smaill;
    }

    public static boolean isTT() {
        return DeviceaFactory.getConfigUI().getUiType() == DevicesContracts.UIType.UI_TT;
    }

    public static boolean isE350Devices() {
        // Matches the model string against a fixed name, ignoring case; because the literal is the
        // receiver, a null model gives false instead of throwing.
        if ("E350".equalsIgnoreCase(DeviceaFactory.getConfigDev().getDevicesToAppModel())) {
            return true;
        }
        return false;
    }

    public static boolean isSmaill() {
        // Reads the UI type once and matches five small-screen types, covering the GW and YiDa
        // small and mini variants.
        int uiType = DeviceaFactory.getConfigUI().getUiType();
        return uiType == DevicesContracts.UIType.UI_GW_Smaill ||
                uiType == DevicesContracts.UIType.UI_GW_SmallMini ||
                uiType == DevicesContracts.UIType.UI_YiDa_Small ||
                uiType == DevicesContracts.UIType.UI_YiDa_Mini ||
                uiType == DevicesContracts.UIType.UI_YiDa_Small_E320;
    }

    /**
     * 是否有自动返回功能的界面（页面右上角有自动返回按钮）
     */
    public static boolean hasAutoBack() {
        // Same result as isSmaill(), so hasAutoBack and hasTopLeftBack are always opposites: small
        // screens get the top-right auto-back button instead of a top-left back button.
        if (isSmaill()) {
            return true;
        }
        return false;
    }

    /**
     * 界面左上角是否有返回按钮
     */
    public static boolean hasTopLeftBack() {
        return !isSmaill();
    }

    public static int getTopViewBg() {
        //noinspection IfCanBeSwitch
        if (isNoCompany()) {
            return R.color.color_blue5;
        } else if (isYiDa()) {
            return R.drawable.ic_yida_top_bg;
        } else if (isGWSD()) {
            return R.color.color_blue5;
        } else {
            return R.color.backgroundColor;
        }
    }

    //=================================================

    /**
     * ULIVE==============================================================================
     */

    public static boolean isTeloDevices() {
        // Exact, case-sensitive match on the supplier string; the literal receiver turns a null
        // supplier into false.
        if ("TELO".equals(DeviceaFactory.getConfigDev().getDevicesSupplier())) {
            return true;
        }
        return false;
    }

    /**
     * LAW==============================================================================
     */
    public static boolean hasDevicesProjectH1() {
        // Matches on getProject(), while the hasDevicesProjectLaw methods below match on
        // getLawDeviceType(); these are separate settings, so hasDevicesProjectH1 and
        // hasDevicesProjectLawH1 can give different answers.
        if (DeviceaFactory.getConfigDev().getProject() == DevicesContracts.DevicesProject.PROJECT_H1) {
            return true;
        }
        return false;
    }

    public static boolean hasDevicesProjectLawMC1() {
        if (DeviceaFactory.getConfigDev().getLawDeviceType() == DevicesContracts.LawDeviceType.Law_DEVICE_MC1) {
            return true;
        }
        return false;
    }

    public static boolean hasDevicesProjectLawH1() {
        if (DeviceaFactory.getConfigDev().getLawDeviceType() == DevicesContracts.LawDeviceType.Law_DEVICE_H1) {

            return true;
        }
        return false;
    }

    public static boolean hasDevicesProjectLawT8() {
        if (DeviceaFactory.getConfigDev().getLawDeviceType() == DevicesContracts.LawDeviceType.Law_DEVICE_T8) {

            return true;
        }
        return false;
    }

    public static boolean hasDevicesProjectJinBao() {
        if (DeviceaFactory.getConfigDev().getProject() == DevicesContracts.DevicesProject.PROJECT_JinBao) {
            return true;
        }
        return false;
    }

    // The build version of this app is "JinBao"
    public static boolean hasProjectBJWanGuan() {
        // Two different literals are compared, so the result is always false; the hasProject
        // methods below follow the same pattern, except hasProjectJinBao.
        if ("BJWanGuan".equals("JinBao")) {
            return true;
        }
        return false;
    }

    public static boolean hasProjectJinBao() {
        // The first test compares two equal literals, so this always returns true and never
        // reaches the hasProjectLawUnicom or hasProjectShiMaoDiChange checks.
        if ("JinBao".equals("JinBao")) {
            return true;
        } else if (hasProjectLawUnicom()) {
            return true;
        } else if (hasProjectShiMaoDiChange()) {
            return true;
        }
        return false;
    }

    public static boolean hasProjectLawUnicom() {
        if ("Law_Unicom".equals("JinBao")) {
            return true;
        }
        return false;
    }

    public static boolean hasProjectShiMaoDiChange() {
        if ("ShiMaoDiChang".equals("JinBao")) {
            return true;
        }
        return false;
    }

    public static boolean hasProjectPudong() {
        if ("pudong".equals("JinBao")) {
            return true;
        }
        return false;
    }

    public static boolean hasProjectYidaGeneral() {
        if ("yida_general".equals("JinBao")) {
            return true;
        }
        return false;
    }

    public static boolean hasProjectShiMaoJiuD() {
        if ("ShiMaoJiuD".equals("JinBao")) {
            return true;
        }
        return false;
    }

    public static boolean hasProjectUnicom() {
        if ("unicom".equals("JinBao")) {
            return true;
        }
        return false;
    }

    public static boolean hasProjectChengYunDanBin() {
        if ("chengYunDanBin".equals("JinBao")) {
            return true;
        }
        return false;
    }

    public static boolean hasProjectNoCompany() {
        if ("NoCompany".equals("JinBao")) {
            return true;
        }
        return false;
    }

    public static boolean hasProjectMissionTalk() {
        if ("tele_missionTalk".equals("JinBao")) {
            return true;
        }
        return false;
    }

    public static boolean hasProjectHaiShiDanBing() {
        if ("HaiShiDanBing".equals("JinBao")) {
            return true;
        }
        return false;
    }

    public static boolean hasProjectShangHaiBaoAn() {
        if ("ShangHaiBaoAn".equals("JinBao")) {
            return true;
        }
        return false;
    }

    //客制logo
    public static int getAppResLog(int index) {
        return R.mipmap.ic_log;
    }

    private static void log(String msg) {
    }

    public static void toMainActLAW(Context context) {
    }

}
