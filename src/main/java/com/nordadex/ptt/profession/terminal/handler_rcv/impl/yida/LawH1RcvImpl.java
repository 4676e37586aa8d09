/*
 * Handles the LawH1 keys that arrive as KEY_EVENT broadcasts with a KeyEvent extra, dispatching on
 * the key code. PTT down and up call the talk methods, the voice, video and photo keys post
 * matching down or up events to the UI through EventBus, and the SOS and IMP keys go through the
 * base class's short and long detection, keyed by the code as a decimal string. That detection's
 * callbacks turn a short SOS press into FUNC1 and a long one into FUNC3, and turn IMP into FUNC2
 * with a down or long action.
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

public class LawH1RcvImpl extends YiDaBaseRcvImpl {

    /**
     * Key codes compared with KeyEvent.getKeyCode(); SOS and IMP are also turned into strings as
     * detection keys, so 284 becomes "284".
     */
    public static final int KEYCODE_IMP = 89;
    public static final int KEYCODE_VIDEO = 130;
    public static final int KEYCODE_VOICE = 173;
    public static final int KEYCODE_PHOTO = 27;


    public static final int KEYCODE_SOS = 284;
    public static final int KEYCODE_PTT = 286;

    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        super.onAction(context, action, bundle, intent);
        // This handler does not call hasPttAction; PTT arrives as key code 286 below.
        if ("android.intent.action.KEY_EVENT".equals(action)) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            handleGlobalKey(keyEvent);
            return true;
        }
        // Any other action returns false.
        return false;

    }

    @Override
    public void onShortClickCall(String key, Object popData) {
        super.onShortClickCall(key, popData);
        // super runs first, then the key is compared with the same string built in
        // handleGlobalKeyExecute.
        if (String.valueOf(KEYCODE_SOS).equals(key)) {
            sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC1_DOWN);
        } else if (String.valueOf(KEYCODE_IMP).equals(key)) {
            sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC2_DOWN);
        }
    }

    @Override
    public void onLongClickCall(String key, Object popData) {
        super.onLongClickCall(key, popData);
        if (String.valueOf(KEYCODE_SOS).equals(key)) {
            sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC3_DOWN);
        } else if (String.valueOf(KEYCODE_IMP).equals(key)) {
            sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC2_DOWN, NoticeEvenKeyboradEB.ACTION_LONG);
        }
    }

    @SuppressLint("CheckResult")
    private void handleGlobalKey(KeyEvent keyEvent) {
        // Both branches process the key the same way, so the result of sendAppBringToFront does
        // not change what happens to the key.
        if (TerminalKeyReceice.sendAppBringToFront()) {
            handleGlobalKeyExecute(keyEvent.getKeyCode(), keyEvent.getAction());
        } else {
            handleGlobalKeyExecute(keyEvent.getKeyCode(), keyEvent.getAction());
        }
    }

    private void handleGlobalKeyExecute(int keyCode, int keyAction) {
        log("recv:" + keyCode + ",action;" + keyAction);
        switch (keyCode) {
            case KEYCODE_IMP: {
                // Any action other than ACTION_DOWN, not only ACTION_UP, is treated as a release.
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    checkKeyLongByDown(String.valueOf(KEYCODE_IMP));
                } else {
                    checkKeyLongByUp(String.valueOf(KEYCODE_IMP));
                }
            }
            break;
            case KEYCODE_VOICE: {
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_VOICE_DOWN);
                } else {
                    sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_VOICE_UP);
                }
            }
            break;
            case KEYCODE_VIDEO: {
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_VIDEO_DOWN);
                } else {
                    sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_VIDEO_UP);
                }
            }
            break;
            case KEYCODE_PHOTO: {
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_PHOTO_DOWN);
                } else {
                    sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_PHOTO_UP);
                }
            }
            break;
            case KEYCODE_SOS: {
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    checkKeyLongByDown(String.valueOf(KEYCODE_SOS));
                } else {
                    checkKeyLongByUp(String.valueOf(KEYCODE_SOS));
                }
            }
            break;
            case KEYCODE_PTT: {
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    callPttDown();
                } else {
                    callPttUp();
                }
            }
            break;
            default:
                break;
        }
    }

    private void sendEvenToUi(int code) {
        // Plain key events are posted with ACTION_DOWN; only the long IMP press uses ACTION_LONG.
        sendEvenToUi(code, NoticeEvenKeyboradEB.ACTION_DOWN);
    }

    private void sendEvenToUi(int code, int action) {
        // Each call posts a new event on the default EventBus for the UI subscribers.
        EventBus.getDefault().post(new NoticeEvenKeyboradEB(code, action));
    }

}
