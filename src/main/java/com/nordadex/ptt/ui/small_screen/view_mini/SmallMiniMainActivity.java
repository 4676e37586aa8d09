/*
 * Runs the small-screen main window. It picks a layout for the device model, shows a status bar
 * with signal, network type, battery and clock, and swaps content fragments through a
 * SmallMiniFmSwitch. Status values come from CommonlySignalMange callbacks, which are added in
 * initComponents and removed in onDestroy. Navigation requests come from EventBus events, key
 * presses, the temp-call state callback and delayed Handler messages. The current screen type
 * lives in GWGlobalStateManage, and a return to the main fragment is skipped when it already shows
 * FM_Main or a temp call.
 */
package com.nordadex.ptt.ui.small_screen.view_mini;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.base_gw.SkinManager;
import com.nordadex.ptt.data.even.HintOpenGpsEB;
import com.nordadex.ptt.data.even.NoticeActExitEB;
import com.nordadex.ptt.data.even.NoticeActStartEB;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.profession.ProjectHelp;
import com.nordadex.ptt.profession.led.LedControl;
import com.nordadex.ptt.profession.signal.BatteryEB;
import com.nordadex.ptt.profession.signal.CommonlySignalMange;
import com.nordadex.ptt.profession.signal.NetworkChangeEB;
import com.nordadex.ptt.profession.signal.SignalContracts;
import com.nordadex.ptt.profession.signal.SignalEB;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui.common_view.BaseMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity implements all five signal callbacks itself, so the same instance is added to each
 * CommonlySignalMange listener list in initComponents and removed from each in onDestroy.
 */
