/*
 * Shared constants: integer type codes for activities (below 100) and fragments (100 and up) used
 * in the global screen list, menu action ids as strings, file-point scope codes, and level values
 * written as decimal strings.
 */
package com.nordadex.ptt.base_gw;

public interface GWBaseContracts {
    interface ActType {
        int ACT_Splash = 5;
        int ACT_Login = 7;

        int ACT_OtherSet = 8;
        /**
         * ACT_MAIN is also what GWGlobalStateManage.getCurAct returns when its list is empty, and
         * the one type that stays open on a back-to-main request.
         */
        int ACT_MAIN = 10;
        int ACT_Test = 9;

        int ACT_User = 92;
        int ACT_Search = 93;
        int ACT_Friend = 50;
        int ACT_Member = 40;
        int ACT_Group = 30;
        int ACT_Setting = 70;
        int ACT_Dispath = 60;
        int ACT_TempCall = 80;
        int ACT_Menu = 20;
        int DOWNLOAD_APP = 90;

        int FM_Main = 100;
        int FM_Menu = 101;
        int FM_Member = 103;
        int FM_Grp = 102;
        int FM_Friend = 104;
        int FM_Voice = 105;
        int FM_Power = 106;
        int FM_Location = 107;
        int FM_User = 108;
        int FM_About = 109;
        int FM_Setting = 110;

    }
    interface MenuType {
        String MENU_VoiceCall = "1";
        String MENU_TempCall = "2";
        String MENU_VideoCall = "3";
        String MENU_VideoPull = "4";
        String MENU_Message = "5";
    }
    interface FilePointType {
        int FILE_POINT_TYPE_ALL = 1;
        int FILE_POINT_TYPE_MAIN = 2;
        int FILE_POINT_TYPE_NO_MAIN = 3;

    }
    interface LVType {
        /**
         * Read as decimals, the levels rise in order from NEGATIVE (-1) through NONE (0), LOW
         * (0.2) and MIDDLE (0.5) to HEIGHT (1.0).
         */
        String NEGATIVE = "-1";
        String NONE = "0";
        String LOW = "0.2";
        String MIDDLE = "0.5";
        String HEIGHT = "1.0";

    }
}
