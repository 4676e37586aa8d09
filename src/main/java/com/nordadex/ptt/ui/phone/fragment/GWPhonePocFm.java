/*
 * Main push-to-talk screen. It shows the current group name, or a voice-talkback label during a
 * temporary call, and reacts to presenter callbacks for login, group change and talk state. A
 * Handler runs a one-second tick that re-sends itself and counts speakTime for playback
 * (PLAY_START) or recording (RECORD_START). The tick updates an mm:ss label, and for recording
 * also the PTT ring progress. The STOP messages reset the counter and hide the panel. Touching the
 * PTT ring starts the record tick and calls pttDown; releasing it stops the tick and calls pttUp.
 * Presenter callbacks post their view work through runOnUiThread.
 */
package com.nordadex.ptt.ui.phone.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.profession.terminal.PocPermissionManage;
import com.nordadex.ptt.ui.contracts.MainContracts;
import com.nordadex.ptt.ui.contracts.MainPresenterImpl;
import com.nordadex.ptt.ui.phone.activity.GWPhoneListAct;
import com.nordadex.ptt.ui.view.SpeakerVoiceDBAnimView;
import com.todddavies.components.progressbar.ProgressWheel;

public class GWPhonePocFm extends GWBaseFragment<MainContracts.IMainPresenter> implements MainContracts.IMainView, View.OnTouchListener {


    @BindView(R.id.viewFriendList)
    TextView viewFriend;
    @BindView(R.id.viewMemberList)
    ImageView viewMemList;
    @BindView(R.id.viewDispatchList)
    TextView viewDispatch;
    @BindView(R.id.viewGroupList)
    TextView viewGrpList;
    @BindView(R.id.viewImMsg)
    ImageView viewIm;
    @BindView(R.id.viewSpeakStatus)
    TextView viewSpeaker;
    @BindView(R.id.viewSpeakerAnim)
    SpeakerVoiceDBAnimView viewSpeakerAnim;
    @BindView(R.id.viewPtt)
    ProgressWheel viewPtt;
    @BindView(R.id.viewSpeakTime)
    TextView viewSpeakerTime;
    @BindView(R.id.viewSpeakLed)
    ImageView viewSpeakLed;
    @BindView(R.id.viewSpeak)
    RelativeLayout viewSpeak;
    /**
     * Elapsed seconds, shared by the play and record ticks. Either STOP message sets it back to 0.
     */
    private int speakTime = 0;

