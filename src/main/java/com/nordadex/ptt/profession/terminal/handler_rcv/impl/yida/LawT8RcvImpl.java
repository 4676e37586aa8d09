/*
 * Handles hardware keys that arrive as broadcast intents. onAction maps PTT intents to
 * callPttDown/callPttUp and feeds SOS down and up into checkKeyLongByDown/checkKeyLongByUp under
 * one shared key. It also rebuilds a KeyEvent from the com.key.broadcast extras, so
 * handleGlobalKeyExecute can post voice, video and photo events on EventBus. SOS short and long
 * results return through onShortClickCall and onLongClickCall, matched by that same key string.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.NoticeEvenKeyboradEB;
import com.nordadex.ptt.receive.TerminalKeyReceice;

import org.greenrobot.eventbus.EventBus;

public class LawT8RcvImpl extends YiDaBaseRcvImpl {


    public static final int KEYCODE_PTT = 142;/*!< PTT key    */
    public static final int KEYCODE_VOICE = 139;/*!< Starting and Pausing Voice Recording    */
    public static final int KEYCODE_VIDEO = 140;/*!< Starting and Pausing Video Capture    */
    public static final int KEYCODE_PHOTO = 27;/*!< Photo key    */
    public static final int KEYCODE_SOS = 141;/*!< SOS key    */


    @Override
    public boolean onAction(Context ctx, String action, Bundle bundle, Intent extras){
        // The base result is ignored. Only the com.key.broadcast branch returns true; the PTT and
        // SOS branches act but still return false.
        super.onAction(ctx, action, bundle, extras);
        log("action //" + action);
        if (action.equals("android.intent.action.PTT.down")) {
            callPttDown();
        } else if (action.equals("android.intent.action.PTT.up")) {
            callPttUp();
        } else if (action.equals("android.intent.action.SOS.down")) {
            checkKeyLongByDown("android.intent.action.SOS.down");
        } else if (action.equals("android.intent.action.SOS.up")) {
            // The release is reported under the down action's string so it pairs with the press
            // registered above, and the click callbacks match that same string.
            checkKeyLongByUp("android.intent.action.SOS.down");
        }else if ("com.key.broadcast".equals(action)) {
            // Trace: extra down=true gives local down=false and action 0 (ACTION_DOWN); down=false
            // or a missing extra gives action 1 (ACTION_UP).
            boolean down = !extras.getBooleanExtra("down", false); // true:抬起，false:按下
            // A missing keyCode defaults to 0, which matches no case, so nothing is sent.
            int keyCode = extras.getIntExtra("keyCode", 0);
            KeyEvent event = new KeyEvent(down?1:0,keyCode);
            handleGlobalKey(event);
            return true;
        }


        return  false;
    }




    @SuppressLint("CheckResult")
    private void handleGlobalKey(KeyEvent event) {

        // Either result of sendAppBringToFront() leads to the same call with the same code and
        // action.
        if (TerminalKeyReceice.sendAppBringToFront()) {
                handleGlobalKeyExecute(event.getKeyCode(), event.getAction());
        } else {
            handleGlobalKeyExecute(event.getKeyCode(), event.getAction());
        }


    }

    /**
     * There is no repeat filtering here: each down or up is forwarded as it arrives. KEYCODE_SOS
     * has no case because SOS comes through the intents in onAction.
     */
    private void handleGlobalKeyExecute(int keyCode, int action) {
        log("recv:" + keyCode + ",action;" + action);
        switch (keyCode) {
            case KEYCODE_PTT:
                if (action == KeyEvent.ACTION_DOWN) {
                    callPttDown();
                } else {
                    callPttUp();
                }
                break;
            case KEYCODE_VOICE:
                if (action == KeyEvent.ACTION_DOWN) {
                    sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_VOICE_DOWN);
                } else {
                    sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_VOICE_UP);
                }
                break;
            case KEYCODE_VIDEO:
                if (action == KeyEvent.ACTION_DOWN) {
                    sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_VIDEO_DOWN);
                } else {
                    sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_VIDEO_UP);
                }
                break;
            case KEYCODE_PHOTO:
                if (action == KeyEvent.ACTION_DOWN) {
                    sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_PHOTO_DOWN);
                } else {
                    sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_PHOTO_UP);
                }
                break;
        }
    }


    @Override
    public void onShortClickCall(String key, Object data) {
        super.onShortClickCall(key,data);
        // 短按
        if ("android.intent.action.SOS.down".equals(key)) {
            // A short SOS press posts KEY_FUNC1_DOWN; a long press posts KEY_FUNC3_DOWN.
            sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC1_DOWN);
        }

    }

    @Override
    public void onLongClickCall(String key, Object data) {
        super.onLongClickCall(key,data);
        // 长按
        if ("android.intent.action.SOS.down".equals(key)) {
            sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC3_DOWN);
        }
    }

    /**
     * Events go out with subAction NoticeEvenKeyboradEB.ACTION_DOWN, so the key code alone says
     * whether it was a press or a release.
     */
    private void sendEvenToUi(int action) {
        sendEvenToUi(action, NoticeEvenKeyboradEB.ACTION_DOWN);
    }

    private void sendEvenToUi(int action, int subAction) {
        EventBus.getDefault().post(new NoticeEvenKeyboradEB(action, subAction));
    }


}
