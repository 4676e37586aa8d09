/*
 * Turns push-to-talk broadcasts and global-button key events into press and release calls. It also
 * overrides those calls so they reach the base handler only while the main screen is the current
 * one. On any other screen the press or release is rebroadcast through NoticeActKeyboradOpt, so
 * that screen can handle the key. The base onAction always runs first, and a true result means the
 * action was consumed.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.njx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.profession.terminal.handler_rcv.BaseRcvImplV2;

import thc.utils.baseapp.AppManager;

public class NJXSmallRcvImpl extends BaseRcvImplV2 {

    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        super.onAction(context, action, bundle, intent);
        if (action == null) {
            return false;
        }
        boolean availAction = true;
        switch (action) {
            // Two action names are accepted for each direction, and both give the same press or
            // release.
            case "android.ppt.action":
            case "com.interphone.ptt.keydown":
                callPttDown();
                break;
            case "android.ppt2.action":
            case "com.interphone.ptt.keyup":
                callPttUp();
                break;
            case "android.intent.action.GLOBAL_BUTTON":
                // The key event is read from the standard KEY_EVENT extra. The action counts as
                // handled even when its key code matches neither push-to-talk constant.
                handleGlobalKey((KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT"));
                break;
            default:
                availAction = false;
                break;
        }
        return availAction;
    }

    /**
     * The two key codes that handleGlobalKey treats as push-to-talk; both take the same path.
     */
    public static final int KEYCODE_PTT = 265;
    public static final int KEYCODE_PTT_HEADSET = 266;

    private void handleGlobalKey(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KEYCODE_PTT:
            case KEYCODE_PTT_HEADSET:
                // ACTION_DOWN presses, and any other key action, such as ACTION_UP, releases; key
                // codes other than the two constants are ignored.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    callPttDown();
                } else {
                    callPttUp();
                }
                break;
        }
    }

    @Override
    public void callPttDown() {
        // The route is chosen from the global current-screen state at the time of each call, so a
        // press and its release can go to different targets if the screen changes between them.
        if (GWGlobalStateManage.getInstance().getCurAct() == GWBaseContracts.ActType.ACT_MAIN) {
            super.callPttDown();
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
        }
    }

    @Override
    public void callPttUp() {
        if (GWGlobalStateManage.getInstance().getCurAct() == GWBaseContracts.ActType.ACT_MAIN) {
            super.callPttUp();
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp);
        }
    }

}
