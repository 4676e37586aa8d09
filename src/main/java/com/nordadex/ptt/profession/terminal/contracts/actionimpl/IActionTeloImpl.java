/*
 * Lists the broadcast actions for a group of terminals by overriding IActionFunBase. getActionAll
 * covers PTT, SOS, channel, knob, speaker, function and P2/P3 keys. Only the PTT down, PTT up and
 * SOS subsets get their own methods. Each string in those subsets also appears in the full list.
 * The PTT methods return several alternative strings for the same edge, so a match on any one of
 * them counts as that press or release.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

public class IActionTeloImpl extends IActionFunBase {


    @Override
    public List<String> getActionAll() {

        // The list mixes plain actions with .down/.up and longpress variants of the same key, and
        // each is a separate exact string. Several strings occur more than once, and Arrays.asList
        // keeps every copy.
        return Arrays.asList("android.intent.action.PTT.down"
                , "android.intent.action.PTT.up"

                , "actioncom.kodiak.intent.action.ACTION_PTT_BUTTON_DOWN"

                , "actioncom.kodiak.intent.action.ACTION_PTT_BUTTON_UP"
                , "com.kodiak.intent.action.PTT_Button\uff0cKeyEvent.ACTION_DOWN"


                , "com.kodiak.intent.action.PTT_Button\uff0cKeyEvent.ACTION_UP"

                , "android.intent.action.SOS.down"

                , "android.intent.action.SOS.up"

                , "android.intent.action.KNOB_PLUS"

                , "android.intent.action.CHANNELUP.down"

                , "android.intent.action.CHANNELDOWN.down"


                , "android.intent.action.CHANNELUP.up"
                , "android.intent.action.CHANNELDOWN.up"


                , "android.intent.action.KNOB_MINUS"
                , "com.android.action.KEYCODE_FORWARD_NEW"
                , "com.android.action.KEYCODE_BACKWARD"

                , "android.intent.action.CHANNELUP"
                , "android.intent.action.CHANNELDOWN"

                , "android.intent.action.KNOB_PRESS.down"
                , "android.intent.action.KNOB_PRESS.up"
                , "android.intent.action.SPK.down"
                , "android.intent.action.SPK.up"

                , "com.android.action.START_PTT"

                , "android.intent.action.FUN.down"
                , "android.intent.action.FUN.up"
                , "android.intent.action.FUN.longpress"

                , "android.intent.action.SOS.keydown"
                , "android.intent.action.SOS.keyup"
                , "android.intent.action.sos.longpress"

                , "com.android.action.KEYCODE_SURE"
                , "com.android.action.KEYCODE_BACK"

                , "android.intent.action.FUNC.down"
                , "android.intent.action.FUNC_LONG_PRESS"

                , "com.android.action.START_PTT"
                , "com.rich.action_INSTALLER_APK_RESULT_INTERFACE_SET"
                , "com.android.action.KEYCODE_FORWARD_NEW"
                , "com.android.action.KEYCODE_BACKWARD"

                , "android.intent.action.P2.down"
                , "android.intent.action.P3.down"
                , "android.intent.action.P2.up"
                , "android.intent.action.P3.up"

        );


    }

    /**
     * The three down strings are alternatives for the same PTT press. The up method mirrors them
     * one to one.
     */
    @Override
    public List<String> getActionPttDown() {
        return Arrays.asList("android.intent.action.PTT.down"
                , "actioncom.kodiak.intent.action.ACTION_PTT_BUTTON_DOWN"
                , "com.kodiak.intent.action.PTT_Button\uff0cKeyEvent.ACTION_DOWN"
        );
    }

    @Override
    public List<String> getActionPttUp() {
        return Arrays.asList("android.intent.action.PTT.up"

                , "actioncom.kodiak.intent.action.ACTION_PTT_BUTTON_UP"

                , "com.kodiak.intent.action.PTT_Button\uff0cKeyEvent.ACTION_UP"

        );
    }

    /**
     * Both the SOS down and up actions are included, so a match here does not tell which edge
     * occurred. The SOS.keydown, SOS.keyup and sos.longpress actions from the full list are not
     * part of this subset.
     */
    @Override
    public List<String> getActionFunSos() {
        return Arrays.asList("android.intent.action.SOS.down"
                , "android.intent.action.SOS.up"
        );
    }

}
