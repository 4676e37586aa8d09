/*
 * Main screen fragment for the TE390-style mini UI; the screen itself is drawn through
 * DrawScreenFactory. It registers callbacks with the temp call, group and member SDK singletons.
 * Those callbacks post to the UI thread, speak changes through TTS and push status lines to the
 * drawn screen. Hardware keys arrive as EventBus events and are forwarded to MiniModelManager,
 * which holds the shared menu model and duplex flag. Callbacks and the EventBus subscription are
 * set up in initComponents and removed in release.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.data.even.NoticeEvenKeyboradEB;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.profession.power.ScreenWakeUtils;
import com.nordadex.ptt.profession.terminal.PocPermissionManage;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.contracts.MainContracts;
import com.nordadex.ptt.ui.contracts.MainPresenterImpl;
import com.nordadex.ptt.ui_custom.draw_screen.DrawScreenFactory;
import com.nordadex.ptt.ui_custom.draw_screen.TE390DrawScreenUI;
import com.nordadex.ptt.ui_custom.yida.small_screen.mini_view.state.MainModel;
import com.nordadex.ptt.ui_custom.yida.small_screen.mini_view.state.MiniModelManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thc.utils.baseapp.AppManager;

public class YiDaSmallMiniMainFmTE390 extends GWBaseFragment<MainContracts.IMainPresenter>
        implements MainContracts.IMainView {
    /**
     * The lambdas are kept as fields so that release can remove the same instances it added.
     */
    StateToUIContraces.OnStateToUICallback onTempStateCllback;
    StateToUIContraces.OnStateToUICallback onGroupStateToUICallback;
    StateToUIContraces.OnStateToUICallback onMemStateToUICallback;

    /**
     * Holds the last remote speaker name from duplex SIP updates; iviewShowMsg reuses it when
     * redrawing the SIP line.
     */
    private String currentName="";


    public static YiDaSmallMiniMainFmTE390 build(YiDaSmallMiniMainFm.UIChangeCB changeCB) {

        return new YiDaSmallMiniMainFmTE390();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.yida_small_mini_layout;
    }

    @Override
    protected MainContracts.IMainPresenter createPresenter() {
        // Supplies the presenter that calls back into the iview methods below.
        return new MainPresenterImpl<>();
    }

    @Override
    protected void release() {
        super.release();
        EventBus.getDefault().unregister(this);
        // Each null check followed by clearing the field means callbacks that were never added are
        // skipped, and a second release does nothing.
        if (onTempStateCllback != null) {
            GWTemCallOpt.getInstance().removeOnToUICallback(onTempStateCllback);
            onTempStateCllback = null;
        }
        if (onGroupStateToUICallback != null) {
            GWGroupOpt.getInstance().removeOnToUICallback(onGroupStateToUICallback);
            onGroupStateToUICallback = null;
        }

        if (onMemStateToUICallback != null) {
            GWMemOpt.getInstance().removeOnToUICallback(onMemStateToUICallback);
            onMemStateToUICallback = null;
        }
    }

    @Override
    protected void initComponents(View v) {
        super.initComponents(v);
        // evenbusFun receives key events on the main thread from this point until release
        // unregisters it.
        EventBus.getDefault().register(this);

        updateUser();
        initEven();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists and resets the menu model to main with auto set to true.
        changeModelMain();
    }

    private void initEven() {

        // SDK callbacks may fire off the main thread, so each lambda reposts its handler to the UI
        // thread.
        onTempStateCllback = state -> runOnUiThread(() -> onStateToUICallbackTempCall(state));
        GWTemCallOpt.getInstance().addOnToUICallback(onTempStateCllback);
        onGroupStateToUICallback = state -> runOnUiThread(() -> onStateToUICallbackGrp(state));
        GWGroupOpt.getInstance().addOnToUICallback(onGroupStateToUICallback);

        onMemStateToUICallback = state -> runOnUiThread(() -> onStateToUICallbackMem(state));
        GWMemOpt.getInstance().addOnToUICallback(onMemStateToUICallback);
        // The first member query for the current group; its result comes back through
        // onStateToUICallbackMem.
        GWMemOpt.getInstance().p_QueryMember(GWGroupOpt.getInstance().getCurrentGroupGid());


    }

    private void onStateToUICallbackGrp(int state) {
        log("==onStateToUICallbackGrp== state=" + state);

        if (state == GWGroupOpt.StateToUI.Group_QuerySuc) {
            log("==getGroupList==" + GWGroupOpt.getInstance().getGroupList().size());
            // Resets the group and member index through showGrpMemIndexInit.
            showGrpOrMemList(0);

        } else if (state == GWGroupOpt.StateToUI.Group_JoinSuc) {
            log("==join Group==" + GWGroupOpt.getInstance().getCurrentGroupNm());
            // On a join, the new group name is spoken and the model returns to main. Members of
            // the new group are then queried, and that result redraws the group name.
            TTSProfesstion.addSpeak(getString(R.string.hint_enterjoin_group) + "," +
                    GWGroupOpt.getInstance().getCurrentGroupNm());

            changeModelMain();
            GWMemOpt.getInstance().p_QueryMember(GWGroupOpt.getInstance().getCurrentGroupGid());


        }
    }

    private void onStateToUICallbackMem(int emumState) {

        // Timeout and failure are only logged; the screen is left as it was.
        if (emumState == GWMemOpt.StateToUI.STATE_TimeOut || emumState == GWMemOpt.StateToUI.STATE_Faill) {
            log("smallMemFm error state=" + emumState);
        } else if (emumState == GWMemOpt.StateToUI.STATE_Suc) {// 如果状态为成功
            showGrpOrMemList(0);

            log("=onStateToUICallbackMem===pShowMainGroup==");
            // The group name is drawn only while the current model is MainModel. The cast assumes
            // the installed screen is a TE390DrawScreenUI.
            if (MiniModelManager.build().getCurModel() instanceof MainModel) {
                ((TE390DrawScreenUI) DrawScreenFactory.getInstall()).pShowMainGroup(GWGroupOpt.getInstance().getCurrentGroupNm());
            }

        }
    }

    private void onStateToUICallbackTempCall(int state) {//会议状态判断
        // ENTER_TEMPCALL and TMPGRP_Half speak an enter message, and TMPGRP_Duplex sets the duplex
        // flag. Any state not listed falls to else, which speaks an exit message and clears
        // duplex.
        if (state == GWTemCallOpt.StateToUI.ENTER_TEMPCALL) {
            TTSProfesstion.addSpeak(getString(R.string.enter) + getString(R.string.title_TalkbackSoundActivity));

        } else if (state == GWTemCallOpt.StateToUI.TEMPCALL_ERR) {
            TTSProfesstion.addSpeak(R.string.hint_temp_call_create_failure);

        } else if (state == GWTemCallOpt.StateToUI.TEMPCALL_ERR_LOGOUT) {

        } else if (state == GWTemCallOpt.StateToUI.ENTER_TMPGRP_Duplex) {
            MiniModelManager.build().setDuplexMode(true);
        } else if (state == GWTemCallOpt.StateToUI.ENTER_TMPGRP_Half) {
            TTSProfesstion.addSpeak(getString(R.string.enter) + getString(R.string.title_TempGrp));
        } else {
            TTSProfesstion.addSpeak(getString(R.string.exit) + getString(R.string.title_TalkbackSoundActivity));
            MiniModelManager.build().setDuplexMode(false);
        }
        // Runs after every state, including the logout error, and returns to main with auto set to
        // false.
        changeModelMain(false);
    }

    private void updateUser() {
        if (GWLoginOpt.getInstance().hasLoginSuc()) {

            // The user name is only logged.
            String userNameStr = GWLoginOpt.getInstance().getPocLoginResultEven().getName();
            log("username=" + userNameStr);

            if (PocPermissionManage.getInstance().hasDispatch()) {
                // With dispatch permission, TimerLocationService.getInstance is called and its
                // result is discarded.
                TimerLocationService.getInstance();
            }

        } else {
            log("user not login");

        }

    }

    @Override
    public void iviewReportPcm(double pcm) {

    }

    @Override
    public void iviewShowMsg(String msg) {

        // A toast must be shown on the main thread, so it is shown directly only when already on
        // the main looper and posted otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(msg);
        } else {
            runOnUiThread(() -> showToast(msg));
        }

        // This only applies when all four conditions hold: the message is the mic request failure
        // text, duplex mode is on, a temp call is active and the temp status is 3. Then the SIP
        // line is redrawn with the remembered speaker name and the flag false.
        if(getString(R.string.hint_ptt_request_mic_failure).equals(msg)&&MiniModelManager.build().isDuplexMode()
                &&GWTemCallOpt.getInstance().isTempCall()&&GWTemCallOpt.getInstance().getTempStatus()==3){
            DrawScreenFactory.getInstall().pSipStatus(getResources().getString(R.string.item_talkback_menu_item_sip) +GWTemCallOpt.getInstance().getSipId() + " " +currentName,false);
        }


    }

    @Override
    public void iviewLoginState(boolean isLogin, int state) {
        // A login updates the user on the UI thread; a logout clears the group name from the drawn
        // screen.
        if (isLogin) {
            runOnUiThread(() -> updateUser());
        } else {
            runOnUiThread(() -> {
                DrawScreenFactory.getInstall().pShowMainGroup("");

            });

        }
    }

    @Override
    public void iviewGroupChange() {
        log("==iviewGroupChange==");
        runOnUiThread(() -> changeModelMain());
    }

    @Override
    public Context iviewGetContext() {
        return getContext();
    }

    @Override
    public void iviewPttState(int mType, String streamName) {

        // PTT state is drawn only when both the current model and the menu-selected model are
        // MainModel.
        if (MiniModelManager.build().getCurModel() instanceof MainModel &&
                MiniModelManager.build().getMenuSelectModel() instanceof MainModel) {

            // The duplex path runs on the calling thread and returns before the speaker drawing
            // below. It updates the SIP line only when the temp status is 3 and mType is 1.
            if(MiniModelManager.build().isDuplexMode()){
                if (GWTemCallOpt.getInstance().getTempStatus() == 3){
                    log("duplex mode sip need update UI");
                    if (mType == 1) {
                        // When the local speaker is talking, the SIP line is drawn with true and
                        // no name. Any other stream name is stored in currentName and drawn with
                        // false.
                        if (getString(R.string.local_equipment_speak).equals(streamName)) {
                            DrawScreenFactory.getInstall().pSipStatus(getResources().getString(R.string.item_talkback_menu_item_sip) +GWTemCallOpt.getInstance().getSipId(),true);
                        } else {
                            currentName = streamName;
                            DrawScreenFactory.getInstall().pSipStatus(getResources().getString(R.string.item_talkback_menu_item_sip) +GWTemCallOpt.getInstance().getSipId() + " " +streamName,false);
                        }
                    }
                }
                return;
            }

            runOnUiThread(() -> {
                // mType 1 draws recording when the stream is the local speaker and playback for
                // anyone else. mType 2 returns to main with auto set to false; other types draw
                // nothing.
                if (mType == 1) {

                    if (getString(R.string.local_equipment_speak).equals(streamName)) {
                        DrawScreenFactory.getInstall().pSpeakerRecord(streamName);
                    } else {
                        DrawScreenFactory.getInstall().pSpeakerPlay(streamName);
                    }

                } else if (mType == 2) {
                    changeModelMain(false);
                }
            });

        }

    }

    private void changeModelMain() {
        // The default entry point uses auto set to true.
        changeModelMain(true);
    }

    private void changeModelMain(boolean auto) {
        MiniModelManager.build().backModelMain(auto);

    }

    private void clickKeyBack() {

        // During a temp call, the back action calls p_TempCallUsers with {0} and 1 instead of
        // changing the menu model.
        if (GWTemCallOpt.getInstance().isTempCall()) {
            GWTemCallOpt.getInstance().p_TempCallUsers(new int[]{0}, 1);
        } else {

            MiniModelManager.build().backModelMain();
        }

    }

    private void clickKeyEnter() {
        MiniModelManager.build().clickKeyEnter();
    }

    public void gotoNext() {
        MiniModelManager.build().gotoNext();
    }

    public void gotoPrep() {
        MiniModelManager.build().gotoPrep();
    }

    private void showGrpOrMemList(int mType) {
        MiniModelManager.build().showGrpMemIndexInit();


    }

    private void clickPTTDown() {
        MiniModelManager.build().clickPttDown();
    }

    private void clickPTTUp() {

        MiniModelManager.build().clickPttUp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusFun(NoticeEvenKeyboradEB eb) {
        // Every key event first wakes and unlocks the screen.
        ScreenWakeUtils.getInstace(AppManager.getApp()).openScreenAndUnLockOnly(true);
        // The TE390 key handling runs on every device; E350 devices also go through
        // evenbusFunE350.
        evenbusFunTE390(eb);
        if (UiHelp.isE350Devices()) {
            evenbusFunE350(eb);
        } else if (Build.MODEL.equalsIgnoreCase("TELO_TE390")) {


        }

        // Key code 3 exits the app through the TE390 screen cast.
        if (eb.getKeyCode() == 3) {
            ((TE390DrawScreenUI) DrawScreenFactory.getInstall()).pExitAPP();
        }

    }
    public void evenbusFunE350(NoticeEvenKeyboradEB eb) {


    }
    public void evenbusFunTE390(NoticeEvenKeyboradEB eb) {

        // PTT maps down and up actions to clickPTTDown and clickPTTUp. Enter fires on release, and
        // a long press acts as back. Codes 69 and 81 act on any action. Other codes are ignored.
        switch (eb.getKeyCode()) {

            case 284:// PTT
                if (eb.getAction() == NoticeEvenKeyboradEB.ACTION_DOWN) {
                    clickPTTDown();
                } else if (eb.getAction() == NoticeEvenKeyboradEB.ACTION_UP) {
                    clickPTTUp();
                }
                break;

            case KeyEvent.KEYCODE_ENTER:
                log("==KEYCODE_ENTER==,ACTION:" + eb.getAction());
                if (eb.getAction() == NoticeEvenKeyboradEB.ACTION_UP) {
                    clickKeyEnter();
                } else if (eb.getAction() == NoticeEvenKeyboradEB.ACTION_LONG) {
                    clickKeyBack();
                }
                break;
            case 69:// next
                gotoNext();
                break;
            case 81:// prep
                gotoPrep();
                break;
        }

    }


    @Override
    public boolean actCall_onKeyDown(int keyCode, KeyEvent event) {
        // Delegates unchanged to the base fragment.
        return super.actCall_onKeyDown(keyCode, event);
    }
}