public class SmallMiniMainActivity extends BaseMainActivity implements SignalContracts.OnTimeChangeCallback, SignalContracts.OnBatteryChangeCallback,
        SignalContracts.OnSignalChangeCallback, SignalContracts.OnNetworkChangeCallback, SignalContracts.OnSimStateCallback {

    /**
     * It is null before initComponents and after onDestroy, so instance uses check it before
     * calling.
     */
    SmallMiniFmSwitch smallMiniFmSwitch;
    @BindView(R.id.viewMiniSignalIntensity)
    ImageView viewSignalIntensity;
    @BindView(R.id.viewMiniNetworkType)
    TextView viewNetworkType;
    @BindView(R.id.viewMiniOperator)
    TextView viewOperator;
    @BindView(R.id.viewMiniBatteryFlag)
    ImageView viewBatteryFlag;
    @BindView(R.id.viewMiniBatteryCharging)
    ImageView viewBatteryCharging;
    @BindView(R.id.viewMiniGroupNetwork)
    LinearLayout viewGroupNetwork;
    @BindView(R.id.viewMiniFrameLayout)
    FrameLayout viewFrameLayout;
    /**
     * Delayed work runs here. Message 1 calls adaptOnEnter on a fragment and message 2 returns to
     * the main fragment. It is nulled in onDestroy, after which sendHandlerMsg does nothing.
     */
    Handler handler;
    /**
     * The listener is kept so onDestroy can remove the same instance from GWTemCallOpt.
     */
    StateToUIContraces.OnStateToUICallback onStateToUICallbackTmpCall;

    @Override
    protected int getContentLayout() {
        // The skin theme and the fullscreen window flag are set as a side effect of asking for the
        // layout id.
        setTheme(SkinManager.getSkinTheme());
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // One device model gets its own layout variant and every other model gets the default. The
        // same model check later selects the _black icon sets and a different back-key path.
        if (Build.MODEL.equalsIgnoreCase("TELO_TE300")) {
            return R.layout.activity_small_mini_main_te300;
        }
        return R.layout.activity_small_mini_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is forwarded only while the switcher exists.
        if (smallMiniFmSwitch != null) {
            smallMiniFmSwitch.onResume();
        }
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // Message 1 carries the fragment in obj, and the instanceof test also drops a
                    // null or non-fragment obj.
                    if (msg.obj != null && msg.obj instanceof GWBaseFragment) {
                        ((GWBaseFragment) msg.obj).adaptOnEnter();
                    }
                } else if (msg.what == 2) {
                    // The screen type is read when the message fires, not when it was posted. The
                    // unwind is skipped while on the main fragment or in a temp call.
                    int tmpCurActType = getCurActType();
                    if (smallMiniFmSwitch != null && tmpCurActType != GWBaseContracts.ActType.FM_Main && tmpCurActType != GWBaseContracts.ActType.ACT_TempCall) {
                        smallMiniFmSwitch.backPreviousFMToMain();
                    }
                }
            }
        };
        EventBus.getDefault().register(this);

        // Battery and clock are drawn once from the current snapshot before any change listener is
        // added, so the status bar is filled even if no change event comes.
        BatteryEB batteryEB = CommonlySignalMange.getInstance().battery_getCurBatteryEB();
        updateUiBatteryBy(batteryEB.getBatteryLv(), batteryEB.getChargingState() == 1);
        ProjectHelp.DateTimeB curDateTime = ProjectHelp.getDateTime(getContext());
        updateTimer(curDateTime);

        // The manager is initialised and started before the five listeners are added.
        CommonlySignalMange.getInstance().init();
        CommonlySignalMange.getInstance().start();
        CommonlySignalMange.getInstance().addOnTimeChangeCallback(this);
        CommonlySignalMange.getInstance().addOnBatteryChangeCallback(this);
        CommonlySignalMange.getInstance().addOnSignalChangeCallback(this);
        CommonlySignalMange.getInstance().addOnSimStateCallback(this);
        CommonlySignalMange.getInstance().addOnNetworkChangeCallback(this);

        //初始化FM管理类
        smallMiniFmSwitch = new SmallMiniFmSwitch();
        smallMiniFmSwitch.init(this);
        // The callback is set before changeFm below, so the first fragment switch can already
        // report its type and fragment.
        smallMiniFmSwitch.setOnSmallActCallback(new SmallMiniFmSwitch.OnSmallMiniFmCallback() {
            @Override
            public void onViewChangeCB(int viewType) {
                log("=onViewChangeCB=" + viewType);
                setCurActType(viewType);
            }

            @Override
            public void onCurFm(GWBaseFragment curFm) {
                log("=MinionCurFm=" + curFm);
                // Each new fragment goes to setActCallFM and, when an adapt presenter exists, is
                // registered at index 0 through setLineChildAdaptInterceptInterface.
                setActCallFM(curFm);
                if (getAdaptPresenter() != null) {
                    getAdaptPresenter().setLineChildAdaptInterceptInterface(0, curFm);
                }
                // call adaptOnEnter on the new fragment after a short delay
                sendHandlerMsg(1, 500, curFm);
            }
        });
        smallMiniFmSwitch.changeFm(GWBaseContracts.ActType.FM_Main);

        GWTemCallOpt.getInstance().addOnToUICallback(onStateToUICallbackTmpCall = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int type) {
                // The logout's reclaim (7) ends no call shown here: the screen on top stays, as
                // About does while its update downloads after the logout. The call state callback
                // is marshalled to the main thread, since it changes fragments.
                if (type == GWTemCallOpt.StateToUI.TEMPCALL_ERR_LOGOUT) return;
                // Every temp-call state except the logout one sends the switcher back to the main
                // fragment.
                runOnUiThread(() -> {
                    if (smallMiniFmSwitch != null) {
                        smallMiniFmSwitch.backPreviousFMToMain();
                    }
                });
            }
        });

        // The global state is told the main activity is ready only after the handler, listeners
        // and first fragment are in place. onDestroy sends the matching mainActDesctory.
        GWGlobalStateManage.getInstance().mainActSuc(this);
    }

    @Override
    protected int getCurActType() {
        // The screen type is read from GWGlobalStateManage, not from a field of this activity.
        return GWGlobalStateManage.getInstance().getCurAct();
    }

    @Override
    protected void setCurActType(int actType) {
        super.setCurActType(actType);
        // Every screen-type change, including those reported by the fragment switcher, is followed
        // by checkNoOpt.
        checkNoOpt();
    }

    @Override
    public void onBackActToMainCB() {
        // This asks for a return to the main fragment one second later through message 2. Repeated
        // calls each post their own message, since only message 1 is de-duplicated.
        sendHandlerMsg(2, 1000, null);
    }


    /**
     * The method posts msgId with obj after delay ms. For msgId 1, any pending message 1 is
     * removed first, so only the last of several quick fragment changes gets adaptOnEnter. For
     * example, changes at 0 ms and 300 ms leave a single call at 800 ms.
     */
    private void sendHandlerMsg(int msgId, long delay, Object obj) {
        if (handler == null) return;
        if (msgId == 1) {
            handler.removeMessages(1);
        }
        Message message = handler.obtainMessage();
        message.what = msgId;
        message.obj = obj;
        handler.sendMessageDelayed(message, delay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors initComponents. It stops the battery animation, removes the five signal
        // listeners, releases the switcher, unregisters from EventBus and GWTemCallOpt, and
        // finally clears the handler.
        stopBatteryAnim(0);
        CommonlySignalMange.getInstance().removeOnTimeChangeCallback(this);
        CommonlySignalMange.getInstance().removeOnBatteryChangeCallback(this);
        CommonlySignalMange.getInstance().removeOnSignalChangeCallback(this);
        CommonlySignalMange.getInstance().removeOnSimStateCallback(this);
        CommonlySignalMange.getInstance().removeOnNetworkChangeCallback(this);
        if (null != smallMiniFmSwitch) {
            smallMiniFmSwitch.release();
            smallMiniFmSwitch = null;
        }
        EventBus.getDefault().unregister(this);
        GWGlobalStateManage.getInstance().mainActDesctory();
        GWTemCallOpt.getInstance().removeOnToUICallback(onStateToUICallbackTmpCall);
        onStateToUICallbackTmpCall = null;

        if (handler != null) {
            // Passing null removes every pending message, so a delayed adaptOnEnter or
            // return-to-main cannot run after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * This runs on each clock tick, so the network type and signal icon are refreshed by polling
     * as well as by their own change callbacks.
     */
    private void updateNetworkByTime() {
        NetworkChangeEB networkChangeEB = CommonlySignalMange.getInstance().network_getCurNetworkChange(1);
        int lv = CommonlySignalMange.getInstance().sim_getCurDataSignalLvBy();
        updateNetworkType(networkChangeEB);
        updateOperatorName(networkChangeEB.getNetworkType(), networkChangeEB.getOperatorNameEn());
        updateSignalStrength(lv);
    }


    private void updateNetworkType(NetworkChangeEB networkChangeEB) {
        if (null != viewNetworkType) {
            viewNetworkType.setText(networkChangeEB.getNetWorkTypeStr());
        }

    }

    private void updateOperatorName(int networkType, String telecomLabel) {
        // the operator name is not shown on this screen
        if ("China Mobile".equals(telecomLabel)) {
        } else if ("China Unicom".equals(telecomLabel)) {
        } else if ("China Telecom".equals(telecomLabel)) {
        }
    }

    /**
     * The level maps to five icons: 4 or more is full, 3, 2 and 1 have their own icons, and
     * anything below 1 is empty. For example, lv 7 shows level 4 and lv -1 shows level 0.
     */
    private void updateSignalStrength(int lv) {
        if (Build.MODEL.equalsIgnoreCase("TELO_TE300")) {
            if (null == viewSignalIntensity) return;
            if (lv >= 4) {
                viewSignalIntensity.setImageResource(R.mipmap.mini_quality_4_black);
            } else if (lv >= 3) {
                viewSignalIntensity.setImageResource(R.mipmap.mini_quality_3_black);
            } else if (lv >= 2) {
                viewSignalIntensity.setImageResource(R.mipmap.mini_quality_2_black);
            } else if (lv >= 1) {
                viewSignalIntensity.setImageResource(R.mipmap.mini_quality_1_black);
            } else {
                viewSignalIntensity.setImageResource(R.mipmap.mini_quality_0_black);
            }
        } else {
            if (null == viewSignalIntensity) return;
            if (lv >= 4) {
                viewSignalIntensity.setImageResource(R.mipmap.mini_quality_4);
            } else if (lv >= 3) {
                viewSignalIntensity.setImageResource(R.mipmap.mini_quality_3);
            } else if (lv >= 2) {
                viewSignalIntensity.setImageResource(R.mipmap.mini_quality_2);
            } else if (lv >= 1) {
                viewSignalIntensity.setImageResource(R.mipmap.mini_quality_1);
            } else {
                viewSignalIntensity.setImageResource(R.mipmap.mini_quality_0);
            }
        }
    }

    /**
     * These hold the last level and charging flag drawn, so a running charge animation is kept
     * when the same values repeat. A value of -1 means nothing has been drawn yet.
     */
    int lastBatteryLV = -1;
    boolean lastIsCharging = false;
    /**
     * This is the looping charge animation, or null while the icon is static.
     */
    AnimationDrawable animationDrawableBattery = null;

    /**
     * When not charging, the charging marker is hidden and a static icon is shown: 4 or more is
     * full, 3, 2 and 1 are exact, and anything else is empty. When charging at 4 or more, the full
     * icon is shown with the marker. When charging below 4, a looping animation climbs from the
     * current level to full.
     */
    private void updateUiBatteryBy(int lv, boolean isCharging) {
        if (Build.MODEL.equalsIgnoreCase("TELO_TE300")) {
            if (null == viewBatteryCharging) return;
            if (!isCharging) {
                stopBatteryAnim(lv);
                viewBatteryCharging.setVisibility(View.GONE);
                if (lv >= 4) {
                    viewBatteryFlag.setImageResource(R.mipmap.mini_battery_4_black);
                } else if (lv == 3) {
                    viewBatteryFlag.setImageResource(R.mipmap.mini_battery_3_black);
                } else if (lv == 2) {
                    viewBatteryFlag.setImageResource(R.mipmap.mini_battery_2_black);
                } else if (lv == 1) {
                    viewBatteryFlag.setImageResource(R.mipmap.mini_battery_1_black);
                } else {
                    viewBatteryFlag.setImageResource(R.mipmap.mini_battery_0_black);
                }
            } else {
                if (lv >= 4) {
                    stopBatteryAnim(lv);
                    viewBatteryCharging.setVisibility(View.VISIBLE);
                    viewBatteryFlag.setImageResource(R.mipmap.mini_battery_4_black);
                } else {
                    // The animation is rebuilt only when the level changed or charging has just
                    // begun; otherwise the running one continues. Because the last values are
                    // stored even while not charging, plugging in again always rebuilds it.
                    if (lastBatteryLV != lv || (!lastIsCharging && isCharging)) {
                        stopBatteryAnim(lv);
                        viewBatteryCharging.setVisibility(View.VISIBLE);
                        animationDrawableBattery = new AnimationDrawable();
                        Drawable drawable;
                        // Frames start at the current level and climb to 4, one second each. For
                        // example, lv 2 adds frames 2, 3 and 4 for a three-second cycle, and lv 0
                        // or below adds all five.
                        if (lv <= 0) {
                            drawable = getResources().getDrawable(R.mipmap.mini_battery_0_black);
                            animationDrawableBattery.addFrame(drawable, 1000);
                        }
                        if (lv <= 1) {
                            drawable = getResources().getDrawable(R.mipmap.mini_battery_1_black);
                            animationDrawableBattery.addFrame(drawable, 1000);
                        }
                        if (lv <= 2) {
                            drawable = getResources().getDrawable(R.mipmap.mini_battery_2_black);
                            animationDrawableBattery.addFrame(drawable, 1000);
                        }
                        if (lv <= 3) {
                            drawable = getResources().getDrawable(R.mipmap.mini_battery_3_black);
                            animationDrawableBattery.addFrame(drawable, 1000);
                        }
                        if (lv <= 4) {
                            drawable = getResources().getDrawable(R.mipmap.mini_battery_4_black);
                            animationDrawableBattery.addFrame(drawable, 1000);
                        }

                        viewBatteryFlag.setImageDrawable(animationDrawableBattery);
                        // The animation loops until stopBatteryAnim stops it.
                        animationDrawableBattery.setOneShot(false);
                        animationDrawableBattery.start();
                    }
                }
            }
            // The last values are stored after every branch, including the static ones.
            lastBatteryLV = lv;
            lastIsCharging = isCharging;
        } else {
            // Same logic as the branch above, but with the default icon set.
            if (null == viewBatteryCharging) return;
            if (!isCharging) {
                stopBatteryAnim(lv);
                viewBatteryCharging.setVisibility(View.GONE);
                if (lv >= 4) {
                    viewBatteryFlag.setImageResource(R.mipmap.mini_battery_4);
                } else if (lv == 3) {
                    viewBatteryFlag.setImageResource(R.mipmap.mini_battery_3);
                } else if (lv == 2) {
                    viewBatteryFlag.setImageResource(R.mipmap.mini_battery_2);
                } else if (lv == 1) {
                    viewBatteryFlag.setImageResource(R.mipmap.mini_battery_1);
                } else {
                    viewBatteryFlag.setImageResource(R.mipmap.mini_battery_0);
                }
            } else {
                if (lv >= 4) {
                    stopBatteryAnim(lv);
                    viewBatteryCharging.setVisibility(View.VISIBLE);
                    viewBatteryFlag.setImageResource(R.mipmap.mini_battery_4);
                } else {
                    if (lastBatteryLV != lv || (!lastIsCharging && isCharging)) {
                        stopBatteryAnim(lv);
                        viewBatteryCharging.setVisibility(View.VISIBLE);
                        animationDrawableBattery = new AnimationDrawable();
                        Drawable drawable;
                        if (lv <= 0) {
                            drawable = getResources().getDrawable(R.mipmap.mini_battery_0);
                            animationDrawableBattery.addFrame(drawable, 1000);
                        }
                        if (lv <= 1) {
                            drawable = getResources().getDrawable(R.mipmap.mini_battery_1);
                            animationDrawableBattery.addFrame(drawable, 1000);
                        }
                        if (lv <= 2) {
                            drawable = getResources().getDrawable(R.mipmap.mini_battery_2);
                            animationDrawableBattery.addFrame(drawable, 1000);
                        }
                        if (lv <= 3) {
                            drawable = getResources().getDrawable(R.mipmap.mini_battery_3);
                            animationDrawableBattery.addFrame(drawable, 1000);
                        }
                        if (lv <= 4) {
                            drawable = getResources().getDrawable(R.mipmap.mini_battery_4);
                            animationDrawableBattery.addFrame(drawable, 1000);
                        }

                        viewBatteryFlag.setImageDrawable(animationDrawableBattery);
                        animationDrawableBattery.setOneShot(false);
                        animationDrawableBattery.start();
                    }
                }
            }
            lastBatteryLV = lv;
            lastIsCharging = isCharging;
        }
    }

    /**
     * The current animation is stopped and dropped, so the next charging update can build a fresh
     * one.
     */
    private void stopBatteryAnim(int lv) {
        if (null != animationDrawableBattery) {
            animationDrawableBattery.stop();
        }
        animationDrawableBattery = null;
    }

    /**
     * The clock text is written into the view bound to viewMiniOperator.
     */
    private void updateTimer(ProjectHelp.DateTimeB tmpCurDateTime) {
        if (null != viewOperator) {
            viewOperator.setText(tmpCurDateTime.timeStr);
        }
    }

    @Override
    public void onSignalChange(SignalEB signalEB) {
        // Only events with getIsCurData() equal to 1 change the icon; all others are ignored.
        if (signalEB.getIsCurData() == 1) {
            updateSignalStrength(signalEB.getLv());
        }
    }

    @Override
    public void onNetworkChangeCallback(NetworkChangeEB networkChangeEB) {
        // This uses the same path as the clock-tick refresh in updateNetworkByTime.
        updateNetworkType(networkChangeEB);
        updateOperatorName(networkChangeEB.getNetworkType(), networkChangeEB.getOperatorNameEn());
    }

    @Override
    public void onBatteryChange(BatteryEB batteryEB) {
        // The LED controller receives each battery change before the icon is redrawn.
        LedControl.getInstance().updateBatteryChange(batteryEB);
        updateUiBatteryBy(batteryEB.getBatteryLv(), batteryEB.getChargingState() == 1);
    }

    @Override
    public void onTimeChange(ProjectHelp.DateTimeB tmpCurDateTime) {
        // Each clock tick also re-reads the network type and signal level.
        updateNetworkByTime();
        updateTimer(tmpCurDateTime);
    }

    @Override
    public void onSimState(int state) {
        // SIM state changes are only logged.
        log("==onSimState==" + state);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusNoticeActStartEB(NoticeActStartEB eventBusObjB) {

        // This runs on the main thread. Each known target type maps to a static SmallMiniFmSwitch
        // call, and other types are ignored.
        switch (eventBusObjB.getTagAct()) {
            case GWBaseContracts.ActType.FM_Main:
                SmallMiniFmSwitch.returnMainFM(this);
                break;
            case GWBaseContracts.ActType.FM_Grp:
                SmallMiniFmSwitch.showGroupView(this);
                break;
            case GWBaseContracts.ActType.FM_Member:
                SmallMiniFmSwitch.showMemberView(this);
                break;
            case GWBaseContracts.ActType.FM_Friend:
                SmallMiniFmSwitch.showFriendView(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusNoticeActExitEB(NoticeActExitEB eventBusObjB) {
        // Any exit notice returns to the main fragment; the event's contents are not read.
        SmallMiniFmSwitch.returnMainFM(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusHintOpenGpsEB(HintOpenGpsEB eventBusObjB) {
        // When the device config has an open-GPS command, it is sent with true; otherwise a toast
        // asks the user. The event's isOpenGps value is only logged.
        boolean hasCmdOpenGps = DeviceaFactory.getConfigUI().hasCmdOpenGps();
        log("please Enable or Disable GPS think:" + eventBusObjB.isOpenGps() + ",hasCmdOpenGps:" + hasCmdOpenGps);
        if (hasCmdOpenGps) {
            DeviceaFactory.getSndP().sendOpenGps(true);
        } else {
            showToast(R.string.hint_please_open_gps);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the listed model, back is swallowed here and handled in onKeyUp. On other models the
        // switcher first tries to step back one fragment, and the key reaches the base class only
        // when that fails or the switcher is null.
        int curType = getCurActType();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Build.MODEL.equalsIgnoreCase("TELO_TE300")) {
                return true;
            } else if (null != smallMiniFmSwitch) {
                boolean result = smallMiniFmSwitch.backPreviousFM();
                if (!result) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    return result;
                }
            }
        } else if (keyCode == NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown) {
            log("=onKeyDown==KEY_PTTDown");
            // A PTT press leaves any sub-screen for the main fragment, except during a temp call,
            // and the key still goes on to the base class.
            if (null != smallMiniFmSwitch && curType != GWBaseContracts.ActType.FM_Main && curType != GWBaseContracts.ActType.ACT_TempCall) {
                smallMiniFmSwitch.backPreviousFMToMain();
            }
        } else if (keyCode == NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp) {
            log("=onKeyDown==KEY_PTTUp");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the listed model, releasing back broadcasts a settings-start action and consumes
            // the key. Other keys and models go to the base class.
            if (Build.MODEL.equalsIgnoreCase("TELO_TE300")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.start.teloSetting");
                sendBroadcast(intent);
                log("send broadcast" + event.getAction());
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
