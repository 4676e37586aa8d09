/*
 * Subscribes a presenter to login, group and push-to-talk state from SDK singletons and turns each
 * change into view updates, LED signals, tones and spoken hints. When a talk burst ends, it stores
 * the recorded or played voice file as a group chat message. onCreate registers callbacks
 * according to the Param flags, onStart replays the current PTT state without side effects, and
 * onDestroy or a logout unregisters them. Login and group events are posted to the UI thread
 * before handling, while PTT state goes through updateUIByState, which also decides when to save
 * voice. PCM data callbacks feed a level meter, with record data buffered in tempBy and lengthTemp
 * until enough bytes collect.
 */
package com.nordadex.ptt.ui.contracts;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.BasePresenter;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.config.AccountManager;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.data.im.IMConversationBean;
import com.nordadex.ptt.data.im.IMMsgContentDBBean;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWPttOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.GWPttOptContracts;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.PcmData;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.PttStateCBB;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;
import com.gw.poc_sdk.chat.ToneManager;
import com.nordadex.ptt.profession.desktop.DesktopMange;
import com.nordadex.ptt.profession.led.LedControl;
import com.nordadex.ptt.profession.power.ScreenWakeUtils;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaDuplexCallActivity;
import com.nordadex.ptt.utils.GetVoiceDBUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import thc.utils.OtherUtils;

