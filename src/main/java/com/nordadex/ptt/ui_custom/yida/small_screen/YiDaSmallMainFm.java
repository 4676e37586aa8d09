/*
 * Drives the small-screen main talk screen: it shows the current group, the logged-in member, the
 * talk state, time and date, network type, operator, signal and battery, and maps hardware keys to
 * menu, temp-call exit and media-volume steps. Updates reach it from three sources: the presenter
 * through the IMainView callbacks, CommonlySignalMange through the five signal callbacks, and
 * GWTemCallOpt through a temp-call state callback. initComponents registers these listeners and
 * release removes them. The duplexMode flag is written by the temp-call callback and read by
 * updateGroup and iviewPttState. The lastBatteryLV and lastIsCharging fields carry the previous
 * battery reading, so the charging animation is rebuilt only when the level or charging state
 * changes.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.profession.AudioManagerCtl;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.ProjectHelp;
import com.nordadex.ptt.profession.led.LedControl;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.profession.signal.BatteryEB;
import com.nordadex.ptt.profession.signal.CommonlySignalMange;
import com.nordadex.ptt.profession.signal.NetworkChangeEB;
import com.nordadex.ptt.profession.signal.SignalContracts;
import com.nordadex.ptt.profession.signal.SignalEB;
import com.nordadex.ptt.profession.terminal.PocPermissionManage;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.contracts.MainContracts;
import com.nordadex.ptt.ui.contracts.MainPresenterImpl;
import com.nordadex.ptt.ui.small_screen.view.SmallActChangeHelp;
import com.nordadex.ptt.ui.view.MarqueeTextView;
import com.nordadex.ptt.ui_custom.yida.small_screen.view_fm_e320.YiDaSmallFmSwitch;

/**
 * Acts as both the view of a MainPresenterImpl and a listener registered with CommonlySignalMange,
 * so its callbacks can arrive from outside the UI thread; the IMainView methods post their view
 * work with runOnUiThread.
 */
