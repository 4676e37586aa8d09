package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.gw.poc_sdk.chat.pojo.MemberBean;
import com.gw.poc_sdk.chat.pojo.PocTempCallOnBean;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.data.db.MajorDispatchDaoHelp;
import com.nordadex.ptt.data.im.IMConversationBean;
import com.nordadex.ptt.data.im.IMMsgContentDBBean;
import com.nordadex.ptt.data.pojo.MajorDispatchPojo;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWMeetingOpt;
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.GWPttOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.GWPttOptContracts;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.PttStateCBB;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.gw.poc_sdk.chat.ToneManager;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui_custom.yida.ptt.E700PttOpt;
import com.nordadex.ptt.ui_custom.yida.ptt.YiDaPttListenerOpt;
import com.nordadex.ptt.ui_custom.yida.view.YiDaPttBottomView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import thc.utils.DateUtils;
import thc.utils.threadlib.ThreadUtils;

/**
 * Screen for one temporary call, either a one-to-one call or a temporary group, and either placed
 * from here or already incoming. Only one instance can be opened at a time, because of the static
 * flag below.
 */
public class TempCallActivity extends GWBaseActivity implements YiDaPttBottomView.OnBottomClickListener, GWPttOptContracts.OnPttStateCallback {
    public static final int IN = 0;
    public static final int OUT = 1;
    private static String TYPE_KEY = "CallType";
    private static String TMPGRP = "TmpGrp";
    private static int TYPE_CALL = 1;
    private static int TYPE_OnCALL = 2;
    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;
    @BindView(R.id.viewRemoteNames)
    TextView viewRemoteNames;
    @BindView(R.id.viewSpeakState)
    TextView viewSpeakState;
    @BindView(R.id.viewYiDaPttBottomView)
    YiDaPttBottomView viewYiDaPttBottomView;
    StateToUIContraces.OnStateToUICallback callbackTempCall;
    StateToUIContraces.OnStateToUICallback callbackMeetingCall;
    boolean tmpGrp = false;
    /**
     * Set by both navToAct methods and cleared only in release(). While it is true, further
     * navigation requests are dropped without any feedback.
     */
    static boolean hasNavToTemCallActSuc = false;

    public static void navToActCall(Context c, GWMemberBean member, boolean IsTmpGrp) {
        ArrayList<GWMemberBean> memberBeans = new ArrayList<>();
        memberBeans.add(member);
        navToActCall(c, memberBeans, IsTmpGrp);
    }


    /**
     * For an outgoing call (TYPE_CALL) in the non-group path, the list must hold at least one
     * member, because initComponents reads element 0 for the call name.
     */
    public static void navToActCall(Context c, ArrayList<GWMemberBean> memberBeans, boolean IsTmpGrp) {
        if (hasNavToTemCallActSuc)
            return;
        hasNavToTemCallActSuc = true;
        Intent itt = new Intent(c, TempCallActivity.class);
        itt.putExtra(TYPE_KEY, TYPE_CALL);
        itt.putExtra(TMPGRP, IsTmpGrp);
        itt.putParcelableArrayListExtra("MemberList", memberBeans);
        c.startActivity(itt);
    }

    /**
     * Incoming calls carry no member list. The name shown comes from GWTemCallOpt.
     */
    public static void navToActOnCall(Context c, boolean IsTmpGrp) {
        if (hasNavToTemCallActSuc)
            return;
        hasNavToTemCallActSuc = true;
        Intent itt = new Intent(c, TempCallActivity.class);
        itt.putExtra(TYPE_KEY, TYPE_OnCALL);
        itt.putExtra(TMPGRP, IsTmpGrp);
        c.startActivity(itt);
    }


