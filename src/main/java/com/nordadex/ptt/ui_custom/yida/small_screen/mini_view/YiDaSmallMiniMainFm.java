/*
 * Drives a small-screen push-to-talk main screen as a state machine over five modes: main, group
 * list, member list, settings and a locked update mode. Hardware keys arrive either through
 * actCall_onKeyDown or as keyboard EventBus events. They switch modes, step through lists with
 * wrap-around, or act on the selected row. SDK callbacks for temporary calls, groups and members
 * refill the cached lists and redraw through DrawScreenFactory, with spoken prompts added through
 * TTSProfesstion. The shared fields curModel, menu, index and duplexMode decide what each key
 * does.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.data.even.NoticeEvenKeyboradEB;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.AudioManagerCtl;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.profession.power.PowerManagerCtl;
import com.nordadex.ptt.profession.power.ScreenWakeUtils;
import com.nordadex.ptt.profession.terminal.PocPermissionManage;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.profession.update_app.UpdateAppContracts;
import com.nordadex.ptt.profession.update_app.UpdateAppHelpNoScreed;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.contracts.MainContracts;
import com.nordadex.ptt.ui.contracts.MainPresenterImpl;
import com.nordadex.ptt.ui_custom.draw_screen.DrawScreenFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thc.utils.StringUtil;
import thc.utils.baseapp.AppManager;
import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback;

/**
 * Implements MainContracts.IMainView so MainPresenterImpl can push login, group, message and PTT
 * changes. Most of the resulting UI work is posted with runOnUiThread.
 */
public class YiDaSmallMiniMainFm extends GWBaseFragment<MainContracts.IMainPresenter> implements MainContracts.IMainView {

    /**
     * Mode ids kept in curModel and passed to UIChangeCB; UP_VERSION_ING is set only when the
     * update callback reports message 1.
     */
    public static final int MAINUI = 0;
    public static final int GRPUI = 1;
    public static final int MEMUI = 2;
    public static final int SET = 3;
    public static final int UP_VERSION_ING = 4;

    /**
     * Written only by changeModel(int); every key handler switches on it.
     */
    private int curModel = MAINUI;

    /**
     * Labels for the three settings rows, resolved once when the class loads; positions 0, 1 and 2
     * must match the cases in showSettingList and settingUiEnter.
     */
    public static final String[] SETTINGSTR = {StringUtil.getString(R.string.high_performance_mode), StringUtil.getString(R.string.intercom_bright_screen), StringUtil.getString(R.string.longpress_knob_upgrade)};

    /**
     * Local copies of the SDK lists that the cursor indexes into; created in initData, so they are
     * null until initComponents has run.
     */
    private List<GWGroupBean> mGrpListData;
    private List<GWMemberBean> mMemListData;

    /**
     * Told the new mode at the end of every changeModel that is not blocked; cleared in release.
     */
    UIChangeCB uiChangeCB;
    /**
     * Media volume level stepped by the volume keys in main mode, kept between 0 and maxVolume.
     */
    int currentVolume;
    int maxVolume;

    /**
     * True right after entering a list or settings mode. While it is set, the first volume key
     * loads the content instead of moving, and a PTT press is not treated as a select.
     */
    private boolean menu = false;

    /**
     * Cursor shared by the group, member and settings lists; a mode change does not reset it, so
     * each load path redraws from row 0 itself.
     */
    private int index = 0;
    /**
     * Set when the temp-call SDK reports a duplex temporary group and cleared on exit states; it
     * routes PTT and message updates to the SIP status line.
     */
    private boolean duplexMode = false;
    /**
     * Last remote speaker in duplex SIP mode, kept so a mic-failure message can redraw the status
     * line with that name.
     */
    private String currentName = "";

    /**
     * Creates the fragment with its mode-change listener already set, so the first changeModel
     * call in initComponents can notify it.
     */
    public static YiDaSmallMiniMainFm build(UIChangeCB uiChangeCB) {
        YiDaSmallMiniMainFm yiDaSmallMiniMainFm = new YiDaSmallMiniMainFm();
        yiDaSmallMiniMainFm.setUiChangeCB(uiChangeCB);
        return yiDaSmallMiniMainFm;
    }

    @Override
    protected MainContracts.IMainPresenter createPresenter() {
        return new MainPresenterImpl<>();
    }

