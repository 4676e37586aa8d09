/*
 * Runs the full-screen two-way call screen, either placing a new duplex call to one member or
 * attaching to a call that already exists. The static navigation helpers start it at most once
 * until release() clears the shared flag. Setup registers three listeners: meeting state,
 * temporary-call state and PTT state. The meeting and temporary-call listeners close the screen
 * when the call ends or fails. The layout switches between a SIP mode, where the bottom button is
 * push-to-talk, and a normal mode with hang-up and mute controls, and a one-second timer shows the
 * elapsed call time in the top bar.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.gw.poc_sdk.chat.pojo.MemberBean;
import com.gw.poc_sdk.chat.pojo.PocTempCallOnBean;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.poc_sdkoperation.GWMeetingOpt;
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.GWPttOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.GWPttOptContracts;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.AudioManagerCtl;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.gw.poc_sdk.chat.ToneManager;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaPttBottomView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import thc.utils.DateUtils;

public class YiDaDuplexCallActivity extends GWBaseActivity {


    public static final int MEMBER_CALL = 0;
    public static final int DISPATCH_CALL = 1;

    /**
     * Intent extra key and its two values: TYPE_CALL tells initComponents to create the duplex
     * call itself, while TYPE_OnCALL means a call is already running and only needs to be shown.
     */
    private static String TYPE_KEY = "CallType";
    private static int TYPE_CALL = 1;
    private static int TYPE_OnCALL = 2;

    StateToUIContraces.OnStateToUICallback callbackMeetingCall;
    StateToUIContraces.OnStateToUICallback callbackTempCall;
    /**
     * Shared guard across instances: each navigation helper returns without doing anything while
     * it is true, and only release() sets it back to false, so a second request while the screen
     * is up is dropped.
     */
    public static boolean hasNavToTemCallActSuc = false;

    /**
     * Wraps the single member in a list under "MemberList" and marks the intent TYPE_CALL;
     * temCallType is not put into the intent.
     */
    public static void navToActCall(Context context, int temCallType, GWMemberBean tempCallMemberList) {

        if(hasNavToTemCallActSuc)
            return;
        hasNavToTemCallActSuc=true;
        ArrayList<GWMemberBean> list = new ArrayList<>();
        list.add(tempCallMemberList);
        Intent mIntent = new Intent(context, YiDaDuplexCallActivity.class);
        mIntent.putExtra(TYPE_KEY, TYPE_CALL);
        mIntent.putParcelableArrayListExtra("MemberList", list);
        context.startActivity(mIntent);
    }

    /**
     * Sends no member list, so initComponents takes the caller name from GWTemCallOpt instead.
     */
    public static void navToActOnCall(Context context) {
        if(hasNavToTemCallActSuc)
            return;
        hasNavToTemCallActSuc=true;
        Intent mIntent = new Intent(context, YiDaDuplexCallActivity.class);
        mIntent.putExtra(TYPE_KEY, TYPE_OnCALL);
        context.startActivity(mIntent);
    }


    @BindView(R.id.viewYiDaPttBottomView) YiDaPttBottomView viewYiDaPttBottomView;
    @BindView(R.id.viewAppTopView) AppTopView viewAppTopView;
    @BindView(R.id.viewRemoteNames) TextView viewRemoteNames;
    @BindView(R.id.viewSpeakState) TextView viewSpeakState;

    @Override
    protected int getContentLayout() {
        // These window flags are set before the layout is returned, so the call screen wakes the
        // device, shows over the lock screen and keeps the display on for the whole call.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_temp_call_duplex;
    }


    @Override
    protected int getCurActType() {
        return GWBaseContracts.ActType.ACT_TempCall;
    }

    @Override
    protected void release() {
        // Undoes everything initComponents set up: timer, the three state listeners, the
        // navigation guard, voice saving, local mute and audio mode.
        super.release();
        stopTime();
        removeTempCallCBack();
        removePttLisenter();
        hasNavToTemCallActSuc=false;
        // Voice saving was forced off in initComponents; here it goes back to the device
        // configuration's value rather than to whatever it was before.
        GWPttOpt.getInstance().setSavePcm(DeviceaFactory.getConfigOpt().isNeedSaveVoice());
        PocManagerHelp.getInstance().setPttMuteLocal(false);
        // Only when the mute button left the audio manager in call mode is it switched back to
        // normal, so release never touches a normal audio mode.
        if(AudioManagerCtl.getInstance(getContext()).ihassModelCall()){
            AudioManagerCtl.getInstance(getContext()).changeModelNorm();
        }
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // Voice PCM saving stays off for as long as this screen lives.
        GWPttOpt.getInstance().setSavePcm(false);
        Bundle extras = getIntent().getExtras();
        // A missing type falls back to TYPE_OnCALL, which does not create a call.
        int callMode = extras.getInt(TYPE_KEY, TYPE_OnCALL);
        if (callMode == TYPE_CALL) {
            List<GWMemberBean> parcelableArrayList = extras.getParcelableArrayList("MemberList");
            // Collects every uid, but the call is created with the first one only and the first
            // member's name is shown; navToActCall always puts exactly one member in the list.
            int[] callUserList = new int[parcelableArrayList.size()];
            for (int i = 0; i < parcelableArrayList.size(); i++) {
                callUserList[i] = parcelableArrayList.get(i).getUid();
            }
            GWMeetingOpt.getInstance().pCreateDuplex(callUserList[0]);
            setRemoteNames(parcelableArrayList.get(0).getName());
        } else if (callMode == TYPE_OnCALL) {//不需要创建电话
            updateTempCallMember();
            setRemoteNames(GWTemCallOpt.getInstance().getTempCallName());
        }
        // All three listeners are registered here and removed again in release().
        addMeetingCallCBack();
        addTempCallCBack();
        addPttLisenter();


        viewAppTopView.setViewBg(R.color.main_tab_background);
        viewYiDaPttBottomView.hideRightView();
        // In SIP status the bottom view acts as push-to-talk and the label shows the SIP id;
        // speaker and microphone updates then arrive through updateUIByState.
        if (GWTemCallOpt.getInstance().isTempStatusSip()) {
            viewSpeakState.setVisibility(View.VISIBLE);
            viewAppTopView.setTopTitle("SIP");
            viewSpeakState.setText("SIP:" + GWTemCallOpt.getInstance().getSipId());
            viewYiDaPttBottomView.hideLeftView();
            // State 1 presses PTT and state 0 releases it; any other value is ignored.
            viewYiDaPttBottomView.setOnBottomClickListener(state -> {
                if (state==1){
                    PocManagerHelp.getInstance().pttDown(false);
                } else if (state==0) {
                    PocManagerHelp.getInstance().pttUp();
                }

            });
        } else {
            // A normal duplex call hides PTT, puts hang-up in the top-left corner and turns the
            // bottom-left button into a mute toggle.
            viewSpeakState.setVisibility(View.GONE);
            viewAppTopView.setTopTitle(R.string.twoway_call);
            viewAppTopView.setLeftImg(R.mipmap.ic_temp_voice_hangup);
            viewAppTopView.setLeftClick(v -> hangup());
            viewYiDaPttBottomView.setPttHide();
            viewYiDaPttBottomView.setLeftImg(R.drawable.selector_tempcall_microphone_mute);
            viewYiDaPttBottomView.setOnOtherBtnClick(b -> {
                if(b){//按下静音键
                    // The device configuration chooses how muting works: either switching the
                    // audio manager into call mode or muting the local PTT microphone. Unmuting
                    // reverses the same choice.
                    if(DeviceaFactory.getConfigOpt().isChangeModelOnDupexCall()){
                        AudioManagerCtl.getInstance(getContext()).changeModelCall();
                    }else{
                        PocManagerHelp.getInstance().setPttMuteLocal(true);
                    }
                }else{
                    if(DeviceaFactory.getConfigOpt().isChangeModelOnDupexCall()){
                        AudioManagerCtl.getInstance(getContext()).changeModelNorm();
                    }else{
                        PocManagerHelp.getInstance().setPttMuteLocal(false);
                    }
                }
            });
        }

        startTimer();

    }

    private void setRemoteNames() {
        setRemoteNames("");
    }

    private void setRemoteNames(String remoteName) {
        if (viewRemoteNames != null) {
            viewRemoteNames.setText(remoteName);
        }
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }

    private void addMeetingCallCBack() {
        // Closes the screen when the duplex call is left or fails to connect; the failure case
        // shows a toast first. Entering the call only logs the members.
        callbackMeetingCall = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                log("=addMeetingCallCBack==state:" + state);
                if (state == GWMeetingOpt.StateToUI.ENTER_DUPLEXCALL) {
                    updateMeetingCallMember();
                } else if (state == GWMeetingOpt.StateToUI.LEAVE_DUPLEXCALL) {
                    finish();
                } else if (state == GWMeetingOpt.StateToUI.DUPLEXCALL_ERR) {//拨号错误
                    showToast(R.string.hint_temp_call_create_failure);
                    finish();
                }
            }
        };
        GWMeetingOpt.getInstance().addOnToUICallback(callbackMeetingCall);
    }

    private void updateMeetingCallMember() {
        for (MemberBean memberBean : GWMeetingOpt.getInstance().getMember()) {
            log("meeting call=" + memberBean.getName());
        }
    }

    /**
     * Only writes logs: each uid in the temporary call is looked up in the member store, and uids
     * with no match are logged as "null". Nothing is drawn on screen.
     */
    private void updateTempCallMember() {
        log("temp Call Member Size " + GWTemCallOpt.getInstance().getTempCallUserList().size()
                + " , but result not name ,so no show all member");
        for (PocTempCallOnBean.UidsBean uidsBean : GWTemCallOpt.getInstance().getTempCallUserList()) {
            GWMemberBean memberBean = GWMemOpt.getInstance().findMemByUID(uidsBean.getUid());
            String tipStr = "=updateTempCallMember==gwName:" + (memberBean == null ? "null" : memberBean.getName());
            log(tipStr);
        }

        log("calledName:" + GWTemCallOpt.getInstance().getTempCallName());
    }

    private void removeTempCallCBack() {
        // Removes both the temporary-call and the meeting-call listeners, even though they were
        // added by two separate methods.
        GWTemCallOpt.getInstance().removeOnToUICallback(callbackTempCall);
        GWMeetingOpt.getInstance().removeOnToUICallback(callbackMeetingCall);
    }


    protected void addTempCallCBack() {
        // Same pattern as the meeting listener, plus TEMPCALL_ERR_LOGOUT, which closes the screen
        // without a toast.
        callbackTempCall = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                log("=addTempCallCBack==state:" + state);
                if (state == GWTemCallOpt.StateToUI.ENTER_TEMPCALL) {
                    updateTempCallMember();
                } else if (state == GWTemCallOpt.StateToUI.LEAVE_TEMPCALL) {
                    finish();
                } else if (state == GWTemCallOpt.StateToUI.TEMPCALL_ERR) {//拨号错误
                    showToast(R.string.hint_temp_call_create_failure);
                    finish();
                } else if (state == GWTemCallOpt.StateToUI.TEMPCALL_ERR_LOGOUT) {
                    finish();
                }
            }
        };
        GWTemCallOpt.getInstance().addOnToUICallback(callbackTempCall);
    }

    GWPttOptContracts.OnPttStateCallback onPttStateCallback;

    private void addPttLisenter() {
        // PTT state can arrive off the main thread, so each update is forwarded to updateUIByState
        // through runOnUiThread.
        onPttStateCallback = stateCBB -> runOnUiThread(() -> updateUIByState(stateCBB.getPlatState(),
                stateCBB.getRecordState(), stateCBB.getSpeakerName()));
        GWPttOpt.getInstance().addOnToUICallback(onPttStateCallback);
    }

    public void removePttLisenter() {
        if (onPttStateCallback != null) {
            GWPttOpt.getInstance().removeOnToUICallback(onPttStateCallback);
        }
        // Clearing the field makes a repeated call a no-op.
        onPttStateCallback = null;
    }

    private void updateUIByState(int platState, int recordState, String speakerName) {
        // Does nothing outside SIP status. A speaker change shows the SIP id followed by the
        // speaker's name. Otherwise, only the microphone-active and microphone-failure record
        // states play a tone and change the label; all other states leave it unchanged.
        if (!GWTemCallOpt.getInstance().isTempStatusSip()) {
            return;
        }
        if (platState == GWPttOptContracts.PttState.Speaker_Change) {
            viewSpeakState.setText("sip:" + GWTemCallOpt.getInstance().getSipId() + " " + speakerName);
        } else {
            if (recordState == GWPttOptContracts.PttState.RECORD_MicIng) {
                ToneManager.getInstance().playToneMemLostMic();
                viewSpeakState.setText(getString(R.string.local_equipment_speak));
            } else if (recordState == GWPttOptContracts.PttState.RECORD_MicFailure) {
                ToneManager.getInstance().playToneMemLostMic();
                viewSpeakState.setText("sip:" + GWTemCallOpt.getInstance().getSipId());
            }
        }
    }

    /**
     * Does not finish the activity itself: pQuitDuplex goes through postDelayed with 1000, and the
     * screen closes only when the LEAVE state reaches one of the listeners.
     */
    private void hangup() {
        log("==hangup==");
        postDelayed(true, 1000, () -> {
            log("==hangup==run");
            GWMeetingOpt.getInstance().pQuitDuplex();
        });
    }


    Disposable disposables;

    private void startTimer() {
        // interval emits 0 after the first second, 1 after the second, and so on; each count is
        // formatted by DateUtils.intToTimer on the main thread. The null check covers ticks that
        // arrive after the views are unbound.
        disposables = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (viewAppTopView != null) {
                        viewAppTopView.setTopRightTx(DateUtils.intToTimer(aLong.intValue()));
                    }
                });
    }


    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_intercept;
    }

    private void stopTime() {
        // Skips disposal when there is no subscription or it is already disposed, so calling this
        // more than once is harmless.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }

    }

}