    /**
     * A double back press also hangs up, after the base handling.
     */
    @Override
    protected void backDoubleClickCall() {
        super.backDoubleClickCall();
        hangup();
    }

    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_doubleCallback;
    }

    @Override
    protected int getCurActType() {
        return GWBaseContracts.ActType.ACT_TempCall;
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }

    @Override
    protected int getContentLayout() {
        // These window flags let the call screen wake the device, show over the keyguard and stay
        // on while the call is open.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON// 这是有灭屏状态时点亮屏幕
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        return R.layout.activity_temp_call;
    }

    @Override
    protected void release() {
        // The order of these steps matters. The callbacks and PTT keys are detached, and the flag
        // is cleared so a later call can open this screen. The PCM saving that initComponents
        // switched off for group calls is then restored from config.
        super.release();
        viewSpeakState = null;
        stopTime();
        removeCallCBack();
        hasNavToTemCallActSuc = false;
        remoPttLisenter();
        GWPttOpt.getInstance().setSavePcm(DeviceaFactory.getConfigOpt().isNeedSaveVoice());
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        viewAppTopView.setLeftImg(R.mipmap.ic_temp_voice_hangup);
        viewAppTopView.setViewBg(R.color.main_tab_background);
        setRemoteNames("");
        viewAppTopView.setLeftClick(v -> TempCallActivity.this.hangup());
        viewSpeakState.setText("");
        viewAppTopView.setTopTitle(R.string.hint_Idle_waiting);
        viewYiDaPttBottomView.hideLeftView();
        viewYiDaPttBottomView.hideRightView();
        viewYiDaPttBottomView.setOnBottomClickListener(this);
        startTimer();
        addPttLisenter();
        // The callbacks are registered before the call request below, so any state change it
        // triggers finds a listener.
        addTempCallCBack();
        Bundle bundle = getIntent().getExtras();
        // When the extra is missing, the screen is treated as an incoming call.
        int TempCallActType = bundle.getInt(TYPE_KEY, TYPE_OnCALL);
        tmpGrp = bundle.getBoolean(TMPGRP);
        if (tmpGrp) {
            // Group calls turn off PCM saving for as long as this screen lives.
            GWPttOpt.getInstance().setSavePcm(false);
            addMeetingCallCBack();
            if (TempCallActType == TYPE_CALL) {
                ArrayList<GWMemberBean> memberBeans = bundle.getParcelableArrayList("MemberList");
                int[] memberArr = new int[memberBeans.size()];
                for (int i = 0; i < memberBeans.size(); i++) {
                    memberArr[i] = memberBeans.get(i).getUid();
                }

                GWMeetingOpt.getInstance().pCreateHalf(memberArr, memberArr.length);
            } else if (TempCallActType == TYPE_OnCALL) {
                setRemoteNames(GWTemCallOpt.getInstance().getTempCallName());
            }
        } else {
            if (TempCallActType == TYPE_CALL) {
                ArrayList<GWMemberBean> memberBeans = bundle.getParcelableArrayList("MemberList");
                int[] memberArr = new int[memberBeans.size()];
                for (int i = 0; i < memberBeans.size(); i++) {
                    memberArr[i] = memberBeans.get(i).getUid();
                }
                GWTemCallOpt.getInstance().p_TempCallUsers(memberArr, memberArr.length);
                GWTemCallOpt.getInstance().setTempCallName(memberBeans.get(0).getName());
            } else if (TempCallActType == TYPE_OnCALL) {
                setRemoteNames(GWTemCallOpt.getInstance().getTempCallName());
            }
        }

    }

    private void setRemoteNames() {
        setRemoteNames("");
    }

    private void setRemoteNames(String names) {
        if (viewRemoteNames != null) {
            viewRemoteNames.setText(names);
        }
    }

    /**
     * Called on the UI thread when a callback reports state 1. For a group, names are joined with
     * a trailing space each. Otherwise the member list is only logged, and the stored call name is
     * shown.
     */
    final void updateCallMember() {
        if (tmpGrp) {
            TTSProfesstion.addSpeak(getString(R.string.enter) +
                    getString(R.string.title_TempGrp));
            ArrayList<MemberBean> memberBeans = GWMeetingOpt.getInstance().getMember();
            String showMem = "";
            for (int i = 0; i < memberBeans.size(); i++) {
                showMem += (memberBeans.get(i).getName() + " ");
            }
            setRemoteNames(showMem);
            return;
        } else {
            TTSProfesstion.addSpeak(getString(R.string.enter) + getString(R.string.title_TalkbackSoundActivity));
            ArrayList<PocTempCallOnBean.UidsBean> uidsBeans = GWTemCallOpt.getInstance().getTempCallUserList();
            log("temp Call Member Size " + uidsBeans.size() + " , but result not name ,so no show all member");
            for (PocTempCallOnBean.UidsBean bean : uidsBeans) {
                int uid = bean.getUid();
                GWMemberBean gwMemberBean = GWMemOpt.getInstance().findMemByUID(uid);
                log("=updateTempCallMember==gwName:" + (gwMemberBean == null ? "null" : gwMemberBean.getName()));
            }
            String calledName = GWTemCallOpt.getInstance().getTempCallName();
            log("calledName:" + calledName);
            setRemoteNames(calledName);
        }
    }

    private void removeCallCBack() {
        GWPttOpt.getInstance().removeOnToUICallback(this);
        GWTemCallOpt.getInstance().removeOnToUICallback(callbackTempCall);
        GWMeetingOpt.getInstance().removeOnToUICallback(callbackMeetingCall);
    }

    /**
     * Group states: 1 refreshes the members, 2 closes the screen, and 3 shows a failure toast and
     * then closes. Any other value is ignored.
     */
    protected void addMeetingCallCBack() {
        callbackMeetingCall = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                if (state == GWMeetingOpt.StateToUI.ENTER_DUPLEXCALL) {
                    runOnUiThread(() -> updateCallMember());
                } else if (state == GWMeetingOpt.StateToUI.LEAVE_DUPLEXCALL) {
                    finish();
                } else if (state == GWMeetingOpt.StateToUI.DUPLEXCALL_ERR) {
                    showToast(R.string.hint_temp_call_create_failure);
                    finish();
                }
            }
        };
        GWMeetingOpt.getInstance().addOnToUICallback(callbackMeetingCall);
    }

    /**
     * This adds state 7, which also closes the screen, on top of the group handling. The PTT state
     * callback is attached here as well.
     */
    protected void addTempCallCBack() {
        GWPttOpt.getInstance().addOnToUICallback(this);
        callbackTempCall = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                if (state == GWTemCallOpt.StateToUI.ENTER_TEMPCALL) {
                    runOnUiThread(() -> updateCallMember());
                } else if (state == GWTemCallOpt.StateToUI.LEAVE_TEMPCALL) {
                    finish();
                } else if (state == GWTemCallOpt.StateToUI.TEMPCALL_ERR) {
                    showToast(R.string.hint_temp_call_create_failure);
                    finish();
                } else if (state == GWTemCallOpt.StateToUI.TEMPCALL_ERR_LOGOUT) {
                    finish();
                }
            }
        };
        GWTemCallOpt.getInstance().addOnToUICallback(callbackTempCall);
    }

    @Override
    public void onBottomPtt(int action) {
        // Action 1 is a press and 0 is a release. Any other action is ignored.
        if (action == 1) {
            PocManagerHelp.getInstance().pttDown(false);
        } else if (action == 0) {
            PocManagerHelp.getInstance().pttUp();
        }
    }

    @Override
    public void onPttStateCallback(PttStateCBB bean) {
        /**play表示持续播放语音数据
         record表示持续录制语音数据*/
        updateUIByState(bean.getPlatState(), bean.getRecordState(), bean.getSpeakerName());
    }

    /***
     * @param platState 播放状态
     * @param recordState 录制状态
     * @param speakerName 说话人名称
     */
    private void updateUIByState(int platState, int recordState, String speakerName) {

        // When platState is 16, it wins over every record state and returns early, so no voice
        // file is saved on that callback.
        if (platState == GWPttOptContracts.PttState.Speaker_Change) {
            iviewPttState(1, speakerName);
            return;
        }
        // Record states are checked before play states. A callback that carries both is handled by
        // its record state only. A platState of 30 leaves the UI unchanged.
        if (recordState == GWPttOptContracts.PttState.RECORD_MicIng) {
            iviewPttState(1, getString(R.string.local_equipment_speak));
        } else if (recordState == GWPttOptContracts.PttState.RECORD_Open) {
            iviewPttState(1, getString(R.string.local_equipment_speak));
            DeviceaFactory.getLedControl().onPttRecordStart();
            TTSProfesstion.stopSpeak();
        } else if (recordState == GWPttOptContracts.PttState.RECORD_MicFailure) {
            runOnUiThread(() -> showToast(R.string.hint_ptt_request_mic_failure));
            if (platState == GWPttOptContracts.PttState.PLAY_None) {
                DeviceaFactory.getLedControl().onPttPlayEnd();
                DeviceaFactory.getLedControl().onPttRecordEnd();
                ToneManager.getInstance().playToneMemLostMic();
                iviewPttState(2, getString(R.string.hint_Idle_waiting));
            }
        } else if (platState == GWPttOptContracts.PttState.PLAY_Open) {
            ToneManager.getInstance().playToneMemGetMic();
            DeviceaFactory.getLedControl().onPttPlayStart();
            TTSProfesstion.stopSpeak();
        } else if (platState != GWPttOptContracts.PttState.PLAY_Write) {
            DeviceaFactory.getLedControl().onPttPlayEnd();
            DeviceaFactory.getLedControl().onPttRecordEnd();
            ToneManager.getInstance().playToneMemLostMic();
            iviewPttState(2, getString(R.string.hint_Idle_waiting));
        }
        // Saving happens after the UI update. Each path is cleared once saved, so a repeated end
        // callback does not store the same file twice.
        if (DeviceaFactory.getConfigOpt().isNeedSaveVoice()) {
            if (platState == GWPttOptContracts.PttState.PLAY_None) {
                String filePath = GWPttOpt.getInstance().getPlayFilePath();
                log("play end file path=" + filePath);
                if (filePath != null && !filePath.equals("")) {
                    savePttVoice(IN, filePath);
                    GWPttOpt.getInstance().setPlayFilePath(null);
                }
            }
            if (recordState == GWPttOptContracts.PttState.RECORD_None) {
                String filePath = GWPttOpt.getInstance().getRecordFilePath();
                log("record end file path=" + filePath);
                if (filePath != null && !filePath.equals("")) {
                    savePttVoice(OUT, filePath);
                    GWPttOpt.getInstance().setRecordFilePath(null);
                }
            }
        }

    }

    /**
     * Duration uses 320 bytes per 20 ms, with integer division. For example, 16000 bytes gives
     * 16000/320*20/1000 = 1 s, while 15999 bytes gives 0 s and the file is deleted. A missing file
     * counts as 0 bytes.
     */
    private void savePttVoice(int type, String filePath) {
        File file = new File(filePath);
        long filelen = 0;
        if (file.exists()) {
            filelen = file.length();
        }
        // 按每320字节20毫秒换算时长（秒）
        long playTime = filelen / 320 * 20 / 1000;
        log("filelen1=" + filelen);
        if (playTime < 1) {
            if (file.exists())
                file.delete();
            return;
        }
        // The file is kept only while a temp call is active with status 0. Otherwise it is deleted
        // and nothing is recorded.
        if (GWTemCallOpt.getInstance().isTempCall()) {
            if (GWTemCallOpt.getInstance().getTempStatus() == 0) {
                MsgIMContentBean msgBeanPtt = new MsgIMContentBean();
                msgBeanPtt.setTime(SystemTimeOpt.currentTimeSecondSync());
                msgBeanPtt.setMsgType(YDContracts.MsgType.MSG_TYPE_PTT_Voice);
                // For IN, the remote party is the sender. OUT and any other type make the local
                // user the sender. The remote side gets UType 1 and a dispatch id when a dispatch
                // record is bound to its id, and 0 otherwise.
                if (type == IN) {
                    //发送者的Id , 下面的是接收者Id
                    msgBeanPtt.setSendId(String.valueOf(GWTemCallOpt.getInstance().getTempCallId()));
                    msgBeanPtt.setSendName(GWTemCallOpt.getInstance().getTempCallName());
                    msgBeanPtt.setReceiveId(GWLoginOpt.getInstance().getUId());
                    msgBeanPtt.setReceiveName(GWLoginOpt.getInstance().getUName());
                    MajorDispatchPojo dispatchPojo = MajorDispatchDaoHelp.queryPojoByBindingId(msgBeanPtt.getSendId());
                    if (dispatchPojo != null) {
                        msgBeanPtt.setDispatchId(dispatchPojo.getId());
                        msgBeanPtt.setSendUType(YDContracts.MsgUserType.USER_TYPE_Dispatch);
                    } else {
                        msgBeanPtt.setSendUType(YDContracts.MsgUserType.USER_TYPE_User);
                    }
                    msgBeanPtt.setReceiveUType(YDContracts.MsgUserType.USER_TYPE_User);
                } else if (type == OUT) {
                    msgBeanPtt.setSendId(GWLoginOpt.getInstance().getUId());
                    msgBeanPtt.setSendName(GWLoginOpt.getInstance().getUName());
                    msgBeanPtt.setSendUType(YDContracts.MsgUserType.USER_TYPE_User);
                    msgBeanPtt.setReceiveId(String.valueOf(GWTemCallOpt.getInstance().getTempCallId()));
                    msgBeanPtt.setReceiveName(GWTemCallOpt.getInstance().getTempCallName());
                    MajorDispatchPojo dispatchPojo = MajorDispatchDaoHelp.queryPojoByBindingId(msgBeanPtt.getReceiveId());
                    if (dispatchPojo != null) {
                        msgBeanPtt.setDispatchId(dispatchPojo.getId());
                        msgBeanPtt.setReceiveUType(YDContracts.MsgUserType.USER_TYPE_Dispatch);
                    } else {
                        msgBeanPtt.setReceiveUType(YDContracts.MsgUserType.USER_TYPE_User);
                    }
                } else {
                    msgBeanPtt.setSendId(GWLoginOpt.getInstance().getUId());
                    msgBeanPtt.setSendName(GWLoginOpt.getInstance().getUName());
                    msgBeanPtt.setSendUType(YDContracts.MsgUserType.USER_TYPE_User);
                    msgBeanPtt.setReceiveId(String.valueOf(GWTemCallOpt.getInstance().getTempCallId()));
                    msgBeanPtt.setReceiveName(GWTemCallOpt.getInstance().getTempCallName());
                    MajorDispatchPojo dispatchPojo = MajorDispatchDaoHelp.queryPojoByBindingId(msgBeanPtt.getReceiveId());
                    if (dispatchPojo != null) {
                        msgBeanPtt.setDispatchId(dispatchPojo.getId());
                        msgBeanPtt.setReceiveUType(YDContracts.MsgUserType.USER_TYPE_Dispatch);
                    } else {
                        msgBeanPtt.setReceiveUType(YDContracts.MsgUserType.USER_TYPE_User);
                    }
                }
                msgBeanPtt.setContent("");
                msgBeanPtt.setGid("");
                msgBeanPtt.setgName("");
                msgBeanPtt.setUrl(filePath);
                msgBeanPtt.setPlayTimer((int) playTime);

                // The saved record and the updated conversation are both posted on EventBus.
                // Listeners receive the record first.
                IMMsgContentDBBean imMsgContentBean = IMDaoHelp.saveChatRecord(GWLoginOpt.getInstance().getUId(), msgBeanPtt);
                IMConversationBean convLa = IMDaoHelp.updateConvBean(imMsgContentBean);

                EventBus.getDefault().post(imMsgContentBean);
                EventBus.getDefault().post(convLa);
            } else {
                file.delete();
            }
        } else {
            file.delete();
        }
    }

    /**
     * @param opt_state 1说话 2显示Idle_waiting
     */
    public void iviewPttState(int opt_state, String textInfo) {
        // release() nulls viewSpeakState, so this check stops UI updates after the screen is gone.
        // A null textInfo is shown as the text "null".
        if (viewSpeakState == null) return;
        runOnUiThread(() -> {
            if (viewAppTopView == null) return;
            viewAppTopView.setTopTitle(String.valueOf(textInfo));
        });
    }

    private void hangup() {
        // Hang-up is sent one second later on ThreadUtils. The group path calls pQuitHalf. The
        // other path re-sends p_TempCallUsers with the single uid 0.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tmpGrp) {
                    GWMeetingOpt.getInstance().pQuitHalf();
                } else {
                    GWTemCallOpt.getInstance().p_TempCallUsers(new int[]{0}, 1);
                }
            }
        }, 1000);
    }

    Disposable disposables;

    // 每秒刷新通话时长
    private void startTimer() {
        // interval emits 0 after the first second, so the shown time is one less than the seconds
        // elapsed. For example, after 5 s it shows tick 4.
        disposables = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {

                    if (viewAppTopView != null) {
                        viewAppTopView.setTopRightTx(
                                DateUtils.intToTimer(tick.intValue()));
                    }
                });
    }

    private void stopTime() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }


    YiDaPttListenerOpt yiDaPttListenerOpt;

    /**
     * The listener is paused and then destroyed, mirroring the create-then-resume order in
     * addPttLisenter.
     */
    public void remoPttLisenter() {
        if (yiDaPttListenerOpt != null) {
            yiDaPttListenerOpt.onPause(this);
            yiDaPttListenerOpt.onDestroy(this);
            yiDaPttListenerOpt = null;
        }
        E700PttOpt.getInstance().onResume(null);
    }

    public void addPttLisenter() {
        yiDaPttListenerOpt = new YiDaPttListenerOpt();
        // The hardware PTT key triggers the same pttDown(false) and pttUp as the on-screen button.
        yiDaPttListenerOpt.setOnPttCallback(new YiDaPttListenerOpt.OnPttCallback() {
            @Override
            public void onPTTKeyDown() {
                PocManagerHelp.getInstance().pttDown(false);
            }

            @Override
            public void onPTTKeyUp() {
                PocManagerHelp.getInstance().pttUp();
            }
        });
        yiDaPttListenerOpt.onCreate(this);
        yiDaPttListenerOpt.onResume(this);
    }
}
