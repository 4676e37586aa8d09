/*
 * Base key handler for this device family that turns key broadcasts into PTT, SOS, function, knob
 * and group-switch actions. PTT broadcasts go to hasPttAction first. The SOS, knob-press, speaker
 * and function keys pass their down and up broadcasts to checkKeyLongByDown and checkKeyLongByUp,
 * both keyed by the down action. That same down string is what onShortClickCall and
 * onLongClickCall match. Knob turns, forward/backward keys and channel keys call joinPreGroup or
 * joinNextGroup.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.YiDaBaseRcvImpl;
import com.nordadex.ptt.profession.tts.TTSHelp;

public class TeloRcvImpl extends YiDaBaseRcvImpl {

    @Override
    public boolean onAction(Context context, String action, Bundle extras, Intent intent) {
        super.onAction(context, action, extras, intent);
        // action must not be null, because equals is called on it. Every matched action returns
        // true, including longpress broadcasts that have no effect, and any other action returns
        // false.
        if (hasPttAction(context, action, extras, intent)) return true;
        if (action.equals("android.intent.action.SOS.down")) {
            checkKeyLongByDown("android.intent.action.SOS.down");
            return true;
        } else if (action.equals("android.intent.action.SOS.up")) {
            // The up is keyed by the down action so that it pairs with the press started there.
            checkKeyLongByUp("android.intent.action.SOS.down");
            return true;
        } else if (action.equals("android.intent.action.sos.longpress")) {

            return true;
        } else if (action.equals("android.intent.action.KNOB_PRESS.down")) {
            checkKeyLongByDown("android.intent.action.KNOB_PRESS.down");
            return true;
        } else if (action.equals("android.intent.action.KNOB_PRESS.up")) {
            checkKeyLongByUp("android.intent.action.KNOB_PRESS.down");
            return true;
        } else if ("android.intent.action.KNOB_PLUS".equals(action) ||  "com.android.action.KEYCODE_FORWARD_NEW".equals(action) ||
                "android.intent.action.CHANNELUP".equals(action)||"android.intent.action.CHANNELUP.down".equals(action)) {//up
            // Any of the four up aliases selects the previous group; the next branch maps the four
            // down aliases to the next group.
            joinPreGroup();
            return true;
        } else if ("android.intent.action.KNOB_MINUS".equals(action)||"com.android.action.KEYCODE_BACKWARD".equals(action) ||
                "android.intent.action.CHANNELDOWN".equals(action)||"android.intent.action.CHANNELDOWN.down".equals(action)) {//down
            joinNextGroup();
            return true;
        } else if ("android.intent.action.SPK.down".equals(action)) {
            checkKeyLongByDown("android.intent.action.SPK.down");
            return true;
        } else if ("android.intent.action.SPK.up".equals(action)) {
            checkKeyLongByUp("android.intent.action.SPK.down");
            return true;
        } else if ("android.intent.action.FUN.down".equals(action)) {
            checkKeyLongByDown("android.intent.action.FUN.down");
            return true;
        } else if ("android.intent.action.FUN.up".equals(action)) {
            checkKeyLongByUp("android.intent.action.FUN.down");
            return true;
        } else if ("android.intent.action.FUN.longpress".equals(action)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onShortClickCall(String action, Object object) {
        super.onShortClickCall(action, object);
        // SOS calls callSosShort, a knob press speaks through TTSHelp.tts_GUB, the function key
        // calls the subclass hook and the speaker key does nothing.
        switch (action) {
            case "android.intent.action.SOS.down":
                callSosShort();
                break;
            case "android.intent.action.KNOB_PRESS.down":
                TTSHelp.tts_GUB();
                break;
            case "android.intent.action.FUN.down":
                callFunctionOneShort();
                break;
            case "android.intent.action.SPK.down":
                break;
            default:
                break;
        }
    }

    @Override
    public void onLongClickCall(String action, Object object) {
        super.onLongClickCall(action, object);
        // Only the SOS and function keys have long-press actions.
        switch (action) {
            case "android.intent.action.SOS.down":
                callSosLong();
                break;
            case "android.intent.action.KNOB_PRESS.down":
                break;
            case "android.intent.action.FUN.down":
                callFunctionOneLong();
                break;
            case "android.intent.action.SPK.down":
                break;
            default:
                break;
        }
    }
    /**
     * Te300RcvImpl overrides this and joinNextGroup to step through members while in member mode.
     */
    protected void joinPreGroup() {
        GWGroupOpt.getInstance().p_JoinPrepGroup(true);
    }


    protected void joinNextGroup() {
        GWGroupOpt.getInstance().p_JoinNextGroup(true);
    }

    /**
     * Thin wrappers that forward to callPttDown and callPttUp.
     */
    protected void PTT() {
        callPttDown();
    }

    protected void PTTUP() {
        callPttUp();
    }

    /**
     * Empty hooks that subclasses override to give the function key its short and long behaviour.
     */
    protected void callFunctionOneShort() {

    }

    protected void callFunctionOneLong() {

    }
}
