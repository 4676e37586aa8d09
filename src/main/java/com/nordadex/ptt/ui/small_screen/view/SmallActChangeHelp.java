/*
 * Static shortcuts to the small-screen screens: each show method forwards its context to a
 * matching SmallMenuActivity navigation method, and returnMainFM sends a notice that asks for a
 * return to the main screen.
 */
package com.nordadex.ptt.ui.small_screen.view;

import android.content.Context;

import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;

import thc.utils.baseapp.AppManager;

public class SmallActChangeHelp {
    public static void showMenuView(Context context) {
        SmallMenuActivity.navToMenuAct(context);
    }

    public static void showGroupView(Context context) {
        SmallMenuActivity.navToGrpAct(context);
    }

    public static void showMemberView(Context context) {
        SmallMenuActivity.navToMemberAct(context);
    }

    public static void showSearchView(Context context) {
        SmallMenuActivity.navToSearchAct(context);
    }

    public static void showFriendView(Context context) {
        SmallMenuActivity.navToFrientAct(context);
    }

    public static void showDispatchView(Context context) {
        SmallMenuActivity.navToDispatchAct(context);
    }

    public static void showSetView(Context context) {
        SmallMenuActivity.navToSetAct(context);
    }

    /**
     * The context argument is ignored; the notice is sent through the application object from
     * AppManager, so this works even from a fragment that no longer has a valid context.
     */
    public static void returnMainFM(Context context) {
        NoticeActKeyboradOpt.sendNoticeActToMain(AppManager.getApp());
    }
}