public class YiDaSmallMainFm extends GWBaseFragment<MainContracts.IMainPresenter> implements MainContracts.IMainView
        , SignalContracts.OnTimeChangeCallback
        , SignalContracts.OnBatteryChangeCallback
        , SignalContracts.OnSignalChangeCallback
        , SignalContracts.OnNetworkChangeCallback
        , SignalContracts.OnSimStateCallback {

    @BindView(R.id.view_current_group)
    MarqueeTextView viewCurrentGroup;
    @BindView(R.id.viewOperator)
    TextView viewOperator;//中国移动
    @BindView(R.id.viewTime)
    TextView viewTime;//10:20
    @BindView(R.id.viewDate)
    TextView viewDate;//6月26日 周二
    @BindView(R.id.viewNetworkType)
    TextView viewNetworkType;//4G
    @BindView(R.id.viewMenu)
    TextView viewMenu;
    @BindView(R.id.viewSpeakFlag)
    ImageView viewSpeakFlag;
    @BindView(R.id.viewMicFlag)
    ImageView viewMicFlag;
    @BindView(R.id.viewSpeakState)
    MarqueeTextView viewSpeakState;
    @BindView(R.id.viewGroupTime)
    LinearLayout viewGroupTime;
    @BindView(R.id.viewGroupNetwork)
    LinearLayout viewGroupNetwork;
    @BindView(R.id.view_current_member)
    MarqueeTextView viewCurrentMember;

    @BindView(R.id.view_current_groupHint)
    TextView viewCurrentGroupHint;
    @BindView(R.id.view_current_memberHint)
    TextView viewCurrentMemberHint;


    @BindView(R.id.viewBatteryFlag)
    ImageView viewBatteryFlag;
    @BindView(R.id.viewSignalIntensity)
    ImageView viewSignalIntensity;
    @BindView(R.id.viewBatteryCharging)
    ImageView viewBatteryCharging;


    /**
     * Holds whichever talk animation is running, on viewSpeakFlag or on viewMicFlag. Each new
     * animation stops and replaces this one, so at most one talk animation runs at a time.
     */
    AnimationDrawable animDrawableSpeak;
    /**
     * Set true only by ENTER_TMPGRP_Duplex and cleared only by the fallback exit branch of the
     * temp-call callback. ENTER_TEMPCALL, TEMPCALL_ERR, TEMPCALL_ERR_LOGOUT and ENTER_TMPGRP_Half
     * leave it unchanged.
     */
    private boolean duplexMode = false;

    /**
     * Local copy of the media volume, read once in initComponents. The key handlers step it and
     * write it back, and nothing here reads the volume again.
     */
    int currentVolume;
    int maxVolume;

    /**
     * Kept so that release can unregister the exact instance added in initEven; release sets it to
     * null afterwards.
     */
    StateToUIContraces.OnStateToUICallback onTempStateCllback;

    public static YiDaSmallMainFm build() {
        return new YiDaSmallMainFm();
    }

    public YiDaSmallMainFm() {

    }

    @Override
    protected MainContracts.IMainPresenter createPresenter() {
        return new MainPresenterImpl<MainContracts.IMainView>();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_small_main_yida;
    }

    @Override
    public Context iviewGetContext() {
        return getContext();
    }

    /**
     * Restarts the marquee each time the fragment is shown again through a hide/show transaction.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startMarquee();
        }
    }

    /**
     * Undoes the registrations made in initComponents and initEven. It does not stop or release
     * CommonlySignalMange itself.
     */
    @Override
    protected void release() {
        super.release();
        stopBatteryAnim(0);
        if (onTempStateCllback != null) {
            GWTemCallOpt.getInstance().removeOnToUICallback(onTempStateCllback);
            onTempStateCllback = null;
        }

        CommonlySignalMange.getInstance().removeOnTimeChangeCallback(this);
        CommonlySignalMange.getInstance().removeOnBatteryChangeCallback(this);
        CommonlySignalMange.getInstance().removeOnSignalChangeCallback(this);
        CommonlySignalMange.getInstance().removeOnSimStateCallback(this);
        CommonlySignalMange.getInstance().removeOnNetworkChangeCallback(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        startMarquee();
    }

    /**
     * Refreshes the group area again once the view hierarchy exists.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log("==onViewCreated===");
        updateGroup();
    }

    /**
     * Fills every view from current snapshots before it registers the listeners, so the screen
     * shows data before the first change event arrives.
     */
    @Override
    protected void initComponents(View view) {
        super.initComponents(view);

        startMarquee();


        // When the device shows the Android status bar, the in-app network row is hidden so the
        // network indicators are not shown twice.
        if (DeviceaFactory.getConfigUI().isUseAndroidSelfStatusBarOnSmall()) {
            viewGroupNetwork.setVisibility(View.GONE);
        }

        viewSpeakState.setText(R.string.hint_Idle_waiting);

        updateTimer(ProjectHelp.getDateTime(getContext()));
        updateGroup();
        updateUser();
        updateNetworkByTime();

        // A charging state of 1 counts as charging; any other value shows the static level icon.
        BatteryEB eb = CommonlySignalMange.getInstance().battery_getCurBatteryEB();
        updateUiBatteryBy(eb.getBatteryLv(), eb.getChargingState() == 1);

        // The signal manager is initialised and started before the callbacks are added, so the
        // listeners attach to a running source.
        CommonlySignalMange.getInstance().init();
        CommonlySignalMange.getInstance().start();

        CommonlySignalMange.getInstance().addOnTimeChangeCallback(this);
        CommonlySignalMange.getInstance().addOnBatteryChangeCallback(this);
        CommonlySignalMange.getInstance().addOnSignalChangeCallback(this);
        CommonlySignalMange.getInstance().addOnSimStateCallback(this);
        CommonlySignalMange.getInstance().addOnNetworkChangeCallback(this);

        initEven();

        // The media volume and its maximum are cached here and bound the steps made in
        // adaptOnKeyDown and actCall_onKeyDown.
        currentVolume = AudioManagerCtl.getInstance(getContext().getApplicationContext()).getMediaVolume();
        maxVolume = AudioManagerCtl.getInstance(getContext().getApplicationContext()).getMaxMediaVolume();
    }

    /**
     * The marquee text views scroll only with ellipsize set to MARQUEE. If the group text is still
     * empty at this point, it is filled from GWGroupOpt.
     */
    private void startMarquee() {
        viewCurrentGroup.setStartMarquee(true);
        viewCurrentMember.setStartMarquee(true);
        viewSpeakState.setStartMarquee(true);

        viewCurrentGroup.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        viewCurrentMember.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        viewSpeakState.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        if (TextUtils.isEmpty(viewCurrentGroup.getText())) {
            updateGroupOnly();
        }
    }

    /**
     * Wires the menu click and builds the temp-call listener. The listener runs TTS and sets
     * duplexMode on the calling thread, and only the updateGroup call is posted to the UI thread.
     */
    private void initEven() {

        YiDaSmallMainFm fm = this;
        // fm is captured so the lambdas can call the fragment's methods.
        viewMenu.setOnClickListener(v -> fm.navToMenu());
        // Reacts to temp call state changes reported by GWTemCallOpt
        onTempStateCllback = stateTemp -> {
            // Each temp-call state maps to a spoken announcement made of the enter or exit string
            // plus a title.
            if (stateTemp == GWTemCallOpt.StateToUI.ENTER_TEMPCALL) {
                TTSProfesstion.addSpeak(fm.getString(R.string.enter) + fm.getString(R.string.title_TalkbackSoundActivity));
            } else if (stateTemp == GWTemCallOpt.StateToUI.TEMPCALL_ERR) {
                TTSProfesstion.addSpeak(R.string.hint_temp_call_create_failure);
            } else if (stateTemp == GWTemCallOpt.StateToUI.TEMPCALL_ERR_LOGOUT) {

            } else if (stateTemp == GWTemCallOpt.StateToUI.ENTER_TMPGRP_Duplex) {
                // Duplex entry makes no announcement. It only sets the flag, so the updateGroup
                // call below takes the duplex branch.
                duplexMode = true;
            } else if (stateTemp == GWTemCallOpt.StateToUI.ENTER_TMPGRP_Half) {
                TTSProfesstion.addSpeak(fm.getString(R.string.enter) + fm.getString(R.string.title_TempGrp));
            } else {
                // Every state not matched above is treated as leaving the call: it announces the
                // exit and clears duplex mode.
                TTSProfesstion.addSpeak(fm.getString(R.string.exit) + fm.getString(R.string.title_TalkbackSoundActivity));
                duplexMode = false;
            }
            // The group area is redrawn for every state, including TEMPCALL_ERR_LOGOUT, whose
            // branch does nothing else.
            fm.runOnUiThread(() -> {
                updateGroup();
            });
        };
        GWTemCallOpt.getInstance().addOnToUICallback(onTempStateCllback);

    }

    /**
     * Shows the name from the login result, or empty text when not logged in. With dispatch
     * permission it calls TimerLocationService.getInstance and discards the return value.
     */
    private void updateUser() {
        if (GWLoginOpt.getInstance().hasLoginSuc()) {
            viewCurrentMember.setText(GWLoginOpt.getInstance().getPocLoginResultEven().getName());

            if (PocPermissionManage.getInstance().hasDispatch())
                TimerLocationService.getInstance();
        } else {
            viewCurrentMember.setText("");
        }
    }

    /**
     * Takes one of three cases. In a duplex temp call, status 3 shows the SIP label with its id,
     * hides the mic icon and mutes local PTT, while any other status shows the two-way text. In a
     * half-duplex temp call, the group name is replaced with the voice-talkback title. Outside a
     * temp call, the real group name returns, the presenter announces the group join, and local
     * PTT is unmuted.
     */
    private void updateGroup() {
        if (GWTemCallOpt.getInstance().isTempCall()) {
            if (duplexMode) {
                log("enter duplex mode");
                if (GWTemCallOpt.getInstance().getTempStatus() == 3) {
                    viewSpeakState.setText(getResources().getString(R.string.item_talkback_menu_item_sip) + GWTemCallOpt.getInstance().getSipId());
                    viewMicFlag.setVisibility(View.GONE);
                    PocManagerHelp.getInstance().setPttMuteLocal(true);
                } else {
                    viewSpeakState.setText(getResources().getString(R.string.twoway_call));
                }
            } else {
                viewCurrentGroup.setText(getResources().getString(R.string.item_talkback_menu_item_voice_talkback));
            }
        } else {
            updateGroupOnly();
            // Runs each time updateGroup takes this branch, including the calls from
            // initComponents and onViewCreated.
            getPresenter().pTtsJoinGrpSuc();
            PocManagerHelp.getInstance().setPttMuteLocal(false);
            viewMicFlag.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty group name becomes empty text. The view is null-checked because this method
     * is also reached from startMarquee.
     */
    private void updateGroupOnly() {
        String cGroup = GWGroupOpt.getInstance().getCurrentGroupNm();
        log("=updateGroup==" + cGroup);
        if (viewCurrentGroup != null)
            viewCurrentGroup.setText((TextUtils.isEmpty(cGroup)) ? "" : cGroup);
    }

    /**
     * On logout, the member, the group and the talk state are reset to idle. The early return
     * skips this when the views are not bound.
     */
    @Override
    public void iviewLoginState(boolean isLogin, int errorCode) {
        if (isLogin)
            runOnUiThread(() -> {
                updateUser();
            });
        else {
            if (viewCurrentMember == null)
                return;
            runOnUiThread(() -> {
                viewCurrentMember.setText("");
                viewCurrentGroup.setText("");
                viewSpeakState.setSelected(false);
                viewSpeakState.setText(R.string.hint_Idle_waiting);
            });
        }
    }

    @Override
    public void iviewGroupChange() {
        log("==iviewGroupChange==");
        runOnUiThread(() -> {
            log("==iviewGroupChange==run==");
            updateGroup();
        });
    }

    /**
     * On the main thread the toast is shown at once; from any other thread it is posted.
     */
    @Override
    public void iviewShowMsg(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper())
            showToast(msg);
        else
            runOnUiThread(() -> {
                showToast(msg);
            });

    }

    @Override
    public void iviewReportPcm(double db) {


    }

    /**
     * showState 1 means someone has taken the mic, and 2 means the mic was released (used only
     * outside duplex mode). uname is compared with the local-speaker string to tell whether this
     * device is the speaker.
     */
    @Override
    public void iviewPttState(int showState, String uname) {
        // The views are checked before posting and viewSpeakState again inside the runnable,
        // because the views can be unbound by the time the runnable runs.
        if (viewSpeakState == null || viewSpeakFlag == null || viewMicFlag == null)
            return;
        LogHelpSDKOpt.logAndroid("iviewPttState=2==showState:" + showState + ",uname:" + uname);
        runOnUiThread(() -> {
            LogHelpSDKOpt.logAndroid("iviewPttState=3==showState:" + showState + ",uname:" + uname + ",duplexMode:" + duplexMode + ",getTempStatus:" + GWTemCallOpt.getInstance().getTempStatus());
            if (viewSpeakState == null)
                return;
            if (duplexMode) {
                // In duplex mode only temp status 3 with showState 1 changes anything; every other
                // combination leaves the views as they are.
                if (GWTemCallOpt.getInstance().getTempStatus() == 3) {

                    if (showState == 1) {//上麦的时候
                        viewSpeakFlag.setImageResource(R.drawable.yida_ptt_sip);
                        if (getString(R.string.local_equipment_speak).equals(uname)) {
                            viewSpeakState.setText(getString(R.string.item_talkback_menu_item_sip) + GWTemCallOpt.getInstance().getSipId());
                            viewMicFlag.setImageResource(R.drawable.yida_animation_ptt_record_voice);
                            viewMicFlag.setVisibility(View.VISIBLE);
                            if (animDrawableSpeak != null) {
                                animDrawableSpeak.stop();
                                animDrawableSpeak = null;
                            }
                            // The cast expects the drawable to be an animation list; a null
                            // drawable skips the start.
                            animDrawableSpeak = (AnimationDrawable) viewMicFlag.getDrawable();
                            if (animDrawableSpeak != null)
                                animDrawableSpeak.start();

                        } else {
                            viewSpeakState.setText(getString(R.string.item_talkback_menu_item_sip) + GWTemCallOpt.getInstance().getSipId() + " " + uname);
                            viewMicFlag.setVisibility(View.GONE);
                        }
                    }
                }
            } else {

                if (showState == 1) {
                    // The selected state is true while someone talks and false once the mic is
                    // released.
                    viewSpeakState.setSelected(true);

                    if (getString(R.string.local_equipment_speak).equals(uname)) {
                        viewSpeakFlag.setImageResource(R.drawable.yida_animation_ptt_record_voice);
                    } else {
                        viewSpeakFlag.setImageResource(R.drawable.yida_animation_ptt_play_voice);
                    }
                } else if (showState == 2) {
                    viewSpeakState.setSelected(false);
                    viewSpeakFlag.setImageResource(R.drawable.yida_animation_ptt_idle_voice);
                }
                // The text is set to uname for any showState, including values other than 1 and 2,
                // which keep the previous icon.
                viewSpeakState.setText(uname);

                // The previous animation is stopped before the new icon's drawable is taken, so
                // only the animation of the current icon keeps running.
                if (animDrawableSpeak != null) {
                    animDrawableSpeak.stop();
                    animDrawableSpeak = null;
                }

                animDrawableSpeak = (AnimationDrawable) viewSpeakFlag.getDrawable();
                if (animDrawableSpeak != null)
                    animDrawableSpeak.start();
            }


        });

    }


    /**
     * Only events with getIsCurData() == 1 update the icon; all other signal events are ignored.
     */
    @Override
    public void onSignalChange(SignalEB eb) {
        if (eb.getIsCurData() == 1)
            updateSignalStrength(eb.getLv());
    }

    /**
     * The LED is updated before the on-screen icon, and both use the same event.
     */
    @Override
    public void onBatteryChange(BatteryEB eb) {
        LedControl.getInstance().updateBatteryChange(eb);
        updateUiBatteryBy(eb.getBatteryLv(), eb.getChargingState() == 1);
    }


    /**
     * The network row is also refreshed on every time tick, by polling the current snapshot rather
     * than waiting for a network event.
     */
    @Override
    public void onTimeChange(ProjectHelp.DateTimeB dateTimeB) {
        updateTimer(dateTimeB);
        updateNetworkByTime();
    }

    @Override
    public void onNetworkChangeCallback(NetworkChangeEB eb) {
        updateNetworkType(eb);
        updateOperatorName(eb.getNetworkType(), eb.getOperatorName());
    }

    /**
     * The SIM state is only logged and does not change any view.
     */
    @Override
    public void onSimState(int simState) {
        log("==onSimState==" + simState);
    }

    /**
     * The menu key opens the menu only when this configuration value is exactly 1.
     */
    private boolean hasMainMenu() {
        return DeviceaFactory.getConfigUI().getHasMainMenuAnswer() == 1;
    }

    /**
     * Volume keys are handled here only on the E320 UI type. The result of super is always
     * returned, so this method never consumes the key by itself.
     */
    @Override
    public boolean adaptOnKeyDown(int keyCode, KeyEvent event) {

        // UI type 31 handles the volume keys here
        if (DevicesContracts.UIType.UI_YiDa_Small_E320 == DeviceaFactory.getConfigUI().getUiType()) {

            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//音量--
                // The volume is clamped at 0, but the level is still spoken. For example, at 0 a
                // press of DOWN keeps 0 and announces 0, and with a maximum of 7 a press of UP at
                // 7 keeps 7.
                if (currentVolume > 0) {
                    currentVolume--;
                    AudioManagerCtl.getInstance(getContext().getApplicationContext()).setMediaVolume(currentVolume, 0);
                }
                // hint_volume_level receives the volume as a string argument through
                // String.format.
                TTSProfesstion.addSpeak(String.format(getString(R.string.hint_volume_level), String.valueOf(currentVolume)));
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//音量++

                if (currentVolume < maxVolume) {
                    currentVolume++;
                    AudioManagerCtl.getInstance(getContext().getApplicationContext()).setMediaVolume(currentVolume, 0);
                }
                TTSProfesstion.addSpeak(String.format(getString(R.string.hint_volume_level), String.valueOf(currentVolume)));
            }
        }


        return super.adaptOnKeyDown(keyCode, event);
    }

    /**
     * Menu (when enabled), Enter and D-pad centre open the menu on ACTION_DOWN and are consumed
     * for both down and up events. D-pad up and down are always consumed with no action. Volume
     * keys step the volume and then still go to super.
     */
    @Override
    public boolean actCall_onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_MENU && hasMainMenu())
                || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                navToMenu();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back is consumed only on key-down during a temp call, after this p_TempCallUsers
                // request. In every other case it falls through to super.
                if (GWTemCallOpt.getInstance().isTempCall()) {
                    GWTemCallOpt.getInstance().p_TempCallUsers(new int[]{0}, 1);
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//音量--
            if (currentVolume > 0) {
                currentVolume--;
                AudioManagerCtl.getInstance(getContext().getApplicationContext()).setMediaVolume(currentVolume, 0);
            }
            TTSProfesstion.addSpeak(String.format(getString(R.string.hint_volume_level), String.valueOf(currentVolume)));
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//音量++

            if (currentVolume < maxVolume) {
                currentVolume++;
                AudioManagerCtl.getInstance(getContext().getApplicationContext()).setMediaVolume(currentVolume, 0);
            }
            TTSProfesstion.addSpeak(String.format(getString(R.string.hint_volume_level), String.valueOf(currentVolume)));
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            return true;
        }
        return super.actCall_onKeyDown(keyCode, event);
    }

    /**
     * E320 devices use their own menu switcher; every other UI type uses the shared small-screen
     * helper.
     */
    private void navToMenu() {
        if (DevicesContracts.UIType.UI_YiDa_Small_E320 == DeviceaFactory.getConfigUI().getUiType()) {
            YiDaSmallFmSwitch.showMenuView(getContext());
        } else {
            SmallActChangeHelp.showMenuView(getContext());
        }

    }

    /**
     * The date line joins the short date and the weekday with one space, for example "6月26日 周二".
     */
    private void updateTimer(ProjectHelp.DateTimeB dateTimeB) {
        if (viewTime == null)
            return;
        viewTime.setText(dateTimeB.timeStr);
        viewDate.setText(dateTimeB.dateSimpleStr + " " + dateTimeB.weekStr);
    }

    /**
     * Reads the network snapshot and the data-SIM signal level directly, so this works without a
     * change event.
     */
    private void updateNetworkByTime() {
        NetworkChangeEB netEB = CommonlySignalMange.getInstance().network_getCurNetworkChange(1);

        int simSignalLV = CommonlySignalMange.getInstance().sim_getCurDataSignalLvBy();

        updateNetworkType(netEB);
        updateOperatorName(netEB.getNetworkType(), netEB.getOperatorName());
        updateSignalStrength(simSignalLV);
    }

    /**
     * Starts at -1, so the first charging update with any level from 0 to 3 always differs and
     * builds the animation.
     */
    int lastBatteryLV = -1;
    boolean lastIsCharging = false;

    private void updateNetworkType(NetworkChangeEB eb) {
        if (viewNetworkType != null)
            viewNetworkType.setText(eb.getNetWorkTypeStr());
    }

    private void updateOperatorName(int networkType, String operatorName) {
        if (viewOperator != null)
            viewOperator.setText(operatorName);
    }

    /**
     * Maps the level to five icons. For example, 5 gives quality_4, 2 gives quality_2, and 0 or
     * any negative value gives quality_0.
     */
    private void updateSignalStrength(int lv) {
        if (viewSignalIntensity == null)
            return;

        if (lv >= 4) {
            viewSignalIntensity.setImageResource(R.mipmap.quality_4);

        } else if (lv >= 3) {
            viewSignalIntensity.setImageResource(R.mipmap.quality_3);
        } else if (lv >= 2) {
            viewSignalIntensity.setImageResource(R.mipmap.quality_2);
        } else if (lv >= 1) {
            viewSignalIntensity.setImageResource(R.mipmap.quality_1);
        } else {
            viewSignalIntensity.setImageResource(R.mipmap.quality_0);
        }
    }

    /**
     * The parameters shadow the fields, so this.lastBatteryLV and this.lastIsCharging are the
     * values from the previous call. When not charging, the static icon ranges from battery_4
     * (level 4 or above) down to battery_0 (level 0 or below). When charging at level 4 or above,
     * the full icon stays static; below 4, the animation is rebuilt only if the level changed or
     * charging just began, otherwise the running one continues.
     */
    private void updateUiBatteryBy(int lastBatteryLV, boolean lastIsCharging) {
        if (viewBatteryCharging == null)
            return;
        if (!lastIsCharging) {
            stopBatteryAnim(lastBatteryLV);
            viewBatteryCharging.setVisibility(View.GONE);

            if (lastBatteryLV >= 4) {
                viewBatteryFlag.setImageResource(R.mipmap.battery_4);
            } else if (lastBatteryLV == 3) {
                viewBatteryFlag.setImageResource(R.mipmap.battery_3);
            } else if (lastBatteryLV == 2) {
                viewBatteryFlag.setImageResource(R.mipmap.battery_2);
            } else if (lastBatteryLV == 1) {
                viewBatteryFlag.setImageResource(R.mipmap.battery_1_write);
            } else {
                viewBatteryFlag.setImageResource(R.mipmap.battery_0);
            }
        } else {

            if (lastBatteryLV >= 4) {
                stopBatteryAnim(lastBatteryLV);
                viewBatteryCharging.setVisibility(View.VISIBLE);
                viewBatteryFlag.setImageResource(R.mipmap.battery_4);
            } else if (this.lastBatteryLV != lastBatteryLV
                    || (this.lastIsCharging == false && lastIsCharging == true)
            ) {
                // Charging: cycle from the current level up to full
                stopBatteryAnim(lastBatteryLV);
                viewBatteryCharging.setVisibility(View.VISIBLE);
                animationDrawableBattery = new AnimationDrawable();

                // The frames run from the current level up to full. For example, level 2 gives
                // battery_2, battery_3 and battery_4 at 1000 ms each, and a level of 0 or below
                // gives all five frames.
                if (lastBatteryLV <= 0) {
                    Drawable battery_0 = getResources().getDrawable(R.mipmap.battery_0);
                    animationDrawableBattery.addFrame(battery_0, 1000);
                }
                if (lastBatteryLV <= 1) {
                    Drawable battery_1 = getResources().getDrawable(R.mipmap.battery_1_write);
                    animationDrawableBattery.addFrame(battery_1, 1000);
                }
                if (lastBatteryLV <= 2) {
                    Drawable battery_2 = getResources().getDrawable(R.mipmap.battery_2);
                    animationDrawableBattery.addFrame(battery_2, 1000);
                }
                if (lastBatteryLV <= 3) {
                    Drawable battery_3 = getResources().getDrawable(R.mipmap.battery_3);
                    animationDrawableBattery.addFrame(battery_3, 1000);
                }
                // Always true in this branch because level 4 or above was handled earlier, so the
                // full frame always ends the loop.
                if (lastBatteryLV <= 4) {
                    Drawable battery_4 = getResources().getDrawable(R.mipmap.battery_4);
                    animationDrawableBattery.addFrame(battery_4, 1000);
                }

                viewBatteryFlag.setImageDrawable(animationDrawableBattery);
                // The animation loops until stopBatteryAnim is called or the state changes.
                animationDrawableBattery.setOneShot(false);
                animationDrawableBattery.start();

            }
        }

        // Stored after every call, including non-charging ones, so the next charging call compares
        // against this reading.
        this.lastBatteryLV = lastBatteryLV;
        this.lastIsCharging = lastIsCharging;
    }

    /**
     * The running charging animation, or null when none runs.
     */
    AnimationDrawable animationDrawableBattery = null;

    /**
     * Stops and drops the animation but leaves the current image on viewBatteryFlag; the callers
     * set the new image themselves.
     */
    private void stopBatteryAnim(int lastBatteryLV) {
        if (animationDrawableBattery != null) {
            animationDrawableBattery.stop();
        }

        animationDrawableBattery = null;
    }
}
