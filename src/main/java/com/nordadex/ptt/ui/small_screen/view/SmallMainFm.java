/*
 * Main small-screen fragment that shows the clock, date, network type, operator, signal level,
 * battery, logged-in member, current group and talk state. initComponents seeds these values from
 * CommonlySignalMange, starts that manager and subscribes to its time, battery, signal, SIM and
 * network callbacks, which release() removes again. The presenter drives login, group and PTT
 * updates through the IMainView methods, which marshal view changes onto the UI thread. A
 * temp-call callback speaks a TTS hint and refreshes the group label. Key handling opens the menu,
 * or sends the temp-call request on back.
 */
package com.nordadex.ptt.ui.small_screen.view;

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
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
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
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.contracts.MainContracts;
import com.nordadex.ptt.ui.contracts.MainPresenterImpl;
import com.nordadex.ptt.ui.view.MarqueeTextView;

public class SmallMainFm extends GWBaseFragment<MainContracts.IMainPresenter>
        implements MainContracts.IMainView,
        SignalContracts.OnTimeChangeCallback, SignalContracts.OnBatteryChangeCallback, SignalContracts.OnSignalChangeCallback,
        SignalContracts.OnNetworkChangeCallback, SignalContracts.OnSimStateCallback {

    @BindView(R.id.viewTime)
    TextView viewTime;
    @BindView(R.id.viewDate)
    TextView viewDate;
    @BindView(R.id.viewNetworkType)
    TextView viewNetworkType;
    @BindView(R.id.viewOperator)
    TextView viewOperator;
    @BindView(R.id.viewSignalIntensity)
    ImageView viewSignalIntensity;
    @BindView(R.id.viewBatteryFlag)
    ImageView viewBatteryFlag;
    @BindView(R.id.viewMenu)
    TextView viewMenu;
    @BindView(R.id.viewBatteryCharging)
    ImageView viewBatteryCharging;
    @BindView(R.id.view_current_member)
    MarqueeTextView viewCurrentMember;//自信息
    @BindView(R.id.view_current_memberHint)
    TextView viewCurrentMemberHint;
    @BindView(R.id.view_current_group)
    MarqueeTextView viewCurrentGroup;
    @BindView(R.id.view_current_groupHint)
    TextView viewCurrentGroupHint;
    @BindView(R.id.viewSpeakState)
    MarqueeTextView viewSpeakState;
    @BindView(R.id.viewGroupNetwork)
    LinearLayout viewGroupNetwork;//网络信号电池LinearLayout
    @BindView(R.id.viewGroupTime)
    LinearLayout viewGroupTime;//时间LinearLayout

    /**
     * The value -1 never equals a real level, so the first charging update always builds the
     * animation. For example, level 2 while charging gives -1 != 2 and the animation starts.
     */
    int lastBatteryLV = -1;
    boolean lastIsCharging = false;
    /**
     * This holds the running charging animation so that stopBatteryAnim can stop it before it is
     * replaced or the fragment is released.
     */
    AnimationDrawable animationDrawableBattery = null;
    /**
     * The temp-call callback is kept so release() can remove exactly this instance.
     */
    StateToUIContraces.OnStateToUICallback onTempStateCllback;

    public SmallMainFm() {
    }

    public static SmallMainFm build() {
        return new SmallMainFm();
    }

    @Override
    protected MainContracts.IMainPresenter createPresenter() {
        return new MainPresenterImpl();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Marquee state is reapplied only when the fragment becomes visible. startMarquee also
        // refills the group label if it is empty.
        if (!hidden) {
            startMarquee();
        }
    }

    @Override
    protected void release() {
        super.release();
        // Stops any charging animation before the callbacks are detached.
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log("==onViewCreated===");
        // Refreshes the group label again. Outside a temp call this also calls the presenter's
        // pTtsJoinGrpSuc.
        updateGroup();
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);

        startMarquee();

        viewCurrentMemberHint.setVisibility(View.GONE);
        viewCurrentGroupHint.setVisibility(View.GONE);
        // Until the presenter reports a PTT state, the talk line shows the idle hint.
        viewSpeakState.setText(R.string.hint_Idle_waiting);

        updateTimer(ProjectHelp.getDateTime(getContext()));

        updateGroup();
        updateUser();

        updateNetworkByTime();

        // The current battery snapshot is drawn before any callback arrives. A charging state of 1
        // counts as charging, and any other value as not charging.
        BatteryEB curBattery = CommonlySignalMange.getInstance().battery_getCurBatteryEB();
        updateUiBatteryBy(curBattery.getBatteryLv(), curBattery.getChargingState() == 1);

        // The manager is initialised and started before the listeners are added. The callbacks
        // only report later changes, which is why the time, network and battery values are seeded
        // just above.
        CommonlySignalMange.getInstance().init();
        CommonlySignalMange.getInstance().start();
        CommonlySignalMange.getInstance().addOnTimeChangeCallback(this);
        CommonlySignalMange.getInstance().addOnBatteryChangeCallback(this);
        CommonlySignalMange.getInstance().addOnSignalChangeCallback(this);
        CommonlySignalMange.getInstance().addOnSimStateCallback(this);
        CommonlySignalMange.getInstance().addOnNetworkChangeCallback(this);

        initEven();
    }

    private void startMarquee() {
        viewCurrentGroup.setStartMarquee(true);
        viewCurrentMember.setStartMarquee(true);
        viewSpeakState.setStartMarquee(true);
        viewCurrentGroup.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        viewCurrentMember.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        viewSpeakState.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // Only an empty label is filled here, and updateGroupOnly does not call the presenter the
        // way updateGroup does.
        if (TextUtils.isEmpty(viewCurrentGroup.getText())) {
            updateGroupOnly();
        }
    }

    private void initEven() {
        viewMenu.setOnClickListener(v -> {
            navToMenu();
        });

        // ENTER_TEMPCALL speaks enter plus the talkback title, and TEMPCALL_ERR speaks the failure
        // hint. TEMPCALL_ERR_LOGOUT stays silent, and any other state speaks exit. In every case
        // the group label is then refreshed by posting to the UI thread.
        GWTemCallOpt.getInstance().addOnToUICallback(onTempStateCllback = (callTempState) -> {
            if (callTempState == GWTemCallOpt.StateToUI.ENTER_TEMPCALL) {
                TTSProfesstion.addSpeak(getString(R.string.enter) + getString(R.string.title_TalkbackSoundActivity));
            } else if (callTempState == GWTemCallOpt.StateToUI.TEMPCALL_ERR) {
                TTSProfesstion.addSpeak(R.string.hint_temp_call_create_failure);
            } else if (callTempState == GWTemCallOpt.StateToUI.TEMPCALL_ERR_LOGOUT) {
                // no speech for this state
            } else {
                TTSProfesstion.addSpeak(getString(R.string.exit) + getString(R.string.title_TalkbackSoundActivity));
            }
            runOnUiThread(() -> updateGroup());
        });
    }

    private void updateUser() {
        boolean hasLogin = GWLoginOpt.getInstance().hasLoginSuc();

        if (hasLogin) {
            viewCurrentMember.setText(GWLoginOpt.getInstance().getPocLoginResultEven().getName());
            // With dispatch permission, getInstance() is called only for its side effect of
            // creating the location service; its return value is discarded.
            if (PocPermissionManage.getInstance().hasDispatch()) {
                TimerLocationService.getInstance();
            }
        } else {
            viewCurrentMember.setText("");
        }
    }

    private void updateGroup() {
        // During a temp call the group label shows the voice-talkback item text instead of a group
        // name, and the presenter is not called.
        if (GWTemCallOpt.getInstance().isTempCall()) {
            viewCurrentGroup.setText(getResources().getString(R.string.item_talkback_menu_item_voice_talkback));
        } else {
            updateGroupOnly();
            getPresenter().pTtsJoinGrpSuc();
        }
    }

    private void updateGroupOnly() {
        String curGroupStr = GWGroupOpt.getInstance().getCurrentGroupNm();
        log("=updateGroup==" + curGroupStr);
        // The label may not be bound yet when this runs, so a null view just skips the update.
        if (viewCurrentGroup != null) {
            viewCurrentGroup.setText(TextUtils.isEmpty(curGroupStr) ? "" : curGroupStr);
        }
    }

    /*------------------------------------IMainView---------------------------------------*/
    @Override
    public Context iviewGetContext() {
        return getContext();
    }

    @Override
    public void iviewLoginState(boolean isLoginSuc, int errCode) {
        if (isLoginSuc) {
            runOnUiThread(() -> {
                updateUser();
            });
        } else {
            // When the views are not bound there is nothing to clear, so the logout path returns
            // without posting.
            if (viewCurrentMember == null) {
                return;
            }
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

    @Override
    public void iviewShowMsg(String msg) {
        // On the main thread the toast is shown directly; otherwise it is posted to the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(msg);
        } else {
            runOnUiThread(() -> {
                showToast(msg);
            });
        }
    }

    @Override
    public void iviewPttState(int pttState, String curMemberStr) {
        if (viewSpeakState == null) {
            return;
        }
        runOnUiThread(() -> {
            // State 1 selects the talk line and 2 deselects it. Any other value keeps the current
            // selection and only replaces the text.
            if (pttState == 1) {
                viewSpeakState.setSelected(true);
            } else if (pttState == 2) {
                viewSpeakState.setSelected(false);
            }
            viewSpeakState.setText(curMemberStr);
        });
    }

    @Override
    public void iviewReportPcm(double pcmValue) {

    }

    /*---------------------------------------------------------------------------------*/

    @Override
    public void onSignalChange(SignalEB signalEB) {
        // Only signal events flagged as current data (value 1) change the icon; all others are
        // ignored.
        if (signalEB.getIsCurData() == 1) {
            updateSignalStrength(signalEB.getLv());
        }
    }

    @Override
    public void onBatteryChange(BatteryEB batteryEB) {
        // Every battery event reaches the LED control before the on-screen icon is updated.
        LedControl.getInstance().updateBatteryChange(batteryEB);
        updateUiBatteryBy(batteryEB.getBatteryLv(), batteryEB.getChargingState() == 1);
    }

    @Override
    public void onTimeChange(ProjectHelp.DateTimeB dateTimeB) {
        updateTimer(dateTimeB);
        // The network type, operator and signal are re-read on every time tick, so they stay
        // current even when no network event arrives.
        updateNetworkByTime();
    }

    @Override
    public void onNetworkChangeCallback(NetworkChangeEB networkChangeEB) {
        updateNetworkType(networkChangeEB);
        updateOperatorName(networkChangeEB.getNetworkType(), networkChangeEB.getOperatorName());
    }

    @Override
    public void onSimState(int simState) {
        log("==onSimState==" + simState);
    }

    private boolean hasMainMenu() {
        // The menu key opens the menu only when this config value is exactly 1.
        return DeviceaFactory.getConfigUI().getHasMainMenuAnswer() == 1;
    }

    @Override
    public boolean actCall_onKeyDown(int keyCode, KeyEvent event) {
        // Because && binds tighter than ||, only KEYCODE_MENU depends on hasMainMenu(), while
        // ENTER and DPAD_CENTER always match. Both down and up events are consumed, but the menu
        // opens only on down, so one press navigates once. This matters because the activity
        // forwards both Enter events.
        if (keyCode == KeyEvent.KEYCODE_MENU && hasMainMenu()
                || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                navToMenu();
            }
            return true;
        }
        // back key leaves the temporary call
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && GWTemCallOpt.getInstance().isTempCall()) {
            GWTemCallOpt.getInstance().p_TempCallUsers(new int[]{0}, 1);
            return true;
        }
        // Any other key, including back outside a temp call, goes to the base handling.
        return super.actCall_onKeyDown(keyCode, event);
    }

    private void navToMenu() {
        SmallActChangeHelp.showMenuView(getContext());
    }

    private void updateTimer(ProjectHelp.DateTimeB dateTimeB) {
        if (viewTime == null) {
            return;
        }
        viewTime.setText(dateTimeB.timeStr);
        // The date line joins the short date and the weekday with a single space.
        viewDate.setText(dateTimeB.dateSimpleStr + " " + dateTimeB.weekStr);
    }

    private void updateNetworkByTime() {
        // Reads the current snapshot from the signal manager instead of waiting for a change
        // event.
        NetworkChangeEB curNetwork = CommonlySignalMange.getInstance().network_getCurNetworkChange(1);
        int curSignalLv = CommonlySignalMange.getInstance().sim_getCurDataSignalLvBy();
        updateNetworkType(curNetwork);
        updateOperatorName(curNetwork.getNetworkType(), curNetwork.getOperatorName());
        updateSignalStrength(curSignalLv);
    }

    private void updateNetworkType(NetworkChangeEB networkChangeEB) {
        if (viewNetworkType != null) {
            viewNetworkType.setText(networkChangeEB.getNetWorkTypeStr());
        }
    }

    private void updateOperatorName(int networkType, String operatorName) {
        if (viewOperator != null) {
            viewOperator.setText(operatorName);
        }
    }

    private void updateSignalStrength(int signalLv) {
        if (viewSignalIntensity == null) {
            return;
        }
        // Thresholds pick the highest icon reached: 7 shows quality_4, 3 shows quality_3, and 0 or
        // any negative level shows quality_0.
        if (signalLv >= 4) {
            viewSignalIntensity.setImageResource(R.mipmap.quality_4);
        } else if (signalLv >= 3) {
            viewSignalIntensity.setImageResource(R.mipmap.quality_3);
        } else if (signalLv >= 2) {
            viewSignalIntensity.setImageResource(R.mipmap.quality_2);
        } else if (signalLv >= 1) {
            viewSignalIntensity.setImageResource(R.mipmap.quality_1);
        } else {
            viewSignalIntensity.setImageResource(R.mipmap.quality_0);
        }
    }

    /**
     * There are three cases. When not charging, a static icon is shown and the charging marker is
     * hidden. When charging at level 4 or above, the full icon is shown with the marker. When
     * charging below 4, the looping animation is rebuilt only if the level changed or charging has
     * just begun; otherwise the running animation is left untouched.
     */
    private void updateUiBatteryBy(int batteryLv, boolean isCharging) {
        if (viewBatteryCharging == null) {
            return;
        }
        if (!isCharging) {
            stopBatteryAnim(batteryLv);
            viewBatteryCharging.setVisibility(View.GONE);
            // Any level of 4 or more shows the full icon, and 0 or any negative level falls
            // through to battery_0.
            if (batteryLv >= 4) {
                viewBatteryFlag.setImageResource(R.mipmap.battery_4);
            } else if (batteryLv == 3) {
                viewBatteryFlag.setImageResource(R.mipmap.battery_3);
            } else if (batteryLv == 2) {
                viewBatteryFlag.setImageResource(R.mipmap.battery_2);
            } else if (batteryLv == 1) {
                viewBatteryFlag.setImageResource(R.mipmap.battery_1_write);
            } else {
                viewBatteryFlag.setImageResource(R.mipmap.battery_0);
            }
        } else if (batteryLv >= 4) {
            stopBatteryAnim(batteryLv);
            viewBatteryCharging.setVisibility(View.VISIBLE);
            viewBatteryFlag.setImageResource(R.mipmap.battery_4);
        } else if (lastBatteryLV != batteryLv || !lastIsCharging && isCharging) {
            // charging: animate from the current level up to full
            stopBatteryAnim(batteryLv);
            viewBatteryCharging.setVisibility(View.VISIBLE);
            animationDrawableBattery = new AnimationDrawable();
            // The checks are cumulative, so every level from batteryLv up to 4 adds a frame of
            // 1000 ms. Level 2 gives battery_2, battery_3 and battery_4, a 3-second loop; level 0
            // or below gives all five frames.
            if (batteryLv <= 0) {
                Drawable frame = getResources().getDrawable(R.mipmap.battery_0);
                animationDrawableBattery.addFrame(frame, 1000);
            }
            if (batteryLv <= 1) {
                Drawable frame = getResources().getDrawable(R.mipmap.battery_1_write);
                animationDrawableBattery.addFrame(frame, 1000);
            }
            if (batteryLv <= 2) {
                Drawable frame = getResources().getDrawable(R.mipmap.battery_2);
                animationDrawableBattery.addFrame(frame, 1000);
            }
            if (batteryLv <= 3) {
                Drawable frame = getResources().getDrawable(R.mipmap.battery_3);
                animationDrawableBattery.addFrame(frame, 1000);
            }
            if (batteryLv <= 4) {
                Drawable frame = getResources().getDrawable(R.mipmap.battery_4);
                animationDrawableBattery.addFrame(frame, 1000);
            }
            viewBatteryFlag.setImageDrawable(animationDrawableBattery);
            // setOneShot(false) makes the frames repeat until stopBatteryAnim is called.
            animationDrawableBattery.setOneShot(false);
            animationDrawableBattery.start();
        }
        // The last level and charging flag are recorded on every call that passes the null check,
        // so the next call can detect a change.
        lastBatteryLV = batteryLv;
        lastIsCharging = isCharging;
    }

    private void stopBatteryAnim(int batteryLv) {
        if (animationDrawableBattery != null) {
            animationDrawableBattery.stop();
        }
        // The reference is cleared so the next charging update builds a fresh AnimationDrawable.
        animationDrawableBattery = null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_small_main;
    }

}
