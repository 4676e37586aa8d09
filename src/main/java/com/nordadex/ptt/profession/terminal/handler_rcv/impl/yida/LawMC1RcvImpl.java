/*
 * Turns raw hardware key events into app actions. dispatchKeyEvent passes each scan code and
 * action to handleGlobalKeyExecute, which lets only one key be held at a time. That method then
 * posts keyboard events on EventBus, starts or stops talk, or hands SOS and the important-mark key
 * to checkKeyLongByDown/checkKeyLongByUp. The outcome of those comes back through onShortClickCall
 * or onLongClickCall under the same string key. isDown and downKeyCode keep the held-key state
 * between events.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

import android.content.Context;
import android.view.KeyEvent;

import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.NoticeEvenKeyboradEB;

import org.greenrobot.eventbus.EventBus;

public class LawMC1RcvImpl extends YiDaBaseRcvImpl {

    /**
     * These are matched against getScanCode(), not getKeyCode(). BACK, TASK and POWER have no case
     * in the switch, but they still pass through the held-key filter.
     */
    public static final int KEYCODE_SOS = 103;/*!< SOS key    */
    public static final int KEYCODE_PHOTO = 59;/*!< Photo key    */
    public static final int KEYCODE_VIDEO = 105;/*!< Starting and Pausing Video Capture    */
    public static final int KEYCODE_PTT = 108;/*!< PTT key    */
    public static final int KEYCODE_VOICE = 106;/*!< Starting and Pausing Voice Recording    */
    public static final int KEYCODE_BACK = 158;/*!< back key    */
    public static final int KEYCODE_TASK = 139;/*!< Task list shortcut key    */
    public static final int KEYCODE_IMP = 28;/*!< Important recording mark shortcut key    */
    public static final int KEYCODE_POWER = 116;/*!< POWER key    */


    /**
     * Set by an accepted press and cleared by the next accepted non-down action of any key. While
     * one key is held, auto-repeat presses and presses of a second key are dropped.
     */
    private boolean isDown = false;

    /** Scan code of the key whose ACTION_DOWN was last accepted. */
    private int downKeyCode = -1;

    @Override
    public boolean dispatchKeyEvent(Context ctx, KeyEvent event) {
        // Returns true for every event, so each key counts as consumed.
        handleGlobalKeyExecute(event.getScanCode(),event.getAction());
        return true;
    }


    private void handleGlobalKeyExecute(int keyCode, int action) {
        log("LawMC1RcvImpl recv/keycode: onKeyEvent==event:" + keyCode + ",action;" + action);
        // Checked before the filter. The release posts KEY_FUNC2_DOWN and clears the held state
        // only if this key was the one held.
        if (keyCode ==KEYCODE_IMP  && action == KeyEvent.ACTION_UP) {
            // 在重复按键过滤之前处理，若按下的是本键则复位按下状态
            sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC2_DOWN);
            if (downKeyCode == KEYCODE_IMP) {
                isDown = false;
            }
            return;
        }

        // Example: a PHOTO press (59) sets isDown and posts KEY_PHOTO_DOWN, and repeats of it are
        // dropped here. The release then clears isDown and posts KEY_PHOTO_UP. A release with
        // nothing held is dropped by the next check.
        if (action == KeyEvent.ACTION_DOWN && isDown) {
            return;
        }
        if (action != KeyEvent.ACTION_DOWN && !isDown) {
            return;
        }
        log("LawMC1RcvImpl recv/keycode11:" + keyCode + ",action;" + action);
        isDown = action == KeyEvent.ACTION_DOWN ? true : false;
        if (isDown) {
            downKeyCode = keyCode;
        }
        switch (keyCode) {
            case KEYCODE_PHOTO:
                if (action == KeyEvent.ACTION_DOWN) {
                    sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_PHOTO_DOWN);
                } else {
                    sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_PHOTO_UP);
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
            case KEYCODE_PTT:
                if (action == KeyEvent.ACTION_DOWN) {
                    callPttDown();
                } else {
                    callPttUp();
                }
                break;
            // The key string is the decimal code, e.g. "28", and the click callbacks compare
            // against String.valueOf of the same constant.
            case KEYCODE_IMP:
                if (action == KeyEvent.ACTION_DOWN) {
                    checkKeyLongByDown(String.valueOf(KEYCODE_IMP));
                } else {
                    checkKeyLongByUp(String.valueOf(KEYCODE_IMP));
                }
                break;
            case KEYCODE_SOS:
                if (action == KeyEvent.ACTION_DOWN) {
                    checkKeyLongByDown(String.valueOf(KEYCODE_SOS));
                } else {
                    checkKeyLongByUp(String.valueOf(KEYCODE_SOS));
                }
                break;
        }
    }

    @Override
    public void onShortClickCall(String key, Object data) {
        super.onShortClickCall(key, data);
        // 短按
        if (String.valueOf(KEYCODE_SOS).equals(key)) {
            sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC1_DOWN);
        } else if (String.valueOf(KEYCODE_IMP).equals(key)) {
            log("LawMC1RcvImpl recv/keycode11:onShortClickCall");
            sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC2_DOWN);
        }
    }

    @Override
    public void onLongClickCall(String key, Object data) {
        // A long SOS press posts KEY_FUNC3_DOWN and a short one posts KEY_FUNC1_DOWN; the
        // important-mark key posts KEY_FUNC2_DOWN for both.
        super.onLongClickCall(key, data);
        // 长按
        if (String.valueOf(KEYCODE_SOS).equals(key)) {
            sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC3_DOWN);
        } else if (String.valueOf(KEYCODE_IMP).equals(key)) {
            log("LawMC1RcvImpl recv/keycode11:onLongClickCall");
            sendEvenToUi(NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC2_DOWN);
        }
    }

    /**
     * Single-argument posts always carry subAction NoticeEvenKeyboradEB.ACTION_DOWN, so receivers
     * read press or release from the key code itself, e.g. KEY_PHOTO_UP.
     */
    private void sendEvenToUi(int action) {
        sendEvenToUi(action, NoticeEvenKeyboradEB.ACTION_DOWN);
    }

    private void sendEvenToUi(int action, int subAction) {
        EventBus.getDefault().post(new NoticeEvenKeyboradEB(action, subAction));
    }
}
