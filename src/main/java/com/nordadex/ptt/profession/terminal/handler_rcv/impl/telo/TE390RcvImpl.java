/*
 * Turns hardware key broadcasts from the terminal into app events. Push-to-talk goes through
 * hasPttAction, and SOS and function keys go through the inherited long-press and SOS calls.
 * Navigation keys become NoticeEvenKeyboradEB events posted on the default EventBus. Broadcasts
 * whose "pkgname" extra names another package are rejected. Press and release are posted as key
 * code 284 events instead of calling the base, and a press also turns the screen on.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.nordadex.ptt.data.even.NoticeEvenKeyboradEB;
import com.nordadex.ptt.profession.terminal.handler_rcv.BaseRcvImplV2;
import com.nordadex.ptt.profession.tts.TTSHelp;
import com.nordadex.ptt.ui_custom.draw_screen.DrawScreenFactory;
import com.nordadex.ptt.ui_custom.draw_screen.TE390DrawScreenUI;
import com.nordadex.ptt.ui_custom.yida.small_screen.mini_view.state.MainModel;
import com.nordadex.ptt.ui_custom.yida.small_screen.mini_view.state.MiniModelManager;

import org.greenrobot.eventbus.EventBus;

public class TE390RcvImpl extends BaseRcvImplV2 {
    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        super.onAction(context, action, bundle, intent);
        boolean availAction = true;

        if (hasPttAction(context, action, bundle, intent)) {
            return true;
        }


        // This check runs after hasPttAction, so push-to-talk actions are accepted whatever
        // pkgname says. An empty or missing pkgname passes, and names are compared ignoring case.
        String pkgName = bundle.getString("pkgname");
        if (!(TextUtils.isEmpty(pkgName) || context.getPackageName().equalsIgnoreCase(pkgName))) {
            return false;
        }

        if (action == null) {
            return false;
        }

        switch (action) {
            case "android.intent.action.SOS.down":
                // Press and release both use the down action name as the key, so the inherited
                // timer pairs them. Short and long results are left to the base class.
                checkKeyLongByDown("android.intent.action.SOS.down");
                break;
            case "android.intent.action.SOS.up":
                checkKeyLongByUp("android.intent.action.SOS.down");
                break;
            // Consumed with no effect, because long presses are detected from the down and up
            // timing above.
            case "android.intent.action.sos.longpress":
                break;

            // FORWARD maps to the previous group and BACKWARD to the next. Both post minus or plus
            // key-up events instead of changing the group directly.
            case "com.android.action.KEYCODE_FORWARD_NEW":
                joinPreGroup();
                break;
            case "com.android.action.KEYCODE_BACKWARD":
                joinNextGroup();
                break;

            case "android.intent.action.FUNC.down":
                callFunctionOneShort();
                break;
            case "android.intent.action.FUNC_LONG_PRESS":
                callFunctionOneLong();
                break;

            case "com.android.action.KEYCODE_SURE":
                EventBus.getDefault().post(new NoticeEvenKeyboradEB(
                        KeyEvent.KEYCODE_ENTER
                        , NoticeEvenKeyboradEB.ACTION_UP));
                break;
            case "com.android.action.KEYCODE_BACK":
                // Back depends on context: on the mini main screen it posts a long Home press, and
                // anywhere else a long Enter press.
                if (MiniModelManager.build().getCurModel() instanceof MainModel) {
                    EventBus.getDefault().post(new NoticeEvenKeyboradEB(
                            KeyEvent.KEYCODE_HOME
                            , NoticeEvenKeyboradEB.ACTION_LONG));
                } else {
                    EventBus.getDefault().post(new NoticeEvenKeyboradEB(
                            KeyEvent.KEYCODE_ENTER
                            , NoticeEvenKeyboradEB.ACTION_LONG));
                }
                break;
                // The cast requires the DrawScreenFactory instance to be a TE390DrawScreenUI; any
                // other type throws ClassCastException.
                case "com.android.action.START_PTT":
                    ((TE390DrawScreenUI)DrawScreenFactory.getInstall()).pRestartAPP();
                    break;

            case "com.rich.action_INSTALLER_APK_RESULT_INTERFACE_SET":
                int type = bundle.getInt("com.rich.extra_INSTALLE_RRESULT_INTERFACE_SET_STATE");
                break;
            default:
                availAction = false;
                break;
        }
        return availAction;
    }

    @Override
    public void callPttDown() {
        // The screen is woken before the press event is posted. The release only posts its event.
        openScreen();
        EventBus.getDefault().post(new NoticeEvenKeyboradEB(
                284, NoticeEvenKeyboradEB.ACTION_DOWN));
    }

    @Override
    public void callPttUp() {
        EventBus.getDefault().post(new NoticeEvenKeyboradEB(
                284, NoticeEvenKeyboradEB.ACTION_UP));
    }

    public void callFunctionOneShort() {
        // A short press of the function key speaks through TTSHelp, and a long press raises SOS.
        TTSHelp.tts_GUB();
    }

    public void callFunctionOneLong() {
        callSosLong();
    }

    protected void joinPreGroup() {
        EventBus.getDefault().post(new NoticeEvenKeyboradEB(
                KeyEvent.KEYCODE_MINUS
                , NoticeEvenKeyboradEB.ACTION_UP));
    }

    protected void joinNextGroup() {
        EventBus.getDefault().post(new NoticeEvenKeyboradEB(
                KeyEvent.KEYCODE_PLUS
                , NoticeEvenKeyboradEB.ACTION_UP));
    }


}