    @Override
    protected MainContracts.IMainPresenter getPresenter() {
        return super.getPresenter();
    }

    /**
     * Undoes the setup done in initComponents and initEven: cancels the pending auto-return timer,
     * leaves EventBus and removes the three SDK callbacks. Each callback field is nulled, so a
     * second release skips its removal.
     */
    @Override
    protected void release() {
        super.release();
        noOptAutoBackMainByCancel();
        EventBus.getDefault().unregister(this);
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
        uiChangeCB = null;
    }

    /**
     * Receives the mode id after every changeModel that is not blocked, including a repeated entry
     * into the same mode.
     */
    public interface UIChangeCB {
        void UIChangeNotify(int model);
    }

    public void setUiChangeCB(UIChangeCB uiChangeCB) {
        this.uiChangeCB = uiChangeCB;
    }


    @Override
    protected int getContentLayout() {
        return R.layout.yida_small_mini_layout;
    }

    /**
     * Resets to main mode once the view exists, which also redraws the group or temp-call line.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log("==onViewCreated===");
        changeModel(MAINUI);
    }

    /**
     * Registers for keyboard events, draws main mode, then creates the lists and installs the SDK
     * callbacks. Main mode does not read the lists, so drawing before initData is harmless.
     */
    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        EventBus.getDefault().register(this);
        changeModel(MAINUI);
        updateUser();

        initData();
        initEven();