    /**
     * Message codes. The START codes re-send themselves every 1000 ms until removed; the STOP
     * codes run once.
     */
    public static final int PLAY_START = 0;
    public static final int PLAY_STOP = 1;
    public static final int RECORD_START = 2;
    public static final int RECORD_STOP = 3;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            log("recv msg=" + msg.what);
            switch (msg.what) {
                case PLAY_START:
                    speakTime++;
                    // 75 ticks give min 1, sec 15, shown as "01:15".
                    int min = speakTime / 60;
                    int sec = speakTime % 60;
                    String minStr = min < 10 ? "0" + min : "" + min;
                    String secStr = sec < 10 ? "0" + sec : "" + sec;
                    // The next tick is queued before the view check, so counting goes on while
                    // views are unbound. Only removeMessages or onDestroy ends the chain.
                    sendEmptyMessageDelayed(PLAY_START, 1000);
                    if (viewSpeak != null) {
                        viewSpeakerTime.setText(minStr + ":" + secStr);
                        viewSpeak.setVisibility(View.VISIBLE);
                    }
                    break;

                case PLAY_STOP:
                    // This does not remove a pending PLAY_START. iviewPttState removes it before
                    // sending PLAY_STOP, otherwise the count would resume from 0.
                    speakTime = 0;
                    if (viewSpeak != null) {
                        viewSpeak.setVisibility(View.INVISIBLE);
                    }
                    speakerAnim(false);
                    break;

                case RECORD_START:
                    speakTime++;
                    int min2 = speakTime / 60;
                    int sec2 = speakTime % 60;
                    String minStr2 = min2 < 10 ? "0" + min2 : "" + min2;
                    String secStr2 = sec2 < 10 ? "0" + sec2 : "" + sec2;
                    sendEmptyMessageDelayed(RECORD_START, 1000);
                    if (viewPtt != null && viewSpeak != null) {
                        // Adds 6 to the ring each second, so 10 seconds of holding gives progress
                        // 60.
                        viewPtt.incrementProgress(6);
                        viewSpeakerTime.setText(minStr2 + ":" + secStr2);
                        viewSpeak.setVisibility(View.VISIBLE);
                    }
                    break;

                case RECORD_STOP:
                    speakTime = 0;
                    if (viewPtt != null && viewSpeak != null) {
                        viewPtt.setProgress(0);
                        viewSpeak.setVisibility(View.INVISIBLE);
                    }
                    speakerAnim(false);
                    break;
            }
        }
    };

    public static GWPhonePocFm build() {
        return new GWPhonePocFm();
    }

    @Override
    public void onDestroy() {
        // A null token removes every queued message, which stops the self-resending ticks from
        // firing after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log("==onViewCreated===");
        // Refreshes the group label again once the view exists, in addition to the call in
        // initComponents.
        updateGroup();
    }


    @Override
    protected void initComponents(View rootView) {
        super.initComponents(rootView);
        initViews();
        // updateGroup calls the presenter, so getPresenter must be ready by this point.
        updateGroup();
        updateUser();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_phone_poc;
    }

    @Override
    protected MainContracts.IMainPresenter createPresenter() {
        return new MainPresenterImpl<>();
    }

    @OnClick({R.id.viewFriendList, R.id.viewGroupList, R.id.viewMemberList, R.id.viewDispatchList, R.id.viewImMsg})
    public void onViewClicked(View view) {

        // Each list button opens GWPhoneListAct in a different mode: groups, group members,
        // friends or dispatch.
        switch (view.getId()) {
            case R.id.viewGroupList:
                GWPhoneListAct.navToActGroup(getContext());

                break;
            case R.id.viewMemberList:
                GWPhoneListAct.navToActGroupMem(getContext());
                break;
            case R.id.viewFriendList:
                GWPhoneListAct.navToActFriend(getContext());
                break;
            case R.id.viewDispatchList:
                GWPhoneListAct.navToActDispatch(getContext());
                break;
        }

    }

    private void initViews() {
        // The time panel starts hidden. The PTT ring uses this fragment as its touch listener, so
        // presses arrive in onTouch.
        viewSpeak.setVisibility(View.INVISIBLE);
        viewPtt.setOnTouchListener(this);
        speakerAnim( false);
    }


    @Override
    public void iviewShowMsg(String msg) {

    }

    @Override
    public Context iviewGetContext() {
        return getContext();
    }

    @Override
    public void iviewLoginState(boolean suc, int phase) {
        if (suc) {
            // Only a successful login triggers the refresh, posted to the UI thread.
            runOnUiThread(this::updateUser);
        }
    }

    private void updateUser() {
        // The only visible effect is fetching the TimerLocationService instance, and only after a
        // successful login with dispatch permission.
        if (GWLoginOpt.getInstance().hasLoginSuc()) {
            if (PocPermissionManage.getInstance().hasDispatch()) {
                TimerLocationService.getInstance();
            }
        }
    }

    private void updateGroup() {
        // During a temporary call the label shows the voice-talkback string and the presenter is
        // not notified. Otherwise the group name is shown and pTtsJoinGrpSuc is called.
        if (GWTemCallOpt.getInstance().isTempCall()) {
            viewGrpList.setText(getResources().getString(R.string.item_talkback_menu_item_voice_talkback));
        } else {
            updateGroupOnly();
            getPresenter().pTtsJoinGrpSuc();
        }
    }

    private void updateGroupOnly() {
        String grpName = GWGroupOpt.getInstance().getCurrentGroupNm();
        log("=updateGroup==" + grpName);
        if (viewGrpList != null) {
            // A null or empty group name is shown as an empty label.
            viewGrpList.setText(TextUtils.isEmpty(grpName) ? "" : grpName);
        }
    }

    @Override
    public void iviewGroupChange() {
        log("==iviewGroupChange==");
        // Posted to the UI thread because the label is a view and this callback may arrive off the
        // main thread.
        runOnUiThread(() -> {
            log("==iviewGroupChange==run==");
            updateGroup();
        });
    }

    @Override
    public void iviewPttState(int pttStatus, String name) {

        if (viewSpeaker != null && viewSpeakLed != null && handler != null) {
            runOnUiThread(() -> {
                // Status 1 starts the speaking display and status 2 ends it; any other value
                // changes nothing.
                if (pttStatus == 1) {
                    speakerAnim(true);
                    viewSpeak.setVisibility(View.VISIBLE);
                    // A name equal to the local_equipment_speak string marks this device as the
                    // speaker. It gets a red LED and no play tick, since onTouch's record tick
                    // does the counting. Any other speaker gets a green LED and a restarted play
                    // tick.
                    if (getString(R.string.local_equipment_speak).equals(name)) {
                        viewSpeakLed.setBackgroundResource(R.drawable.selector_oval_red);
                    } else {
                        // Removing before sending keeps exactly one PLAY_START chain running.
                        handler.removeMessages(PLAY_START);
                        handler.sendEmptyMessage(PLAY_START);
                        viewSpeakLed.setBackgroundResource(R.drawable.selector_oval_green);
                    }
                    viewSpeaker.setText(name);
                } else if (pttStatus==2) {
                    speakerAnim( false);
                    // Stops the play chain, then drops any queued PLAY_STOP, so exactly one reset
                    // is pending.
                    handler.removeMessages(PLAY_START);
                    handler.removeMessages(PLAY_STOP);
                    handler.sendEmptyMessage(PLAY_STOP);
                    viewSpeak.setVisibility(View.INVISIBLE);
                }
            });

        }
    }

    @Override
    public void iviewReportPcm(double p1) {

    }

    private void speakerAnim( boolean start) {
        // The animation view is null while unbound, and the call is then skipped.
        if (viewSpeakerAnim == null) {
            return;
        }
        if (start) {
            viewSpeakerAnim.startSpeakerAnim();
        } else {
            viewSpeakerAnim.stopSpeakerAnim();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.viewPtt) {
            // The handler is only acted on for the PTT ring. ACTION_DOWN starts recording, and
            // ACTION_UP or ACTION_CANCEL ends it.
            int act = event.getAction();
            // Only DOWN, UP and CANCEL change PTT state; other accepted actions are consumed and ignored.
            if (act == MotionEvent.ACTION_DOWN || act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_POINTER_UP || act == MotionEvent.ACTION_CANCEL) {
                if (act == MotionEvent.ACTION_DOWN) {
                    // Removing first keeps one RECORD_START chain. speakTime is not zeroed here;
                    // it holds whatever the last RECORD_STOP left.
                    handler.removeMessages(RECORD_START);
                    handler.sendEmptyMessage(RECORD_START);
                    // Swaps the button image between the pressed and normal mipmaps.
                    v.setBackgroundResource(R.mipmap.ic_intercom_btn_p);
                    pttTouch(1);
                } else if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) {    //抬起
                    handler.removeMessages(RECORD_START);
                    // Drops any queued RECORD_STOP before sending one, so the reset runs once.
                    handler.removeMessages(RECORD_STOP);
                    handler.sendEmptyMessage(RECORD_STOP);
                    v.setBackgroundResource(R.mipmap.ic_intercom_btn_n);
                    pttTouch(0);
                }
            }
        }
        // Returning true consumes every event, so the view's own click and long-press handling
        // never runs.
        return true;
    }

    private void pttTouch(int act) {
        // 1 presses PTT and 0 releases it; any other value does nothing.
        if (act == 1) {
            PocManagerHelp.getInstance().pttDown();
        } else if (act == 0) {
            PocManagerHelp.getInstance().pttUp();
        }
    }
}
