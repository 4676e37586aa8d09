/*
 * Declares the screen operations that each device-specific display class overrides: startup, user
 * and group status, speaker states, list and setting pages, the mode-change banners, version info
 * and APK install. Callers reach them through the instance from DrawScreenFactory, and pInitServer
 * comes before any drawing call.
 */
package com.nordadex.ptt.ui_custom.draw_screen;

import android.content.Context;

import thc.utils.listener.CommonParam;

public interface DrawScreenContracts {
    interface DrawScreenUI {
        void pInitServer(Context context);

        //e350升级

        void pInstallApk(Context context, String finepath);

        //设备启动
        void pStartApp(String startText);

        //设备用户信息
        void pShowUser(String loginUsername, String selectTeam, String ipAddress, Context context);

        void pShowMainGroup(String selectTeam);

        //speaker 状态显示
        void pSipStatus(String selectTeam, boolean isGroup);

        //speaker_play 播报
        void pSpeakerPlay(String text);

        void pSpeakerRecord(String text);

        //显示工作组列表
        void pShowGroupList(CommonParam commonParam);

        //显示工作组成员
        void pShowMemberList(CommonParam commonParam);

        //显示设置
        void pShowSetting(CommonParam commonParam);

        //切换模式
        void pChangeModelSelectGroup();

        void pChangeModelSelectMember();

        void pChangeModelSet();

        /**
         * On E350 an empty first argument shows the installed version instead, and the second
         * argument goes on the line below.
         */
        void pShowVersion(String m_newVersion, String s);
    }
}