        // Reads the media volume and writes it back unchanged with flag 0, then caches the
        // maximum, so processUp and processDown start from the device's current level.
        currentVolume = AudioManagerCtl.getInstance(getContext().getApplicationContext()).getMediaVolume();
        AudioManagerCtl.getInstance(getContext().getApplicationContext()).setMediaVolume(currentVolume, 0);
        maxVolume = AudioManagerCtl.getInstance(getContext().getApplicationContext()).getMaxMediaVolume();
    }


    private void initData() {
        mGrpListData = new ArrayList<>();
        mMemListData = new ArrayList<>();
    }


    /**
     * Kept as fields so release can remove the exact lambda instances that were added to the SDK
     * singletons.
     */
    StateToUIContraces.OnStateToUICallback onTempStateCllback;
    StateToUIContraces.OnStateToUICallback onGroupStateToUICallback;
    StateToUIContraces.OnStateToUICallback onMemStateToUICallback;

    /**
     * The group and member listeners post every state to the UI thread. The temp-call listener
     * updates speech and duplexMode where it runs and posts only the return to main mode.
     */
    private void initEven() {
        onTempStateCllback = state -> {
            if (state == GWTemCallOpt.StateToUI.ENTER_TEMPCALL) {
                TTSProfesstion.addSpeak(getString(R.string.enter) + getString(R.string.title_TalkbackSoundActivity));
            } else if (state == GWTemCallOpt.StateToUI.TEMPCALL_ERR) {
                TTSProfesstion.addSpeak(R.string.hint_temp_call_create_failure);
            } else {
                // TEMPCALL_ERR_LOGOUT gets no speech and leaves duplexMode unchanged, but still
                // reaches the return to main mode below.
                if (state != GWTemCallOpt.StateToUI.TEMPCALL_ERR_LOGOUT) {
                    // Entering a duplex temporary group is silent; the status line for it is drawn
                    // later by updateGroup.
                    if (state == GWTemCallOpt.StateToUI.ENTER_TMPGRP_Duplex) {
                        duplexMode = true;
                    } else if (state == GWTemCallOpt.StateToUI.ENTER_TMPGRP_Half) {
                        TTSProfesstion.addSpeak(getString(R.string.enter) + getString(R.string.title_TempGrp));
                    } else {
                        TTSProfesstion.addSpeak(getString(R.string.exit) + getString(R.string.title_TalkbackSoundActivity));
                        duplexMode = false;
                    }
                }
            }
            // Every temp-call state, errors included, ends in main mode, so updateGroup redraws
            // the line for the new call state.
            runOnUiThread(() -> changeModel(MAINUI));
        };
        GWTemCallOpt.getInstance().addOnToUICallback(onTempStateCllback);


        onGroupStateToUICallback = state -> runOnUiThread(() -> onStateToUICallbackGrp(state));
        GWGroupOpt.getInstance().addOnToUICallback(onGroupStateToUICallback);

        onMemStateToUICallback = state -> runOnUiThread(() -> onStateToUICallbackMem(state));
        GWMemOpt.getInstance().addOnToUICallback(onMemStateToUICallback);
    }

    /**
     * A query success replaces the cached groups and asks for row 0, which is drawn only if
     * curModel is still GRPUI. A join success speaks the new group name and returns to main mode.
     * Other states are ignored.
     */
    private void onStateToUICallbackGrp(int state) {
        log("==onStateToUICallbackGrp== state=" + state);
        if (state == GWGroupOpt.StateToUI.Group_QuerySuc) {
            log("==getGroupList==" + GWGroupOpt.getInstance().getGroupList().size());
            mGrpListData.clear();
            mGrpListData.addAll(GWGroupOpt.getInstance().getGroupList());
            showGrpOrMemList(0);
        } else {
            if (state == GWGroupOpt.StateToUI.Group_JoinSuc) {
                log("==join Group==" + GWGroupOpt.getInstance().getCurrentGroupNm());
                TTSProfesstion.addSpeak(getString(R.string.hint_enterjoin_group) + "," + GWGroupOpt.getInstance().getCurrentGroupNm());
                changeModel(MAINUI);
            }
        }
    }

    /**
     * Timeout and failure empty the cached members, so a later select finds nothing. STATE_Change
     * refreshes the cache without drawing, and only STATE_Suc also redraws from the first member.
     */
    private void onStateToUICallbackMem(int state) {
        switch (state) {
            case GWMemOpt.StateToUI.STATE_TimeOut:
            case GWMemOpt.StateToUI.STATE_Faill: {
                log("smallMemFm error state=" + state);
                if (mMemListData != null) {
                    mMemListData.clear();
                }
            }
            break;
            case GWMemOpt.StateToUI.STATE_Change: {
                if (mMemListData != null) {
                    mMemListData.clear();
                    mMemListData.addAll(GWMemOpt.getInstance().getMembersList());
                }
            }
            break;
            case GWMemOpt.StateToUI.STATE_Suc: {

                if (mMemListData != null) {
                    mMemListData.clear();
                    mMemListData.addAll(GWMemOpt.getInstance().getMembersList());
                    showGrpOrMemList(0);
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * Touches TimerLocationService only when the logged-in account has dispatch permission; the
     * returned instance is not kept.
     */
    private void updateUser() {
        if (GWLoginOpt.getInstance().hasLoginSuc()) {
            log("username=" + GWLoginOpt.getInstance().getPocLoginResultEven().getName());
            if (PocPermissionManage.getInstance().hasDispatch()) {
                TimerLocationService.getInstance();
            }

        } else {
            log("user not login");
        }
    }

    /**
     * Chooses the main-mode status line. In a duplex temp call with getTempStatus() 3, it draws
     * the SIP label plus the SIP id and mutes local PTT. Duplex with any other status draws the
     * two-way call label, and a half-duplex temp call draws the voice talkback label. Outside a
     * temp call it shows the group, lets the presenter speak the join and unmutes local PTT.
     */
    private void updateGroup() {
        log("tempcall flag=" + GWTemCallOpt.getInstance().isTempCall());
        if (GWTemCallOpt.getInstance().isTempCall()) {
            if (duplexMode) {
                log("enter duplex mode");
                if (GWTemCallOpt.getInstance().getTempStatus() == 3) {
                    DrawScreenFactory.getInstall().pSipStatus(getResources().getString(R.string.item_talkback_menu_item_sip) + GWTemCallOpt.getInstance().getSipId(), false);
                    PocManagerHelp.getInstance().setPttMuteLocal(true);
                } else {
                    DrawScreenFactory.getInstall().pShowMainGroup(getResources().getString(R.string.twoway_call));
                }
            } else {
                DrawScreenFactory.getInstall().pShowMainGroup(getResources().getString(R.string.item_talkback_menu_item_voice_talkback));
            }
        } else {
            updateGroupOnly();
            getPresenter().pTtsJoinGrpSuc();
            PocManagerHelp.getInstance().setPttMuteLocal(false);
        }
    }

    /**
     * Draws the current group name, or an empty line when there is none, without the speech or
     * mute changes of updateGroup.
     */
    private void updateGroupOnly() {
        String groupName = GWGroupOpt.getInstance().getCurrentGroupNm();
        log("=updateGroup==" + groupName + "=curModel:" + curModel);
        DrawScreenFactory.getInstall().pShowMainGroup(TextUtils.isEmpty(groupName) ? "" : groupName);
    }


    @Override
    public Context iviewGetContext() {
        return getContext();
    }

    /**
     * A login reruns the user checks; a logout blanks the group line.
     */
    @Override
    public void iviewLoginState(boolean isLogin, int state) {

        if (isLogin) {
            runOnUiThread(() -> updateUser());

        } else {
            runOnUiThread(() -> DrawScreenFactory.getInstall().pShowMainGroup(""));

        }
    }

    /**
     * Posted so changeModel and its drawing run on the UI thread.
     */
    @Override
    public void iviewGroupChange() {
        log("==iviewGroupChange==");

        runOnUiThread(() -> {
            log("==iviewGroupChange==run==");
            changeModel(MAINUI);
        });
    }

    /**
     * The toast is shown directly when already on the main looper and posted otherwise. If the
     * message is the mic-request failure text during a duplex call with temp status 3, the SIP
     * line is redrawn with currentName so the last remote speaker stays visible.
     */
    @Override
    public void iviewShowMsg(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(msg);
        } else {
            runOnUiThread(() -> showToast(msg));
        }
        if (getString(R.string.hint_ptt_request_mic_failure).equals(msg) && duplexMode && GWTemCallOpt.getInstance().isTempCall() && GWTemCallOpt.getInstance().getTempStatus() == 3) {
            DrawScreenFactory.getInstall().pSipStatus(getResources().getString(R.string.item_talkback_menu_item_sip) + GWTemCallOpt.getInstance().getSipId() + " " + currentName, false);
        }
    }

    @Override
    public void iviewReportPcm(double v) {

    }

    /**
     * Acts only on states 1 and 2. In duplex mode it always returns early and updates only the SIP
     * line, for state 1 with temp status 3. The local-speaker text sets the line flag to true; any
     * other name is stored in currentName and shown after the SIP id. Otherwise both states return
     * to main mode, and state 1 also shows a record or play indicator depending on uidName.
     */
    @Override
    public void iviewPttState(int state, String uidName) {
        if (duplexMode) {
            if (GWTemCallOpt.getInstance().getTempStatus() == 3) {
                log("duplex mode sip need update UI");
                if (state == 1) {
                    if (getString(R.string.local_equipment_speak).equals(uidName)) {
                        DrawScreenFactory.getInstall().pSipStatus(getResources().getString(R.string.item_talkback_menu_item_sip) + GWTemCallOpt.getInstance().getSipId(), true);
                    } else {
                        currentName = uidName;
                        DrawScreenFactory.getInstall().pSipStatus(getResources().getString(R.string.item_talkback_menu_item_sip) + GWTemCallOpt.getInstance().getSipId() + " " + uidName, false);
                    }
                }
            }
            return;
        }

        runOnUiThread(() -> {

            if (state == 1) {
                changeModel(MAINUI);
                if (getString(R.string.local_equipment_speak).equals(uidName)) {
                    DrawScreenFactory.getInstall().pSpeakerRecord(uidName);
                } else {
                    DrawScreenFactory.getInstall().pSpeakerPlay(uidName);
                }
            } else if (state == 2) {
                changeModel(MAINUI);
            }


        });
    }

    /**
     * Short press of key 283 steps modes: main to groups, groups to members, members back to main.
     * Settings goes back to main, and update mode stays put.
     */
    private void changeModel() {
        switch (curModel) {
            case MAINUI:
                changeModel(GRPUI);
                break;
            case GRPUI:
                changeModel(MEMUI);
                break;
            case MEMUI:
                changeModel(MAINUI);
                break;
            case SET:
                changeModel(MAINUI);
                break;
            case UP_VERSION_ING:
                break;
            default:
                changeModel(MAINUI);
                break;
        }
    }

    /**
     * Stores the mode and sets menu so the next volume key knows whether to load content. It then
     * draws the screen for that mode and notifies uiChangeCB with the stored mode.
     */
    private void changeModel(int model) {
        log("changeModel:" + model + ",curModel:" + curModel);
        // This method is the only writer of curModel, so once UP_VERSION_ING is set, nothing in
        // this class leaves it and every request only speaks the update prompt.
        if (curModel == UP_VERSION_ING) {
            TTSProfesstion.addSpeak(R.string.version_update_ing);
            return;
        }
        curModel = model;
        switch (model) {

            // Main mode clears menu, so a PTT press reaches clickHandler, which only logs in this
            // mode.
            case MAINUI: {
                menu = false;
                updateGroup();
            }
            break;
            case GRPUI: {
                menu = true;
                DrawScreenFactory.getInstall().pChangeModelSelectGroup();
            }
            break;
            case UP_VERSION_ING:

                break;
            case MEMUI: {
                menu = true;
                DrawScreenFactory.getInstall().pChangeModelSelectMember();
            }
            break;
            case SET: {

                menu = true;
                TTSProfesstion.addSpeak(R.string.item_check_update_version);
                DrawScreenFactory.getInstall().pChangeModelSet();

            }
            break;

            // An unknown id is still stored in curModel and drawn like main mode.
            default: {
                menu = false;
                updateGroup();
            }
        }

        if (uiChangeCB != null) {
            uiChangeCB.UIChangeNotify(curModel);
        }
    }

    /**
     * Restarts the 10-second inactivity timer. The previous timer is cancelled first, so only the
     * latest key press counts, and the tick returns to main mode on the main thread.
     */
    @SuppressLint("CheckResult")
    private void noOptAutoBackMainByCheckNoOpt() {
        noOptAutoBackMainByCancel();
        disposable = Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    changeModel(MAINUI);
                });
    }

    /**
     * Handle of the pending auto-return timer; null when none is pending or after cancellation.
     */
    Disposable disposable = null;

    private void noOptAutoBackMainByCancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }


    /**
     * Creates a fresh helper for each check and maps its callback onto the version screen. A
     * non-null first argument is a result code. When it is null, the CommonParam carries a message
     * in args1, a percentage in args2, a file object and the version text. Missing numbers are
     * read as 0 and a missing version as an empty string.
     */
    private void checkUpdateVersion() {
        UpdateAppHelpNoScreed updateAppHelp = new UpdateAppHelpNoScreed();
        updateAppHelp.setCallback(new OnCommonCallback<Integer, Object>() {
            @Override
            public Object onCommonCallback(Integer integer, Object obj, CommonParam parm) {

                if (integer != null) {
                    switch (integer) {

                        case UpdateAppContracts.UpdateVersionCode.NotNewVersion: {
                            DrawScreenFactory.getInstall().pShowVersion("", getString(R.string.hint_version_not_newVersion));
                        }
                        break;
                        case UpdateAppContracts.UpdateVersionCode.network_err: {//no update
                            DrawScreenFactory.getInstall().pShowVersion("", getString(R.string.hint_version_not_newVersion));
                        }
                        break;

                    }

                } else {
                    if (parm != null) {
                        int msg = parm.getArgs1() == null ? 0 : parm.getArgs1();
                        int process = parm.getArgs2() == null ? 0 : parm.getArgs2();
                        Object file = parm.getObject();
                        String version = TextUtils.isEmpty(parm.getString()) ? "" : parm.getString();
                        switch (msg) {

                            // Message 1 locks the screen into update mode before the first version
                            // line is drawn, so later keys cannot switch away.
                            case 1: {
                                changeModel(UP_VERSION_ING);
                                DrawScreenFactory.getInstall().pShowVersion(version, getString(R.string.version_update_ing));
                            }
                            break;
                            // For example, args2 of 42 draws the version with "42%".
                            case 2://process
                            {
                                DrawScreenFactory.getInstall().pShowVersion(version, process + "%");
                            }
                            break;

                            // Installs only when the object is really a File; anything else leaves
                            // the screen unchanged.
                            case 200: {
                                File f = null;
                                if (file instanceof File) {
                                    f = (File) file;
                                }
                                if (f != null) {
                                    DrawScreenFactory.getInstall().pShowVersion(version, getString(R.string.version_install_ing));
                                    DrawScreenFactory.getInstall().pInstallApk(getContext(), f.getAbsolutePath());
                                }
                            }
                            break;
                            case -11: {
                                DrawScreenFactory.getInstall().pShowVersion(version, getString(R.string.version_download_err));
                            }
                            break;
                        }
                    }

                }
                return null;
            }
        });
        updateAppHelp.checkUpdateVersion();
    }


    /**
     * Moves the cursor one row forward in a list or settings mode; wrapping past the end is left
     * to the show methods. Other modes ignore it.
     */
    public void gotoNext() {
        switch (curModel) {
            case GRPUI:
            case MEMUI:
                index++;
                showGrpOrMemList(index);
                break;
            case SET:
                index++;
                showSettingList(index);
                break;
        }
    }

    /**
     * Backward counterpart: a cursor of 0 becomes -1, which the show methods wrap to the last row.
     */
    public void gotoPrep() {
        switch (curModel) {
            case GRPUI:
            case MEMUI:
                index--;
                showGrpOrMemList(index);
                break;
            case SET:
                index--;
                showSettingList(index);
                break;
        }
    }

    /**
     * Draws one row of whichever list matches curModel, wrapping the cursor: with 3 groups, -1
     * becomes 2 and 3 becomes 0. The CommonParam carries the row name, its position in args1 and
     * the list size in args2.
     */
    private void showGrpOrMemList(int i) {
        if (curModel == GRPUI && mGrpListData != null && mGrpListData.size() > 0) {

            if (i < 0) {
                i = mGrpListData.size() - 1;
            }
            if (i >= mGrpListData.size()) {
                i = 0;
            }
            CommonParam commonParam = new CommonParam();
            commonParam.setString(mGrpListData.get(i).getGname());
            commonParam.setArgs1(i);
            commonParam.setArgs2(mGrpListData.size());
            DrawScreenFactory.getInstall().pShowGroupList(commonParam);

        } else if (curModel == MEMUI && mMemListData != null && mMemListData.size() > 0) {

            if (i < 0) {
                i = mMemListData.size() - 1;
            }
            if (i >= mMemListData.size()) {
                i = 0;
            }
            CommonParam commonParam = new CommonParam();
            commonParam.setString(mMemListData.get(i).getName());
            commonParam.setArgs1(i);
            commonParam.setArgs2(mMemListData.size());

            DrawScreenFactory.getInstall().pShowMemberList(commonParam);

        } else {
            log("do not deal");
        }
        // index takes the wrapped position; when no list was drawn, it keeps the unwrapped value
        // passed in.
        index = i;
    }

    /**
     * Wraps over the three SETTINGSTR rows the same way. The toggle rows send args1 1 and their
     * stored flag, which defaults to the device config value. The upgrade row sends args1 0 and no
     * flag.
     */
    private void showSettingList(int i) {
        CommonParam commonParam = new CommonParam();
        if (i < 0) {
            i = SETTINGSTR.length - 1;
        }
        if (i >= SETTINGSTR.length) {
            i = 0;
        }
        boolean flag;
        switch (i) {
            case 0:
                flag = ConfigManager.readConfig("PowerMode", DeviceaFactory.getConfigOpt().isHighPower());
                commonParam.setString(SETTINGSTR[i]);
                commonParam.setArgs1(1);
                commonParam.setaBoolean(flag);
                break;
            case 1:
                flag = ConfigManager.readConfig("ScreenOn", DeviceaFactory.getConfigOpt().isScreenOn());
                commonParam.setString(SETTINGSTR[i]);
                commonParam.setArgs1(1);
                commonParam.setaBoolean(flag);
                break;
            case 2:
                commonParam.setString(SETTINGSTR[i]);
                commonParam.setArgs1(0);
                break;
            default:
                return;

        }
        DrawScreenFactory.getInstall().pShowSetting(commonParam);
        index = i;


    }

    /**
     * Runs on PTT in settings mode for the row under the cursor. The power row flips PowerMode and
     * applies the matching power mode; the screen row flips only the stored ScreenOn flag. Each
     * toggle redraws its own row. The upgrade row does nothing here and is started by a long press
     * of key 283.
     */
    private void settingUiEnter() {
        boolean flag;
        switch (index) {
            case 0:
                flag = ConfigManager.readConfig("PowerMode", DeviceaFactory.getConfigOpt().isHighPower());
                flag = !flag;
                ConfigManager.writeConfig("PowerMode", flag);
                if (flag) {
                    //开启高性能模式
                    PowerManagerCtl.getINSTANCE().setCurrentPowerMode(PowerManagerCtl.POWER_MODE_NORMAL);
                } else {
                    PowerManagerCtl.getINSTANCE().setCurrentPowerMode(PowerManagerCtl.POWER_MODE_SLEEP);
                }
                showSettingList(0);
                break;
            case 1:
                flag = ConfigManager.readConfig("ScreenOn", DeviceaFactory.getConfigOpt().isScreenOn());
                flag = !flag;
                ConfigManager.writeConfig("ScreenOn", flag);
                showSettingList(1);
                break;
            case 2:
                break;
            default:
                break;

        }
    }


    /**
     * Every key press restarts the inactivity timer. Volume keys are handled here except on E350
     * devices, which receive them through evenbusFun. PTT down selects the row under the cursor
     * only when menu is false, so a list must first be loaded by a volume key. The key is always
     * passed on to the base class.
     */
    @Override
    public boolean actCall_onKeyDown(int keyCode, KeyEvent event) {
        noOptAutoBackMainByCheckNoOpt();

        if (!UiHelp.isE350Devices()) {
            volumeChange(keyCode, event);
        }
        if (keyCode == NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown && !menu) {
            clickDataItem();
        }
        return super.actCall_onKeyDown(keyCode, event);
    }


    /**
     * In main mode, raises the media level up to maxVolume and speaks the level even at the cap:
     * at 15 of 15 it stays 15 and says 15. In list or settings modes, the first press after entry
     * loads the content and later presses move backward.
     */
    private void processUp() {
        log("==processUp==curModel:" + curModel);
        switch (curModel) {
            case MAINUI:
                if (currentVolume < maxVolume) {
                    currentVolume++;
                    AudioManagerCtl.getInstance(getContext().getApplicationContext()).setMediaVolume(currentVolume, 0);
                }
                TTSProfesstion.addSpeak(String.format(getString(R.string.hint_volume_level), String.valueOf(currentVolume)));
                break;
            case GRPUI:
                if (menu) {
                    // An empty CommonParam draws a blank list while the query runs; the result
                    // arrives in onStateToUICallbackGrp.
                    DrawScreenFactory.getInstall().pShowGroupList(new CommonParam());
                    GWGroupOpt.getInstance().p_QueryGroup();
                    menu = false;
                } else {
                    gotoPrep();
                }
                break;
            case MEMUI:

                if (menu) {
                    DrawScreenFactory.getInstall().pShowMemberList(new CommonParam());
                    // Members are queried for the group joined at this moment; the result arrives
                    // in onStateToUICallbackMem.
                    GWMemOpt.getInstance().p_QueryMember(GWGroupOpt.getInstance().getCurrentGroupGid());
                    menu = false;
                } else {
                    gotoPrep();
                }
                break;
            case SET:
                if (menu) {
                    showSettingList(0);
                    menu = false;
                } else {
                    gotoPrep();
                }
                break;
        }

    }

    /**
     * Mirrors processUp: in main mode it lowers the level to no less than 0, and in lists it moves
     * forward instead of backward.
     */
    private void processDown() {
        log("==processDown==curModel:" + curModel);
        switch (curModel) {
            case MAINUI:
                if (currentVolume > 0) {
                    currentVolume--;
                    AudioManagerCtl.getInstance(getContext().getApplicationContext()).setMediaVolume(currentVolume, 0);
                }
                TTSProfesstion.addSpeak(String.format(getString(R.string.hint_volume_level), String.valueOf(currentVolume)));
                break;
            case GRPUI:

                if (menu) {
                    DrawScreenFactory.getInstall().pShowGroupList(new CommonParam());
                    GWGroupOpt.getInstance().p_QueryGroup();
                    menu = false;
                } else {
                    gotoNext();
                }
                break;
            case MEMUI:

                if (menu) {
                    DrawScreenFactory.getInstall().pShowMemberList(new CommonParam());
                    GWMemOpt.getInstance().p_QueryMember(GWGroupOpt.getInstance().getCurrentGroupGid());
                    menu = false;
                } else {
                    gotoNext();
                }
                break;
            case SET:
                if (menu) {
                    showSettingList(0);
                    menu = false;
                } else {
                    gotoNext();
                }
                break;
        }

    }


    /**
     * Acts on the row under the shared cursor.
     */
    private void clickDataItem() {
        clickHandler(index);
    }


    /**
     * Positions are checked against the cached lists, so out-of-range or negative values do
     * nothing. Choosing the group already joined does nothing, and a join is refused with speech
     * during a temp call. Choosing a member starts a temp call with only that member's uid.
     */
    public void clickHandler(int pos) {
        if (curModel == GRPUI) {
            if (pos < 0 || pos >= mGrpListData.size()) {
                return;
            }
            log("select " + mGrpListData.get(pos).getGname() + " enter");
            GWGroupBean b = mGrpListData.get(pos);

            if (b.getGid() == GWGroupOpt.getInstance().getCurrentGroupGid()) {
                log("have join current group");
            } else if (GWTemCallOpt.getInstance().isTempCall()) {
                String msg = getString(R.string.hint_enter_group_failure) + getString(R.string.hint_cur_tempcall);
                TTSProfesstion.addSpeak(msg);
            } else {
                GWGroupOpt.getInstance().p_JoinGroup(b.getGid());
            }

        } else if (curModel == MEMUI) {
            if (pos < 0 || pos >= mMemListData.size()) {
                return;
            }
            log("select " + mMemListData.get(pos).getName() + " tempcall");
            int[] uuids = new int[]{mMemListData.get(pos).getUid()};
            GWTemCallOpt.getInstance().p_TempCallUsers(uuids, uuids.length);
        } else if (curModel == SET) {
            settingUiEnter();
        } else {
            log("do not deal click");
        }
    }

    /**
     * Delivered on the main thread. Every event wakes the screen first. Key codes 282 and 283 and
     * the volume keys are then handled; other codes only wake the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusFun(NoticeEvenKeyboradEB keyboradEB) {
        int keyCode = keyboradEB.getKeyCode();
        int action = keyboradEB.getAction();

        ScreenWakeUtils.getInstace(AppManager.getApp()).openScreenAndUnLockOnly(true);

        // Key 282: a long press opens settings. On release during a temp call, it calls
        // p_TempCallUsers with a single uid of 0; otherwise it shows the user name, account and
        // app version, or asks the user to log in.
        if (keyCode == 282) {
            ScreenWakeUtils.getInstace().openScreenAndUnLockOnlyNoCheck(true);
            if (action == NoticeEvenKeyboradEB.ACTION_LONG) {
                changeModel(SET);//setting
            } else if (action == NoticeEvenKeyboradEB.ACTION_UP) {

                if (GWTemCallOpt.getInstance().isTempCall()) {
                    GWTemCallOpt.getInstance().p_TempCallUsers(new int[]{0}, 1);
                } else {
                    if (GWLoginOpt.getInstance().hasLoginSuc()) {
                        DrawScreenFactory.getInstall().pShowUser(GWLoginOpt.getInstance().getUName(), GWLoginOpt.getInstance().getLoginAccount(), AppBuildConfig.getAppVersionName(), getContext());
                    } else {
                        TTSProfesstion.addSpeak(R.string.hint_please_login);
                    }
                }

            }

        } else if (keyCode == 283) {
            ScreenWakeUtils.getInstace().openScreenAndUnLockOnlyNoCheck(true);
            // Key 283: release steps modes through changeModel(). A long press starts the version
            // check only in settings mode with the upgrade row under the cursor.
            if (action == NoticeEvenKeyboradEB.ACTION_UP) {
                changeModel();
            } else if (action == NoticeEvenKeyboradEB.ACTION_LONG) {
                if (curModel == SET) {
                    if (index == 2) {
                        checkUpdateVersion();
                    }
                }
            }

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            ScreenWakeUtils.getInstace().openScreenAndUnLockOnlyNoCheck(true);
            log("KeyCode:" + keyCode + ",Action:" + action);
            // On E350 devices volume keys arrive only here. Only ACTION_DOWN is used, and a new
            // KeyEvent is built from the action and key code.
            if (UiHelp.isE350Devices() && action == KeyEvent.ACTION_DOWN) {
                volumeChange(keyCode, new KeyEvent(action, keyCode));
            }


        }
    }


    /**
     * Maps the two volume keys onto processDown and processUp; the event argument is not read.
     */
    private void volumeChange(int keyCode, KeyEvent event) {
        log("==volumeChange==" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            processDown();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            processUp();
        }
    }


}
