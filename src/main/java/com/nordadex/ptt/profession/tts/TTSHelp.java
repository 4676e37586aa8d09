/*
 * Builds spoken status phrases for the logged-in user, the current group and the battery level
 * from localized format strings, joins them with commas, and passes each result to
 * TTSProfesstion.addSpeak at the lv_height_low priority. The user and group pieces are empty until
 * login has succeeded, so before login those parts add nothing but their separators.
 */
package com.nordadex.ptt.profession.tts;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.profession.signal.BatteryEB;
import com.nordadex.ptt.profession.signal.CommonlySignalMange;

import thc.utils.StringUtil;
import thc.utils.baseapp.AppManager;

public class TTSHelp {

    public static void tts_GUB() {
        TTSProfesstion.addSpeak(getUserTTSStr() + "," + getGroupTTSStr() + "," + getBatteryTTSStr(), TTSProfesstion.SpeakerLV.lv_height_low);
    }

    public static void tts_GU() {
        TTSProfesstion.addSpeak(getUserTTSStr() + "," + getGroupTTSStr(),  TTSProfesstion.SpeakerLV.lv_height_low);
    }

    public static void tts_G() {
        TTSProfesstion.addSpeak(getGroupTTSStr(),  TTSProfesstion.SpeakerLV.lv_height_low);
    }

    public static void tts_Battery() {
        TTSProfesstion.addSpeak(getBatteryTTSStr(),  TTSProfesstion.SpeakerLV.lv_height_low);
    }

    /**
     * The caller's phrase comes first and is separated from the user and group parts by a period.
     */
    public static void tts_RGU(String start) {
        TTSProfesstion.addSpeak(start + "." + getUserTTSStr() + "," + getGroupTTSStr(),  TTSProfesstion.SpeakerLV.lv_height_low);
    }

    private static String getBatteryTTSStr() {
        AppManager.getApp();
        BatteryEB batteryEB = CommonlySignalMange.getInstance().battery_getCurBatteryEB();
        // The resource format gets the raw battery value, and a literal percent sign is appended
        // after formatting, so 80 becomes the formatted text followed by "%".
        return String.format(StringUtil.getString(R.string.batterty_form),   batteryEB.getBattery()) +"%";
    }

    private static String getUserTTSStr() {
        if (!GWLoginOpt.getInstance().hasLoginSuc()) {
            return "";
        }
        String name = GWLoginOpt.getInstance().getPocLoginResultEven().getName();
        return String.format(StringUtil.getString(R.string.hint_poc_this_machine_user), name);
    }

    private static String getGroupTTSStr() {
        if (!GWLoginOpt.getInstance().hasLoginSuc()) {
            return "";
        }
        String name = GWGroupOpt.getInstance().getCurrentGroupNm();
        return String.format(StringUtil.getString(R.string.hint_poc_current_group),  name);
    }
}
