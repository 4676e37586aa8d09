/*
 * Turns hardware key broadcasts from the handset into push-to-talk, navigation and speech actions,
 * choosing the behaviour from the current screen held in GWGlobalStateManage. onAction matches the
 * action string and routes it to callPttDown, callPttUp or a function-key method. Each of these
 * calls the base class, posts a NoticeActStartEB on EventBus to open a screen, forwards a key code
 * to the active screen through NoticeActKeyboradOpt, or speaks through TTSHelp. The p3 key is
 * split into short and long press: down calls checkKeyLongByDown and up runs the short action and
 * calls checkKeyLongByUp, both with the same key name. onLongClickCall maps that name to the long
 * action.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.elink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.NoticeActStartEB;
import com.nordadex.ptt.profession.terminal.handler_rcv.BaseRcvImplV2;
import com.nordadex.ptt.profession.tts.TTSHelp;

import org.greenrobot.eventbus.EventBus;

import thc.utils.baseapp.AppManager;

public class ELinkRcvImpl extends BaseRcvImplV2 {
    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        // The base onAction runs first for every action and its result is ignored; this method
        // returns true when it consumed the action and false when the action is unhandled.
        super.onAction(context, action, bundle, intent);
        // Each PTT edge accepts two action names, so either form of the press or release reaches
        // the same handler.
        if ("android.intent.action.ptt.down".equals(action)
                || "unipro.hotkey.ptt.down".equals(action)) {
            callPttDown();
            return true;
        }else if ("android.intent.action.ptt.up".equals(action)
                || "unipro.hotkey.ptt.up".equals(action)) {
            callPttUp();
            return true;
        }else if ("unipro.hotkey.p3.up".equals(action)) {
            callFunctionOneShort();
            checkKeyLongByUp("unipro.hotkey.p3.down");
            return true;
        }else if ("unipro.hotkey.p3.down".equals(action)) {
            checkKeyLongByDown("unipro.hotkey.p3.down");
            return true;
        }else if ("android.ptt.curr.info.play".equals(action)) {
            callFunctionTwoShort();
            return true;
        }else if ("android.ptt.curr.group".equals(action)) {
            callSelfDefineKey();
            return true;
        }else if ("unipro.hotkey.p2.up".equals(action)) {
            callFunctionTwoLong();
            return true;
        }else if("com.corget.show.setting".equals(action)){
            NoticeActStartEB eb = new NoticeActStartEB(GWBaseContracts.ActType.ACT_Setting);
            EventBus.getDefault().post(eb);
            return true;
        }else if("android.intent.action.elink.lockscreen".equals(action)) {
            GWGlobalStateManage.getInstance().setScreenLook(true);
            return true;
        }else if("android.intent.action.elink.unlockscreen".equals(action)) {
            GWGlobalStateManage.getInstance().setScreenLook(false);
            return true;
        }else{
            return false;
        }
    }

    /**
     * On ACT_MAIN or FM_Main the base PTT handling runs directly. On any other screen the press is
     * first forwarded as KEY_PTTDown. On member, friend and dispatch screens the base handling is
     * then skipped, so only that screen acts on it; every other screen gets both. Example: with
     * cur equal to ACT_Group, the broadcast is sent and then super.callPttDown runs.
     */
    @Override
    public void callPttDown(){
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_MAIN
                || cur == GWBaseContracts.ActType.FM_Main) {
            super.callPttDown();
        }else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
            if (cur == GWBaseContracts.ActType.ACT_Member
                    || cur == GWBaseContracts.ActType.ACT_Friend
                    || cur == GWBaseContracts.ActType.ACT_Dispath) {

            } else {
                super.callPttDown();
            }
        }
    }

    /**
     * Unlike the press, the release always reaches the base handling, also on member, friend and
     * dispatch screens; off the main screens KEY_PTTUp is forwarded first.
     */
    @Override
    public void callPttUp(){
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_MAIN
                || cur == GWBaseContracts.ActType.FM_Main) {
            super.callPttUp();
        }else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp);
            super.callPttUp();
        }
    }


    /**
     * The base callback runs first; here only the p3 down key name maps to an action.
     */
    @Override
    public void onLongClickCall(String act,Object extObj){
        super.onLongClickCall(act,extObj);
        if ("unipro.hotkey.p3.down".equals(act)) {
            callFunctionOneLong();
        }

    }

    /**
     * Opens the group list that matches the main screen: ACT_MAIN leads to ACT_Group and FM_Main
     * to FM_Grp. Any other screen ignores the key.
     */
    public void callFunctionOneShort() {
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_MAIN
                ||cur == GWBaseContracts.ActType.FM_Main) {
            if (cur == GWBaseContracts.ActType.ACT_MAIN){
                EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Group));
            }else{
                EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.FM_Grp));
            }
        }
    }

    /**
     * Opens the friend list from a main screen. It does nothing during a temp call, on a friend
     * screen or on any other screen.
     */
    public void callFunctionOneLong() {
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_TempCall){
            return;
        }
        if (cur == GWBaseContracts.ActType.ACT_Friend
                ||cur == GWBaseContracts.ActType.FM_Friend) {

        }else if (cur == GWBaseContracts.ActType.ACT_MAIN
                ||cur == GWBaseContracts.ActType.FM_Main) {
            if (cur == GWBaseContracts.ActType.ACT_MAIN){
                EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Friend));
            }else{
                EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.FM_Friend));
            }
        }
    }

    /**
     * On a main screen it speaks through tts_GUB. On any other screen except a temp call it
     * forwards a DPAD_DOWN key code using getContext().
     */
    public void callFunctionTwoShort() {
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_TempCall){
            return;
        }
        if (cur == GWBaseContracts.ActType.ACT_MAIN
                ||cur == GWBaseContracts.ActType.FM_Main) {
            TTSHelp.tts_GUB();
        }else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(), KeyEvent.KEYCODE_DPAD_DOWN);
        }
    }

    /**
     * Opens the member list that matches the main screen. A temp call, a member screen or any
     * other screen leaves it with nothing to do.
     */
    public void callFunctionTwoLong() {
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_TempCall){
            return;
        }
        if (cur == GWBaseContracts.ActType.ACT_Member
                ||cur == GWBaseContracts.ActType.FM_Member) {

        }else if (cur == GWBaseContracts.ActType.ACT_MAIN
                ||cur == GWBaseContracts.ActType.FM_Main) {
            if (cur == GWBaseContracts.ActType.ACT_MAIN){
                EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Member));
            }else {
                EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.FM_Member));
            }
        }
    }

    /**
     * Speaks through tts_G whatever the current screen.
     */
    public void callSelfDefineKey(){
        TTSHelp.tts_G();
    }
}
