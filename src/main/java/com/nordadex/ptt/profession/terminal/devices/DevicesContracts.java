/*
 * Collects the codes and defaults used by the device config beans, in separate nested interfaces
 * per setting, plus one helper that classifies TTS engines. Nothing ties a group to the field that
 * stores it, so the beans' setters still accept any int or string. Some groups sit in separate
 * numeric ranges, such as projects at 101–103, device types at 1000–1002 and map types at 150–152,
 * while others overlap: GPSType.GAODE, SwitchState.Close and TTSEngine.None are all 0.
 */
package com.nordadex.ptt.profession.terminal.devices;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Fields declared in interfaces are implicitly public static final, so each value set by a
 * constant expression is a compile-time constant usable as a switch case label.
 */
public interface DevicesContracts {
    interface DevicesProject {
        int PROJECT_NORM = 101;
        int PROJECT_JinBao = 102;
        int PROJECT_H1 = 103;
    }
    interface LawDeviceType {
        int Law_DEVICE_H1 = 1000;
        int Law_DEVICE_MC1 = 1001;
        int Law_DEVICE_T8 = 1002;
    }
    interface DevicesSupplier {
        String GW = "GW";
        String YiDa = "YiDa";
        String YiDa_debug = "YiDa_debug";//多种定制
        String YiLian = "YiLian";
        String NJX = "Njx";
        String IMStar = "IMStar";
        String TELO = "TELO";
        String LAW = "LAW";
        String Hytera = "Hytera";
        String ALK = "ALK";
        String Other = "Other";
    }

    /**
     * Values keep their exact case and separators, such as "VT-T7" beside "VT_T80" and "T3 4L"
     * with a space, and String.equals is case-sensitive, so "E350" would not match ALK_E350.
     */
    interface DevicesToAppModel {
        String NJX_VT_T7 = "VT-T7";
        String NJX_VT_T80 = "VT_T80";
        String GW = "GW";
        String LAW_H1 = "H1";
        String LAW_T8 = "TELO_T8";
        String TELO_580P = "TELO_580P";
        String TELO_590P = "TELO_590P";
        String TELO_TE100 = "TELO_TE100";
        String TELO_TE300 = "TELO_TE300";
        String TELO_TE390 = "TELO_TE390";
        String TELO_M5 = "TELO_M5";
        String TELO_TE580PD = "TELO_TE580PD";
        String YIDA_IMStar = "IMStar";
        String Hytera_PNC550 = "PNC550";
        String Hytera_PNC370 = "PNC370";
        String Hytera_PNC380 = "PNC380";
        String ALK_E350 = "e350";
        String ALK_E320 = "e320";
        String ALK_YM868 = "YM868";
        String YIDA_BJK338 = "bjk338";
        String YIDA_L243 = "yida_L243";
        String YIDA_WbossX7 = "WbossX7";
        String YIDA_H28Y = "H-28Y";
        String YIDA_A760L = "A760L";
        String YIDA_RS805 = "RS805";
        String YIDA_F100 = "F100";
        String YIDA_MX = "mx";
        String YIDA_LS = "ls";
        String YIDA_HuaFei = "hf";
        String YIDA_Q168 = "Q168";
        String YIDA_V1901A = "V1901A";
        String YIDA_E700 = "E700";
        String YIDA_QXT74V = "QX-T7-4V";
        String YIDA_T34L = "T3 4L";
        String YIDA_A19S = "A19S";
        String YiLian_F1 = "F1";
        String Other = "Other";
    }


    interface PocQuality {
        int Height = 10;
        int Norm = 11;
    }

    interface GPSType {
        int GAODE = 0;
        int GPS = 1;
    }

    interface UIType {
        int UI_GW_Smaill = 20;
        int UI_GW_Norm = 21;
        int UI_TT = 22;
        int UI_YiDa = 23;
        int UI_GW_SmallMini = 26;
        int UI_NoCompany = 27;
        int UI_LAW = 28;
        int UI_YiDa_Small = 29;
        int UI_YiDa_Mini = 30;
        int UI_YiDa_Small_E320 = 31;
    }

    interface DeviceScreenType {
        int SCREEN_TYPE_NOT_SCREEN = 1;
        int SCREEN_TYPE_SMALL = 2;
        int SCREEN_TYPE_NORM = 3;
    }

    /**
     * With SOURCE retention the annotation is discarded at compile time, but its int fields remain
     * ordinary constants read like those of the plain interfaces.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MapTypeV {
        int MAP_TYPE_NONE = 150;
        int MAP_TYPE_AMAP = 151;
        int MAP_TYPE_GOOGLE = 152;
    }


    interface TTSEngine {
        int None = 0;
        int Android = 10;
        int XunFei = 11;
        int XunFei2 = 12;
        int Baidu = 20;


        /**
         * Any code below Baidu (20) counts as local: None (0), Android (10), XunFei (11) and
         * XunFei2 (12) return true, as does any negative code, while Baidu and larger codes such
         * as 30 return false.
         */
        static boolean isLocal(int ttsEngine) {
            return ttsEngine < Baidu;
        }
    }

    interface ToneVoiceType {
        int TONE_VOICE_TYPE_NORM = 1;//普通
        int TONE_VOICE_TYPE_TELO = 2;

    }

    interface SwitchState {
        int Close = 0;
        int Open = 1;
    }

    interface KickoutHandle {
        int AutoReconn = 1;
        int TO_LoginAct = 2;
    }

    interface AppInstallModel {
        int Norm = 1;
        int Silent = 2;
        int Silent_AccessibilityService = 3;
        int SelfDef = 4;//自定义安装
        int SelfDef_EXIT_APP = 5;//调起自定义安装，但是app要退出
    }
}