public class PocOptBasePresenterImpl<V extends PocOptBaseContracts.IPocOptBaseView> extends BasePresenter<PocOptBaseContracts.IPocOptBaseView>
        implements PocOptBaseContracts.IPocOptBasePresenter, GWPttOptContracts.OnPttStateCallback, GWPttOptContracts.OnPlayDataCallback, GWPttOptContracts.OnRecordDataCallback {
    /**
     * Type code for savePttVoice: IN marks a played (received) file credited to the current
     * speaker, and OUT a recorded file credited to the logged-in user.
     */
    public static final int IN = 0;
    public static final int OUT = 1;

    /**
     * Set on Speaker_Change and used as the sender name of the next saved IN file, then cleared
     * once that file is stored.
     */
    String currentSpeakerName = null;
    /**
     * Holds up to 3200 bytes of recorded PCM between level readings; updatePcmDb appends here and
     * resets lengthTemp only when it produces a reading.
     */
    byte[] tempBy = new byte[1600 * 2];
    int lengthTemp = 0;
    /**
     * Told when the login drops (setLoginDis) and handed the spoken hint text when a group join
     * succeeds.
     */
    MainPresenterJoinGrpState joinGroupState;

    Param param;

    /**
     * Flags read in onCreate and onLoginCallback. By default the login and group callbacks are
     * registered, PCM data callbacks are not, and login handling includes LEDs, speech and remote
     * account changes.
     */
    public static class Param {
        public boolean hasAddLoginCallback = true;
        /**
         * When true, onLoginCallback skips LEDs, speech and remote credential handling, leaving
         * only view and desktop updates.
         */
        public boolean hasLoginOnlyUI = false;
        public boolean hasAddPttDataCallback = false;
        public boolean hasAddGrpCallback = true;
    }


    public PocOptBasePresenterImpl() {
        param = new Param();
        joinGroupState = new MainPresenterJoinGrpState();
    }

    /**
     * The given Param is stored as is and its fields are read in onCreate, so it must not be null.
     */
    public PocOptBasePresenterImpl(Param param) {
        this.param = param;
        joinGroupState = new MainPresenterJoinGrpState();
    }

    /**
     * Unregisters all three sources so SDK singletons stop calling back into a destroyed view.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        removeLoginCallback();
        removeGroupCallback();
        removePttCallback();
    }

    /**
     * Clearing the field drops the presenter's reference to the registered lambda once it is
     * removed.
     */
    private void removeLoginCallback() {
        GWLoginOpt.getInstance().removeOnToUICallback(onLoginStateCllback);
        onLoginStateCllback = null;
    }

    private void removeGroupCallback() {
        GWGroupOpt.getInstance().removeOnToUICallback(onGroupStateCllback);
        onGroupStateCllback = null;
    }

    private void removePttCallback() {
        GWPttOpt.getInstance().removeOnToUICallback(this);
        // Play and record data callbacks are cleared by setting them to null, whether or not they
        // were added in onCreate.
        GWPttOpt.getInstance().addOnPlayDataCallback(null);
        GWPttOpt.getInstance().addOnRecordDataCallback(null);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        if (param.hasAddLoginCallback)
            addLoginLisenter();
        if (param.hasAddGrpCallback)
            addGrpChangeLisenter();
        // The PTT state callback is registered unconditionally, unlike the PCM data callbacks that
        // depend on hasAddPttDataCallback.
        GWPttOpt.getInstance().addOnToUICallback(this);
        if (param.hasAddPttDataCallback) {
            GWPttOpt.getInstance().addOnPlayDataCallback(this);
            GWPttOpt.getInstance().addOnRecordDataCallback(this);
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        super.onStart(owner);
        PttStateCBB pttStateCBB = GWPttOpt.getInstance().getCurStateCBB();
        int playState = pttStateCBB.getPlatState();
        int recordState = pttStateCBB.getRecordState();
        // Skipped while the temp-call activity is current or the duplex call activity has taken
        // over; hasCallBack false means only view text changes, with no LEDs, tones or voice
        // saving.
        if (GWGlobalStateManage.getInstance().getCurAct() != GWBaseContracts.ActType.ACT_TempCall && !YiDaDuplexCallActivity.hasNavToTemCallActSuc) {
            updateUIByState(playState, recordState, pttStateCBB.getSpeakerName(), false);
        }
    }

    /**
     * Depends on an attached view; callers reach it only after an isAttach check.
     */
    private Context getContext() {
        return getMvpView().iviewGetContext();
    }

    private String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    private boolean hasLoginOnlyUI() {
        return param.hasLoginOnlyUI;
    }

    StateToUIContraces.OnStateToUICallback onLoginStateCllback;
    StateToUIContraces.OnStateToUICallback onGroupStateCllback;

    /**
     * The desktop is refreshed before registering. The lambda is kept in a field so it can be
     * removed later, and each event hops to the UI thread, where getMvpView is read at run time.
     */
    private void addLoginLisenter() {
        DesktopMange.updateLoginStateChange();

        GWLoginOpt.getInstance().addOnToUICallback(onLoginStateCllback = loginState -> doOnUIThread(() -> onLoginCallback(loginState, getMvpView())));
    }

    /**
     * Dispatches on the login state code and is protected so subclasses can extend it. Events that
     * arrive after the view detaches are dropped, and the LED login indicator is refreshed before
     * the state-specific branch runs.
     */
    protected void onLoginCallback(int loginState, PocOptBaseContracts.IPocOptBaseView iView) {
        log("isAttach=" + isAttach() + ",iView;" + (iView == null));
        if (!isAttach() || iView == null) {
            return;
        }

        if (!hasLoginOnlyUI()) LedControl.getInstance().updateLoginState(GWLoginOpt.getInstance().hasLoginSuc());

        // On success the local clock is synced to the server time in the login result before the
        // view is told it is online.
        if (loginState == GWLoginOpt.StateToUI.STATE_Suc) {
            SystemTimeOpt.setServerTime(GWLoginOpt.getInstance().getPocLoginResultEven().getSys_time());

            if (!hasLoginOnlyUI()) DeviceaFactory.getLedControl().onPttOnline();
            iView.iviewLoginState(true, loginState);
            DesktopMange.updateLoginStateChange();
        } else if (loginState == GWLoginOpt.StateToUI.STATE_Kickout) {
            if (!hasLoginOnlyUI()) {
                DeviceaFactory.getLedControl().onPttOffline();
                if (GWLoginOpt.getInstance().hasKickoutWebCmdKill()) {
                    TTSProfesstion.addSpeak(R.string.hint_loging_yaobi);
                } else {
                    TTSProfesstion.addSpeak(R.string.hint_loging_otherterminals);
                }
            }
            if (joinGroupState != null)
                joinGroupState.setLoginDis(true);
            iView.iviewLoginState(false, loginState);
            DesktopMange.updateLoginStateChange();
        } else if (loginState == GWLoginOpt.StateToUI.STATE_RemoteAccount) {
            if (!hasLoginOnlyUI()) {
                String c_usr = GWLoginOpt.getInstance().getPocLoginResultEven().getNew_usr();
                String c_pwd = GWLoginOpt.getInstance().getPocLoginResultEven().getNew_pwd();
                String d_pwd = GWLoginOpt.getInstance().getPocLoginResultEven().getApwd();
                log("remote change account=" + c_usr);
                if (AccountManager.execRemoteAccount(c_usr, c_pwd, d_pwd) == 0) {
                    GWLoginOpt.getInstance().pLogin(c_usr, c_pwd);
                } else
                    GWLoginOpt.getInstance().pLoginDelayed(MyApp.getAccount(), MyApp.getPassword());
            }
        } else if (loginState == GWLoginOpt.StateToUI.STATE_RemoteAgent) {
            if (!hasLoginOnlyUI()) {
                String oapwd = GWLoginOpt.getInstance().getPocRemotePwd().getOapwd();
                String napwd = GWLoginOpt.getInstance().getPocRemotePwd().getNapwd();
                log("remote change agent password");
                AccountManager.execRemoteAgent(oapwd, napwd);
            }
        } else if (loginState == GWLoginOpt.StateToUI.STATE_RemoteSuper) {
            if (!hasLoginOnlyUI()) {
                String spwd = GWLoginOpt.getInstance().getPocRemotePwd().getSpwd();
                AccountManager.getInstance().writeSpassword(spwd);
            }
        } else if (loginState == GWLoginOpt.StateToUI.STATE_Ing) {
            if (!hasLoginOnlyUI()) DeviceaFactory.getLedControl().onPttOffline();
            if (joinGroupState != null)
                joinGroupState.setLoginDis(true);
            iView.iviewLoginState(false, loginState);
            DesktopMange.updateLoginStateChange();
        } else if (loginState == GWLoginOpt.StateToUI.STATE_LoginOut) {
            onLoginOut();
        } else if (loginState == GWLoginOpt.StateToUI.STATE_Dis) {
            if (!hasLoginOnlyUI()) DeviceaFactory.getLedControl().onPttOffline();
            iView.iviewLoginState(false, loginState);
            if (joinGroupState != null)
                joinGroupState.setLoginDis(true);
            DesktopMange.updateLoginStateChange();
        }
    }

    /**
     * Afterwards no login, group or PTT events reach this presenter until onCreate runs again.
     */
    protected void onLoginOut() {
        removeLoginCallback();
        removePttCallback();
        removeGroupCallback();

    }

    /**
     * The desktop group name is primed with the current group before any group event arrives.
     */
    private void addGrpChangeLisenter() {
        DesktopMange.updateGroupName(GWGroupOpt.getInstance().getCurrentGroupNm());

        GWGroupOpt.getInstance().addOnToUICallback(onGroupStateCllback = groupState -> doOnUIThread(() -> onGroupCallback(groupState, getMvpView())));
    }

    /**
     * Only Group_JoinSuc is acted on; other codes are just logged. The hint passed to
     * joinGroupState is the enter-group string followed by the group name.
     */
    private void onGroupCallback(int groupState, PocOptBaseContracts.IPocOptBaseView iView) {
        log("==GWGroupOpt=On==" + groupState + ",isAttach:" + isAttach() + ",iView:" + (iView == null));
        if (!isAttach() || iView == null) {
            return;
        }

        if (groupState == GWGroupOpt.StateToUI.Group_JoinSuc) {

            iView.iviewGroupChange();
            String groupName = GWGroupOpt.getInstance().getCurrentGroupNm();
            DesktopMange.updateGroupName(groupName);
            if (joinGroupState != null)
                joinGroupState.setJoinGroupToTTS(getString(R.string.hint_enterjoin_group) + groupName);
        }
    }

    /**
     * Live SDK updates pass hasCallBack true, so LEDs, tones and voice saving happen, with the
     * same temp-call suppression as onStart.
     */
    @Override
    public void onPttStateCallback(PttStateCBB pttStateCBB) {
        if (!isAttach() ) {
            return;
        }
        log("===onPttStateCallback==" + pttStateCBB.toString());
        int playState = pttStateCBB.getPlatState();
        int recordState = pttStateCBB.getRecordState();


        if (GWGlobalStateManage.getInstance().getCurAct() != GWBaseContracts.ActType.ACT_TempCall && !YiDaDuplexCallActivity.hasNavToTemCallActSuc) {
            updateUIByState(playState, recordState, pttStateCBB.getSpeakerName(), true);
        }
    }

    private void openScreen() {
        //开启屏幕
        ScreenWakeUtils.getInstace(getContext()).openScreenAndUnLockOnly(true)
        ;
    }

    /**
     * Speaker_Change wins and returns early, skipping voice saving. Otherwise the record state is
     * checked before the play state. View code 1 means someone is talking and 2 means idle.
     * Example: MicFailure with PLAY_None shows the failure message, then on a live callback ends
     * the LEDs, plays the lost-mic tone and sends idle.
     */
    private void updateUIByState(int playState, int recordState, String speakerName, boolean hasCallBack) {
        if (!isAttach()) {
            return;
        }
        LogHelpSDKOpt.logAndroid("===updateUIByState==playState:" + playState + ",recordState:" + recordState);

        if (playState == GWPttOptContracts.PttState.Speaker_Change) {
            openScreen();

            sendIViewPttState(1, speakerName);
            currentSpeakerName = speakerName;
            return;
        } else {
            if (recordState == GWPttOptContracts.PttState.RECORD_MicIng) {
                sendIViewPttState(1, getString(R.string.local_equipment_speak));
            } else if (recordState == GWPttOptContracts.PttState.RECORD_Open) {
                sendIViewPttState(1, getString(R.string.local_equipment_speak));
                if (hasCallBack)
                    DeviceaFactory.getLedControl().onPttRecordStart();
                TTSProfesstion.stopSpeak();
            } else if (recordState == GWPttOptContracts.PttState.RECORD_MicFailure) {

                // The failure message is suppressed only during a temp call whose status is 3.
                if (!GWTemCallOpt.getInstance().isTempCall() || GWTemCallOpt.getInstance().getTempStatus() != 3) {
                    getMvpView().iviewShowMsg(getString(R.string.hint_ptt_request_mic_failure));
                }
                if (playState == GWPttOptContracts.PttState.PLAY_None) {
                    if (hasCallBack) {
                        DeviceaFactory.getLedControl().onPttPlayEnd();
                        DeviceaFactory.getLedControl().onPttRecordEnd();
                        ToneManager.getInstance().playToneMemLostMic();
                    }
                    sendIViewPttState(2, getString(R.string.hint_Idle_waiting));
                }
            } else if (playState == GWPttOptContracts.PttState.PLAY_Open) {
                if (hasCallBack) {
                    ToneManager.getInstance().playToneMemGetMic();
                    DeviceaFactory.getLedControl().onPttPlayStart();
                }
                TTSProfesstion.stopSpeak();

            } else if (playState != GWPttOptContracts.PttState.PLAY_Write) {
                if (hasCallBack) {
                    DeviceaFactory.getLedControl().onPttPlayEnd();
                    DeviceaFactory.getLedControl().onPttRecordEnd();
                    ToneManager.getInstance().playToneMemLostMic();
                }
                sendIViewPttState(2, getString(R.string.hint_Idle_waiting));
            }
        }
        //保存语音
        if (hasCallBack && DeviceaFactory.getConfigOpt().isNeedSaveVoice()) {
            // Reached for every state except Speaker_Change, and only for live callbacks when the
            // device config asks for saved voice. Play end stores the received file as IN and
            // record end stores the recorded file as OUT.
            if (playState == GWPttOptContracts.PttState.PLAY_None) {
                String path = GWPttOpt.getInstance().getPlayFilePath();
                log("play end file path=" + path);
                if (!TextUtils.isEmpty(path)) {
                    savePttVoice(IN, path);
                    // Clearing the path stops the same file from being saved again on a later
                    // PLAY_None callback.
                    GWPttOpt.getInstance().setPlayFilePath(null);
                    currentSpeakerName = null;
                }
            }

            if (recordState == GWPttOptContracts.PttState.RECORD_None) {
                String path = GWPttOpt.getInstance().getRecordFilePath();
                log("record end file path=" + path);
                if (!TextUtils.isEmpty(path)) {
                    savePttVoice(OUT, path);
                    GWPttOpt.getInstance().setRecordFilePath(null);
                }
            }
        }
    }


    /**
     * Attachment is checked again inside the posted task because the view may detach before it
     * runs.
     */
    private void sendIViewPttState(int state, String spName) {
        doOnUIThread(true,() -> {
            if (!isAttach()) {
                return;
            }
            DesktopMange.updateSpeakerState(spName);
            getMvpView().iviewPttState(state, spName);
        });
    }

    /**
     * Duration comes from file size with integer division at each step. For example, 16000 bytes
     * gives 16000/320=50, 50*20=1000 and 1000/1000=1 second, so it is kept; 15999 bytes gives
     * 49*20=980 and 980/1000=0, so it is deleted. A missing file has length 0 and returns without
     * deleting anything.
     */
    private void savePttVoice(int type, String path) {


        File voice = new File(path);
        Long fileLen = 0L;
        if (voice.exists()) {
            fileLen = voice.length();
        }
        // duration in seconds, 320 bytes per 20 ms
        Long time = fileLen / 320 * 20 / 1000;
        log("filelen1=" + fileLen);

        if (time < 1) {
            if (voice.exists())
                voice.delete();
            return;
        }

        // During a temp call the file is deleted instead of being stored as a chat message.
        if (!GWTemCallOpt.getInstance().isTempCall()) {
            // Builds a group PTT voice message aimed at the current group with the file path and
            // its seconds. It is saved under the logged-in user, the conversation is updated, and
            // both beans are posted on EventBus for listeners to refresh.
            MsgIMContentBean msgBean = new MsgIMContentBean();
            msgBean.setTime(SystemTimeOpt.currentTimeSecondSync());
            msgBean.setMsgType(YDContracts.MsgType.MSG_TYPE_PTT_Voice);
            if (type == IN) {
                msgBean.setSendId(GWPttOpt.getInstance().getCurSpeakerId());
                msgBean.setSendName(nullToEmpty(currentSpeakerName));
                msgBean.setSendUType(YDContracts.MsgUserType.USER_TYPE_User);
            } else if (type == OUT) {
                msgBean.setSendId(GWLoginOpt.getInstance().getUId());
                msgBean.setSendName(nullToEmpty(GWLoginOpt.getInstance().getUName()));
                msgBean.setSendUType(YDContracts.MsgUserType.USER_TYPE_User);
            } else {
                msgBean.setSendId(GWLoginOpt.getInstance().getUId());
                msgBean.setSendName(nullToEmpty(GWLoginOpt.getInstance().getUName()));
                msgBean.setSendUType(YDContracts.MsgUserType.USER_TYPE_User);
            }
            msgBean.setContent("");
            msgBean.setReceiveId(String.valueOf(GWGroupOpt.getInstance().getCurrentGroupGid()));
            msgBean.setReceiveName(nullToEmpty(GWGroupOpt.getInstance().getCurrentGroupNm()));
            msgBean.setReceiveUType(YDContracts.MsgUserType.USER_TYPE_Group);
            msgBean.setGid(String.valueOf(GWGroupOpt.getInstance().getCurrentGroupGid()));

            msgBean.setgName(GWGroupOpt.getInstance().getCurrentGroupNm());
            msgBean.setUrl(path);

            msgBean.setPlayTimer(time.intValue());
            IMMsgContentDBBean curMsgBean = IMDaoHelp.saveChatRecord(GWLoginOpt.getInstance().getUId(), msgBean);
            IMConversationBean conBean = IMDaoHelp.updateConvBean(curMsgBean);

            EventBus.getDefault().post(curMsgBean);
            EventBus.getDefault().post(conBean);
        } else {
            voice.delete();
        }
    }

    /**
     * -99 means no reading. Type 1 (play) measures each chunk, and type 2 (record) accumulates
     * until at least 1600 bytes (40*20*2). For example, 640-byte chunks give 640 and 1280 with no
     * reading, then 1920 gives a reading over all 1920 bytes. An exception leaves -99. The type
     * codes here differ from IN and OUT.
     */
    private double updatePcmDb(int type, byte[] data, int length) {
        double db = -99;
        try {
            if (type == 1) {
                db = OtherUtils.numberFormatEasy(GetVoiceDBUtils.getVoiceDB(data, length), 0);
            } else if (type == 2) {
                System.arraycopy(data, 0, tempBy, lengthTemp, length);
                lengthTemp += length;
                if (lengthTemp >= 40 * 20 * 2) {
                    db = OtherUtils.numberFormatEasy(GetVoiceDBUtils.getVoiceDB(tempBy, lengthTemp), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reset runs for either type, so a play reading also discards partly accumulated
        // record bytes.
        if (db != -99)
            lengthTemp = 0;

        return db;
    }

    /**
     * Called by the SDK, and the reading goes to the view without a UI-thread hop.
     */
    @Override
    public void onPlayDataCallback(PcmData pcmData) {
        if (!isAttach()) {
            return;
        }
        double temDb = updatePcmDb(1, pcmData.getData(), pcmData.getLength());
        if (temDb != -99) {
            getMvpView().iviewReportPcm(temDb);
        }
    }

    /**
     * Record chunks yield a reading only once the buffer threshold in updatePcmDb is reached.
     */
    @Override
    public void onRecordDataCallback(PcmData pcmData) {
        if (!isAttach()) {
            return;
        }
        double temDb = updatePcmDb(2, pcmData.getData(), pcmData.getLength());
        if (temDb != -99) {
            getMvpView().iviewReportPcm(temDb);
        }
    }

    /**
     * Keeps message name fields non-null when the SDK has no name.
     */
    private String nullToEmpty(String data) {
        if (data == null)
            return "";
        return data;
    }
}
