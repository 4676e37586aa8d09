/*
 * Singleton that watches clock ticks, battery, connectivity, Wi‑Fi and cellular signal strength,
 * and SIM state, and republishes each as typed events to registered callbacks. init() builds one
 * observable per event kind. start() picks broadcast actions from a StartParam, registers a single
 * receiver and, when signal tracking is on, attaches a cellular signal listener. The receiver and
 * the listeners feed private *_sendEvenChange methods, which build event beans, cache the latest
 * battery, network and per-slot signal values, and notify only when observers exist. Getters
 * either return that cached state or query the system directly; the order is init, then callbacks
 * and start, then stop or release.
 */
package com.nordadex.ptt.profession.signal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.richinfo.dualsim.TelephonyManagement.TelephonyInfo;

import com.nordadex.ptt.base.app.BaseReceiver;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.ProjectHelp;
import com.nordadex.ptt.profession.sim.SignalStrengthsHandler;
import com.nordadex.ptt.profession.sim.TelephonyManagementHelp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import thc.utils.LanguageUtils;
import thc.utils.NetworkUtils;
import thc.utils.baseapp.AppManager;
import thc.utils.listener.obs.MyObservableSup;
import thc.utils.sim.OperatorBean;
import thc.utils.sim.OperatorUtils;

public class CommonlySignalMange {

    /**
     * Created eagerly; because the constructor is private, getInstance is the only way to reach
     * it.
     */
    static CommonlySignalMange mInstance = new CommonlySignalMange();

    public static CommonlySignalMange getInstance() {
        return mInstance;
    }

    /**
     * Slot codes stored as the change type of a SignalEB and in curDataSim; SIM_None (0), declared
     * further down, means no data source has been picked yet.
     */
    public static final int SIM_1 = 1;
    public static final int SIM_2 = 2;
    public static final int SIM_Wifi = 3;

    /**
     * A field set to 1 turns a group of events on; any other value turns it off. All default to 1,
     * so start() with no argument listens to everything. cb_Signal also pulls in the connectivity
     * action, so cb_NetworkChange only matters when cb_Signal is off.
     */
    public static class StartParam {
        public int cb_Tima = 1;
        public int cb_Battery = 1;
        public int cb_NetworkChange = 1;
        public int cb_Signal = 1;
        public int cb_SimState = 1;
    }

    /**
     * One observable per event kind; all stay null until init() runs.
     */
    MyObservableSup<SignalContracts.OnTimeChangeCallback, ProjectHelp.DateTimeB> onTimeChangeObs;
    MyObservableSup<SignalContracts.OnBatteryChangeCallback, BatteryEB> onBatteryChangeObs;
    MyObservableSup<SignalContracts.OnNetworkChangeCallback, NetworkChangeEB> onNetworkChangeObs;
    MyObservableSup<SignalContracts.OnSignalChangeCallback, SignalEB> onSignalChangeObs;
    MyObservableSup<SignalContracts.OnSimStateCallback, Integer> onSimStateObs;
    /**
     * Action string matched both when building the filter in addReceive and when dispatching in
     * MyReceive.
     */
    final String ACTION_SIN_STATE_Change = "android.intent.action.SIM_STATE_CHANGED";
    /**
     * Rebuilt by addReceive on every start, then copied into the IntentFilter.
     */
    List<String> actionList = new ArrayList<>();
    MyReceive myReceive;
    /**
     * 0/1 flags that make init and start idempotent; release resets initState so a later init
     * builds fresh observables.
     */
    int initState = 0;
    int startState = 0;

    private CommonlySignalMange() {

    }

    /**
     * Returns early when already initialized, so observers added earlier survive a second call.
     * Each anonymous subclass overrides notifyObserversNext to run the base step and then call the
     * matching typed callback with the value.
     */
    public CommonlySignalMange init() {
        if (initState == 1) {
            return this;
        }
        initState = 1;
        onTimeChangeObs = new MyObservableSup<SignalContracts.OnTimeChangeCallback, ProjectHelp.DateTimeB>() {
            @Override
            public void notifyObserversNext(MyObservableSup signalInfoListMyObs, SignalContracts.OnTimeChangeCallback obs, ProjectHelp.DateTimeB signalEB) {
                super.notifyObserversNext(signalInfoListMyObs, obs, signalEB);
                obs.onTimeChange(signalEB);
            }
        };
        onBatteryChangeObs = new MyObservableSup<SignalContracts.OnBatteryChangeCallback, BatteryEB>() {
            @Override
            public void notifyObserversNext(MyObservableSup signalInfoListMyObs, SignalContracts.OnBatteryChangeCallback obs, BatteryEB signalEB) {
                super.notifyObserversNext(signalInfoListMyObs, obs, signalEB);
                obs.onBatteryChange(signalEB);
            }
        };
        onNetworkChangeObs = new MyObservableSup<SignalContracts.OnNetworkChangeCallback, NetworkChangeEB>() {
            @Override
            public void notifyObserversNext(MyObservableSup signalInfoListMyObs, SignalContracts.OnNetworkChangeCallback obs, NetworkChangeEB signalEB) {
                super.notifyObserversNext(signalInfoListMyObs, obs, signalEB);
                obs.onNetworkChangeCallback(signalEB);
            }
        };
        onSignalChangeObs = new MyObservableSup<SignalContracts.OnSignalChangeCallback, SignalEB>() {
            @Override
            public void notifyObserversNext(MyObservableSup signalInfoListMyObs, SignalContracts.OnSignalChangeCallback obs, SignalEB signalEB) {
                super.notifyObserversNext(signalInfoListMyObs, obs, signalEB);
                obs.onSignalChange(signalEB);
            }
        };
        onSimStateObs = new MyObservableSup<SignalContracts.OnSimStateCallback, Integer>() {
            @Override
            public void notifyObserversNext(MyObservableSup signalInfoListMyObs, SignalContracts.OnSimStateCallback obs, Integer integer) {
                super.notifyObserversNext(signalInfoListMyObs, obs, integer);
                obs.onSimState(integer);
            }
        };
        return this;
    }

    private void log(String s) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=CommonlySignalMange==" + s);
    }

    public CommonlySignalMange start() {
        return start(null);
    }

    /**
     * A second call while started does nothing, even with different parameters, so stop() must
     * come first to change what is listened to.
     */
    public CommonlySignalMange start(StartParam startParam) {
        if (startState == 1) {
            return this;
        }

        startState = 1;
        if (startParam == null) {
            startParam = new StartParam();
        }
        // Actions must be collected before regReceive, which builds its filter from actionList.
        addReceive(startParam);
        regReceive(AppManager.getApp());

        // Signal listeners are attached only for signal tracking; sim_Stop later removes whichever
        // one exists, so stop() needs no parameters.
        if (startParam.cb_Signal == 1) {
            sim_Start(AppManager.getApp());
        }
        return this;
    }

    /**
     * Does nothing unless started, which keeps unregisterReceiver from being called for a receiver
     * that was never registered.
     */
    public void stop() {
        if (startState == 0) {
            return;
        }
        startState = 0;
        unRegReceive(AppManager.getApp());
        sim_Stop();
    }

    /**
     * Dereferences every observable, so it needs init() to have run at least once; observers are
     * dropped after stopping, so a later init/start begins with no callbacks.
     */
    public void release() {
        stop();
        initState = 0;
        onTimeChangeObs.deleteObservers();
        onBatteryChangeObs.deleteObservers();
        onNetworkChangeObs.deleteObservers();
        onSignalChangeObs.deleteObservers();
        onSimStateObs.deleteObservers();
    }

    /**
     * Cleared first so a restart does not duplicate actions. Example: cb_Signal 0,
     * cb_NetworkChange 1 and the rest 0 gives only CONNECTIVITY_ACTION.
     */
    private void addReceive(StartParam startParam) {
        actionList.clear();
        if (startParam.cb_Signal == 1) {
            actionList.add("android.net.wifi.RSSI_CHANGED");
            actionList.add(ConnectivityManager.CONNECTIVITY_ACTION);
        } else if (startParam.cb_NetworkChange == 1) {
            actionList.add(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        if (startParam.cb_Tima == 1) {
            actionList.add(Intent.ACTION_TIME_TICK);
        }
        if (startParam.cb_Battery == 1) {
            actionList.add(Intent.ACTION_POWER_CONNECTED);
            actionList.add(Intent.ACTION_POWER_DISCONNECTED);
            actionList.add(Intent.ACTION_BATTERY_CHANGED);
        }
        if (startParam.cb_SimState == 1) {
            actionList.add(ACTION_SIN_STATE_Change);
        }
    }


    /**
     * A new receiver is made on every registration, and myReceive keeps the latest one so
     * unRegReceive removes that same instance. ACTION_BATTERY_CHANGED is a sticky broadcast, so
     * the receiver gets the current battery state right after registering.
     */
    private void regReceive(Context context) {
        myReceive = new MyReceive();
        IntentFilter filter = new IntentFilter();
        for (String as : actionList) {
            filter.addAction(as);
        }
        context.registerReceiver(myReceive, filter);
    }

    private void unRegReceive(Context context) {
        context.unregisterReceiver(myReceive);
    }


    public void addOnTimeChangeCallback(SignalContracts.OnTimeChangeCallback obs) {
        onTimeChangeObs.addObserver(obs);
    }

    public void removeOnTimeChangeCallback(SignalContracts.OnTimeChangeCallback obs) {
        onTimeChangeObs.deleteObserver(obs);
    }

    public void addOnBatteryChangeCallback(SignalContracts.OnBatteryChangeCallback obs) {
        onBatteryChangeObs.addObserver(obs);
    }

    public void removeOnBatteryChangeCallback(SignalContracts.OnBatteryChangeCallback obs) {
        onBatteryChangeObs.deleteObserver(obs);
    }

    /**
     * Unlike the other add/remove pairs, the network ones check for null, so they are harmless
     * before init; the others throw if init has not run.
     */
    public void addOnNetworkChangeCallback(SignalContracts.OnNetworkChangeCallback obs) {
        if (onNetworkChangeObs != null) {
            onNetworkChangeObs.addObserver(obs);
        }
    }

    public void removeOnNetworkChangeCallback(SignalContracts.OnNetworkChangeCallback obs) {
        if (onNetworkChangeObs != null) {
            onNetworkChangeObs.deleteObserver(obs);
        }
    }

    public void addOnSignalChangeCallback(SignalContracts.OnSignalChangeCallback obs) {
        onSignalChangeObs.addObserver(obs);
    }

    public void removeOnSignalChangeCallback(SignalContracts.OnSignalChangeCallback obs) {
        onSignalChangeObs.deleteObserver(obs);
    }

    public void addOnSimStateCallback(SignalContracts.OnSimStateCallback obs) {
        onSimStateObs.addObserver(obs);
    }

    public void removeOnSimStateCallback(SignalContracts.OnSimStateCallback obs) {
        onSimStateObs.deleteObserver(obs);
    }

    /// 时间 =====================================
    public ProjectHelp.DateTimeB time_getCurTime() {
        // Reads the date and time fresh on every call; nothing is cached.
        return ProjectHelp.getDateTime(AppManager.getApp());
    }

    ////发送时间回调
    private void time_sendEvenChange(Context context) {
        // Skips building the date bean when nobody listens, and also covers the case where init
        // has not run.
        if (onTimeChangeObs == null || onTimeChangeObs.size() <= 0) {
            return;
        }

        ProjectHelp.DateTimeB temp = ProjectHelp.getDateTime(context);
        onTimeChangeObs.notifyDataSetChanged(temp);
    }

    /// 电池 =====================================
    public BatteryEB battery_getCurBatteryEB() {
        // On first use it reads the sticky battery broadcast. After that it returns the cache,
        // which battery_sendEvenChange refreshes only while battery observers are registered.
        if (lastBatteryEB == null) {
            lastBatteryEB = battery_getBatteryChargingState(AppManager.getApp());
        }
        return lastBatteryEB;
    }

    private BatteryEB lastBatteryEB;

    /**
     * The incoming bean only supplies the event type. Level and charging flags are read again from
     * the sticky broadcast, so every event carries a full snapshot, and that snapshot also becomes
     * the cached value.
     */
    private void battery_sendEvenChange(Context context, BatteryEB batteryEB) {
        if (onBatteryChangeObs == null || onBatteryChangeObs.size() <= 0) {
            return;
        }
        BatteryEB newBat = battery_getBatteryChargingState(context);
        newBat.setType(batteryEB.getType());

        lastBatteryEB = newBat;
        onBatteryChangeObs.notifyDataSetChanged(newBat);

    }

    ///电池  获取广播===============获取电池状态
    private BatteryEB battery_getBatteryChargingState(Context context) {
        // Registering a null receiver registers nothing and just returns the current sticky
        // ACTION_BATTERY_CHANGED intent.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery_getBatteryByIntent(batteryStatus);

    }

    private BatteryEB battery_getBatteryByIntent(Intent intent) {
        // Missing extras read as -1. setBattery gets the raw level extra as is, without dividing
        // by scale.
        int rawlevel = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        BatteryEB batteryEB = new BatteryEB();
        batteryEB.setBattery(rawlevel);

        // Charging means plugged into AC, USB or wireless, or a status of charging. For example,
        // USB with status discharging still counts as charging.
        if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC
                || chargePlug == BatteryManager.BATTERY_PLUGGED_USB
                || chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS
                || status == BatteryManager.BATTERY_STATUS_CHARGING) {
            batteryEB.setChargingState(1);
        }

        // Full means status FULL or a raw level of at least 99, so level 99 on a scale of 100
        // already counts as full.
        if (status == BatteryManager.BATTERY_STATUS_FULL || rawlevel >= 99) {
            batteryEB.setBatteryState(1);
        }

        return batteryEB;
    }

/// 网络 =====================


    public NetworkChangeEB network_getCurNetworkChange(int updateState) {
        NetworkChangeEB networkChangeEB;
        if (lastNetworkChangeEB != null && updateState == 1) {
            networkChangeEB = lastNetworkChangeEB;
        } else {
            networkChangeEB = getNetworkChangeEB(AppManager.getApp());
        }
        return networkChangeEB;
    }

    NetworkChangeEB lastNetworkChangeEB;

    /**
     * Builds a network snapshot. An UNKNOWN type falls back to the first element returned by
     * getUnkownNetwork. A type of NETWORK_NO or the name "NO" gives an empty type name. Both
     * localized and English operator names are filled in. With no network, isConnect is 0 and
     * simReady reflects the SIM state; otherwise isConnect comes from isConnected2 and simReady is
     * left at its default.
     */
    private NetworkChangeEB getNetworkChangeEB(Context context) {
        int networkT = NetworkUtils.getNetworkTypeDouble(true);
        int connectWorkType = networkT;
        if (connectWorkType == NetworkUtils.NETWORK_UNKNOWN) {
            Object[] ty = NetworkUtils.getUnkownNetwork();
            connectWorkType = (int) (ty[0]);
        }
        String networkName = NetworkUtils.networkTypeToStr(connectWorkType);
        if (connectWorkType == NetworkUtils.NETWORK_NO || networkName.equals("NO")) {
            networkName = "";
        }

        NetworkChangeEB networkChangeEB = new NetworkChangeEB();
        networkChangeEB.setNetworkType(connectWorkType);
        networkChangeEB.setNetWorkTypeStr(networkName);

        networkChangeEB.setOperatorName(getOperatorName(context, connectWorkType));
        networkChangeEB.setOperatorNameEn(getOperatorNameEn(context, connectWorkType));

        if (connectWorkType == NetworkUtils.NETWORK_NO) {
            networkChangeEB.setIsConnect(0);
            networkChangeEB.setSimReady(checkNetworkRead(context) ? 1 : 0);
        } else {
            networkChangeEB.setIsConnect(NetworkUtils.isConnected2() ? 1 : 0);
        }

        return networkChangeEB;
    }

    //网络改变
    private void netWorkChange(Context context, Bundle extraInfo) {
        NetworkChangeEB curNetworkChangeEB = getNetworkChangeEB(context);
        log("=netWorkChange==" + curNetworkChangeEB.toString());
        if (lastNetworkChangeEB == null) {
            lastNetworkChangeEB = curNetworkChangeEB;
            //call back
            if (onNetworkChangeObs != null && onNetworkChangeObs.size() > 0) {
                onNetworkChangeObs.notifyDataSetChanged(curNetworkChangeEB);
            }
        } else {
            boolean isOperatorNameNew = false;
            if (TextUtils.isEmpty(lastNetworkChangeEB.getOperatorName())) {
                lastNetworkChangeEB.setOperatorName(curNetworkChangeEB.getOperatorName());
                isOperatorNameNew = true;
            } else if (!TextUtils.isEmpty(curNetworkChangeEB.getOperatorName())
                    && !curNetworkChangeEB.getOperatorName().equals(lastNetworkChangeEB.getOperatorName())) {
                lastNetworkChangeEB.setOperatorName(curNetworkChangeEB.getOperatorName());
                isOperatorNameNew = true;
            }

            if (lastNetworkChangeEB.getNetworkType() != curNetworkChangeEB.getNetworkType()) {
                //网络制式改变
                lastNetworkChangeEB = curNetworkChangeEB;
                if (onNetworkChangeObs != null && onNetworkChangeObs.size() > 0) {
                    onNetworkChangeObs.notifyDataSetChanged(curNetworkChangeEB);
                }
            } else if (lastNetworkChangeEB.getIsConnect() != curNetworkChangeEB.getIsConnect()) {
                //连接状态改变
                lastNetworkChangeEB = curNetworkChangeEB;
                if (onNetworkChangeObs != null && onNetworkChangeObs.size() > 0) {
                    onNetworkChangeObs.notifyDataSetChanged(curNetworkChangeEB);
                }

            } else {
                if (isOperatorNameNew) {
                    if (onNetworkChangeObs != null && onNetworkChangeObs.size() > 0) {
                        onNetworkChangeObs.notifyDataSetChanged(curNetworkChangeEB);
                    }
                } else {
                    log("networkChange==Don't Callback==" + curNetworkChangeEB.toString());
                }

            }
        }

    }

    ///获取SIM卡 状态
    private boolean checkNetworkRead(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int state = telephonyManager.getSimState();
        log("networkChange ==== SIM_STATE_CHANGE ...simState:" + state);

        if (TelephonyManager.SIM_STATE_READY == state) {
            return true;
        } else {
            return false;
        }
    }

    ///SIM卡 程序

    public String getOperatorName(Context context, int networkType) {
        return getOperatorNameBy(context, networkType, true);
    }

    public String getOperatorNameEn(Context context, int networkType) {
        return getOperatorNameBy(context, networkType, false);
    }

    /**
     * Only cellular or unknown network types look up an operator; Wi‑Fi and no network return an
     * empty string. It refreshes the helper and resolves the default data slot. It reads that
     * slot's operator code, falling back to the child info's code, and maps the code to an
     * OperatorBean. An unknown code instead calls getNetworkOperatorName by reflection for the
     * slot's subscription id.
     */
    private String getOperatorNameBy(Context context, int networkType, boolean localString) {
        String op = "";
        if (networkType == NetworkUtils.NETWORK_2G || networkType == NetworkUtils.NETWORK_3G
                || networkType == NetworkUtils.NETWORK_4G || networkType == NetworkUtils.NETWORK_UNKNOWN) {
            TelephonyManagementHelp.update(context);
            TelephonyInfo telephonyInfo = getTelephonyInfo(context);
            TelephonyManagementHelp.TelephonyInfoChild telephonyInfoChild = TelephonyManagementHelp.telephonyInfoToChild(telephonyInfo);
            int defaultDataSlotId = getDefaultDataSlotId(telephonyInfo);
            String operatorCode = telephonyInfo.getOperatorBySlotId(defaultDataSlotId);
            if (TextUtils.isEmpty(operatorCode) && telephonyInfoChild != null) {
                operatorCode = telephonyInfoChild.getC_OperatorCode();
            }

            OperatorBean operatorBean = OperatorUtils.getOperatorBean(operatorCode);
            if (operatorBean == null) {
                Object object = OperatorUtils.getSimByMethod(context, "getNetworkOperatorName",
                        telephonyInfo.getSubId(defaultDataSlotId));
                if (object != null) {
                    op = object.toString();
                }
            } else {
                if (localString) {
                    // Picks the Chinese name when the app language is explicitly Chinese, or when
                    // it is automatic and the system language is Chinese. Every other case, and
                    // every English request (localString false), uses getOperatorName.
                    if (LanguageUtils.getZHLanguageStr().equals(LanguageUtils.readAppLanguage())) {
                        op = operatorBean.getOperatorNameCN();
                    } else if (LanguageUtils.isAppLanguageAuto()) {//当前为 自动 语言 判断当前是否 为中文
                        if (LanguageUtils.isSysLanguageCN()) {
                            op = operatorBean.getOperatorNameCN();
                        } else {
                            op = operatorBean.getOperatorName();
                        }
                    } else {
                        op = operatorBean.getOperatorName();
                    }
                } else {
                    op = operatorBean.getOperatorName();
                }
            }

        }
        return op;
    }

    /**
     * The info counts as usable unless both SIM slot ids are -1.
     */
    private boolean hasTelephonyManagementUtilValid(TelephonyInfo telephonyInfo) {
        return !(telephonyInfo.getSlotIdSIM1() == -1 && telephonyInfo.getSlotIdSIM2() == -1);
    }

    /**
     * When neither slot was found, it tries the helper's no-search result and keeps the original
     * info if that is null. Callers can therefore rely on a non-null TelephonyInfo, but slots may
     * still be -1.
     */
    private TelephonyInfo getTelephonyInfo(Context context) {
        TelephonyInfo telephonyInfo = TelephonyManagementHelp.getTelephonyInfo(context);
        if (!hasTelephonyManagementUtilValid(telephonyInfo)) {
            TelephonyManagementHelp.TelephonyInfoChild telephonyInfoChild = TelephonyManagementHelp.getTelephonyInfoByNoSearchSim();
            if (telephonyInfoChild != null) {
                telephonyInfo = telephonyInfoChild;
            }
        }
        return telephonyInfo;
    }

    /**
     * Resolution order is the reported default data slot, then slot 1 if its SIM is ready, then
     * slot 2 if ready, then the child info's cached default. For example, no reported default with
     * only SIM 2 ready gives SIM 2's slot id. The result can stay -1.
     */
    private int getDefaultDataSlotId(TelephonyInfo telephonyInfo) {
        int defaultDataSlotId = telephonyInfo.getDefaultDataSlotId();
        if (defaultDataSlotId == -1) {
            if (telephonyInfo.getStateSIM1() == TelephonyManager.SIM_STATE_READY) {
                defaultDataSlotId = telephonyInfo.getSlotIdSIM1();
            } else if (telephonyInfo.getStateSIM2() == TelephonyManager.SIM_STATE_READY) {
                defaultDataSlotId = telephonyInfo.getSlotIdSIM2();
            } else {
                TelephonyManagementHelp.TelephonyInfoChild telephonyInfoChild = TelephonyManagementHelp.telephonyInfoToChild(telephonyInfo);
                if (telephonyInfoChild != null) {
                    defaultDataSlotId = telephonyInfoChild.getC_DefaultDataSlotId();
                }
            }
        }
        return defaultDataSlotId;
    }

    ///信号=========================
    ///当前强信号卡

    MySignalStrengthsChangedListener mySignalStrengthsChangedListener;
    /**
     * At most one of the two listener fields is set at a time, matching the branch sim_Start took,
     * so sim_Stop can tell which to remove.
     */
    MyPhoneStateListener myPhoneStateListener;
    final int SIM_None = 0;
    /**
     * Selects which bean sim_getCurData returns. Wi‑Fi RSSI changes and cellular signal events
     * both overwrite it, so the most recent qualifying event wins.
     */
    int curDataSim = SIM_None;
    SignalEB signalEBWifi = new SignalEB();
    SignalEB signalEBSim1 = new SignalEB();
    SignalEB signalEBSim2 = new SignalEB();

    /**
     * With more than one SIM, SignalStrengthsHandler watches both slot ids; otherwise a single
     * TelephonyManager listener watches signal strength. It then seeds state: the Wi‑Fi bean is
     * read now and, if Wi‑Fi is connected, becomes the current source. The default data SIM gets a
     * placeholder level 2 (-105 dBm) until a real reading arrives. curDataSim is not set to a SIM
     * here, so without Wi‑Fi it stays SIM_None, and sim_getCurData then returns the SIM 1 bean.
     */
    private void sim_Start(Context context) {
        TelephonyInfo telephonyInfo = getTelephonyInfo(context);
        if (telephonyInfo.getSIMCount() > 1) {
            SignalStrengthsHandler.getInstance().init(AppManager.getApp(), telephonyInfo.getSlotIdSIM1(), telephonyInfo.getSlotIdSIM2());
            mySignalStrengthsChangedListener = new MySignalStrengthsChangedListener();
            SignalStrengthsHandler.getInstance().registerOnSignalStrengthsChangedListener(mySignalStrengthsChangedListener);
        } else {
            TelephonyManager mPhoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            myPhoneStateListener = new MyPhoneStateListener();
            mPhoneMgr.listen(myPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }

        int defaultDataSlotId = getDefaultDataSlotId(telephonyInfo);
        signalEBWifi = sim_initWifiSignalEB(context);
        if (signalEBWifi.getLv() != -1) {
            curDataSim = SIM_Wifi;
        }
        TelephonyManagementHelp.TelephonyInfoChild telephonyInfoChild = TelephonyManagementHelp.telephonyInfoToChild(telephonyInfo);
        // Checked in this order: real slot 1, real slot 2, then the child info's slot 1. A default
        // slot matching none of them leaves both SIM beans as they were.
        if (defaultDataSlotId == telephonyInfo.getSlotIdSIM1()) {
            //初始化SIM1卡信号
            SignalEB _temp = new SignalEB();
            _temp.setChangType(SIM_1);
            _temp.setLv(2);
            _temp.setIsCurData(1);
            _temp.setDbm(sim_lvToGsmSignal(_temp.getLv()));
            signalEBSim1 = _temp;
        } else if (defaultDataSlotId == telephonyInfo.getSlotIdSIM2()) {
            SignalEB _temp = new SignalEB();
            _temp.setChangType(SIM_2);
            _temp.setLv(2);
            _temp.setIsCurData(1);
            _temp.setDbm(sim_lvToGsmSignal(_temp.getLv()));
            signalEBSim2 = _temp;
        } else if (telephonyInfoChild != null && defaultDataSlotId == telephonyInfoChild.getC_SlotIdSIM1()) {
            SignalEB _temp = new SignalEB();
            _temp.setChangType(SIM_1);
            _temp.setLv(2);
            _temp.setIsCurData(1);
            _temp.setDbm(sim_lvToGsmSignal(_temp.getLv()));
            signalEBSim1 = _temp;
        }

    }

    /**
     * Removes whichever signal listener sim_Start registered.
     */
    private void sim_Stop() {
        if (mySignalStrengthsChangedListener != null) {
            SignalStrengthsHandler.getInstance().unregisterOnSignalStrengthsChangedListener(mySignalStrengthsChangedListener);
            mySignalStrengthsChangedListener = null;
        }
        if (myPhoneStateListener != null) {
            TelephonyManager mPhoneMgr = (TelephonyManager) AppManager.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            mPhoneMgr.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            myPhoneStateListener = null;
        }
    }

    /**
     * Used only in the dual-SIM branch. Signal changes are forwarded; SIM presence changes are
     * only logged.
     */
    private class MySignalStrengthsChangedListener implements SignalStrengthsHandler.OnSignalStrengthsChangedListener {

        @Override
        public void onSignalStrengthsChanged(SignalStrengthsHandler.SimCard simCard, int level, int dBm) {
            CommonlySignalMange.this.sim_sendEvenSignalChange(simCard, level, dBm);
        }

        @Override
        public void onSimStateChanged(boolean isSim1Exist, boolean isSim2Exist) {
            log("=onSignalStrengthsChanged=isSim1Exist:" + isSim1Exist + ".isSim2Exist:" + isSim2Exist);
        }
    }

    /**
     * The default data slot is resolved again on every reading, so a change of data SIM shows up
     * in the next event. The bean is flagged current when its slot is the data slot. curDataSim
     * moves to the data SIM even while Wi‑Fi is connected. Every reading is forwarded with no
     * duplicate check.
     */
    private void sim_sendEvenSignalChange(SignalStrengthsHandler.SimCard simCard, int level, int dBm) {

        TelephonyInfo telephonyInfo = getTelephonyInfo(AppManager.getApp());
        int defaultDataSlotId = getDefaultDataSlotId(telephonyInfo);
        log("TelephonyInfo:" + telephonyInfo.toString());
        log("=sim_sendEvenSignalChange=" + "simCard:" + simCard + ".level:" + level + ",dbm:" + dBm
                + ",defaultDataSlotId:" + defaultDataSlotId);
        SignalEB _temp = new SignalEB();
        _temp.setLv(level);
        _temp.setDbm(dBm);

        TelephonyManagementHelp.TelephonyInfoChild telephonyInfoChild = TelephonyManagementHelp.telephonyInfoToChild(telephonyInfo);

        if (simCard == SignalStrengthsHandler.SimCard.SIM_CARD_1) {
            _temp.setChangType(SIM_1);
            if (defaultDataSlotId == telephonyInfo.getSlotIdSIM1()) {
                _temp.setIsCurData(1);
            } else if (telephonyInfoChild != null && defaultDataSlotId == telephonyInfoChild.getC_SlotIdSIM1()) {
                _temp.setIsCurData(1);
            }
            signalEBSim1 = _temp;
        } else if (simCard == SignalStrengthsHandler.SimCard.SIM_CARD_2) {
            _temp.setChangType(SIM_2);
            if (defaultDataSlotId == telephonyInfo.getSlotIdSIM2()) {
                _temp.setIsCurData(1);
            }
            signalEBSim2 = _temp;
        }

        if (defaultDataSlotId == telephonyInfo.getSlotIdSIM1()) {
            curDataSim = SIM_1;
        } else if (defaultDataSlotId == telephonyInfo.getSlotIdSIM2()) {
            curDataSim = SIM_2;
        } else if (telephonyInfoChild != null) {
            if (defaultDataSlotId == telephonyInfoChild.getC_SlotIdSIM1()) {
                curDataSim = SIM_1;
            }
        }

        log("=sim_sendEvenSignalChange==" + "simCard:" + _temp.toString());
        if (onSignalChangeObs != null && onSignalChangeObs.size() > 0) {
            onSignalChangeObs.notifyDataSetChanged(_temp);
        }
    }


    /**
     * When Wi‑Fi is not connected, level and dBm are -1, and sim_Start uses that -1 level as its
     * no-Wi‑Fi marker. When connected, the level comes from the current RSSI, and dBm is left at
     * the SignalEB default.
     */
    private SignalEB sim_initWifiSignalEB(Context context) {
        boolean isConnectWifi = NetworkUtils.isWifiConnected2();
        SignalEB signalEB = new SignalEB();
        signalEB.setChangType(SIM_Wifi);
        if (!isConnectWifi) {
            signalEB.setLv(-1);
            signalEB.setIsCurData(0);
            signalEB.setDbm(-1);
        } else {
            signalEB.setIsCurData(1);
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            signalEB.setLv(wifi_SignalToLV(wifiInfo.getRssi()));
        }
        return signalEB;
    }

    public int sim_getCurDataSignalLvBy() {
        return sim_getCurData().getLv();
    }

    public int sim_getCurDataSignalValue() {
        return sim_getCurData().getDbm();
    }

    public SignalEB sim_getCurData() {
        return sim_getSignalDataBy(curDataSim);
    }

    /**
     * SIM_None or any unknown code falls back to the SIM 1 bean, so callers always get a non-null
     * bean.
     */
    public SignalEB sim_getSignalDataBy(int simNumber) {
        if (simNumber == SIM_Wifi) {
            return signalEBWifi;
        } else if (simNumber == SIM_1) {
            return signalEBSim1;
        } else if (simNumber == SIM_2) {
            return signalEBSim2;
        }
        return signalEBSim1;
    }

    /**
     * Duplicates are filtered by level only. RSSI moving from -55 to -60 stays at level 3, so
     * there is no event and the cached dBm keeps its old value. Wi‑Fi becomes the current source
     * only while it is connected.
     */
    private void sim_sendEvenSignalChangeByWifi(int lv, int value) {
        if (signalEBWifi.getLv() == lv) {
            return;
        }
        boolean isConnectWifi = NetworkUtils.isWifiConnected2();

        SignalEB signalEB = new SignalEB();
        signalEB.setLv(lv);
        signalEB.setDbm(value);
        signalEB.setChangType(SIM_Wifi);
        signalEB.setIsCurData(isConnectWifi ? 1 : 0);

        if (isConnectWifi) {
            curDataSim = SIM_Wifi;
        }

        signalEBWifi = signalEB;
        if (onSignalChangeObs != null && onSignalChangeObs.size() > 0) {
            onSignalChangeObs.notifyDataSetChanged(signalEB);
        }
    }


    /**
     * Single-SIM listener whose readings are always reported as SIM card 1. A reading goes out
     * only when both level and dBm differ from the last one sent. If the level is unchanged but
     * dBm moved, the reading is dropped and the stored values stay as they were.
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        int mLV = -1;
        /**
         * Starting values -1 and -130, so the first real reading normally counts as a change.
         */
        int mDBM = -130;

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            int dbm = sim_getSignalDBM(signalStrength);
            int level = sim_getLevelBy(signalStrength);
            if (level != mLV && dbm != mDBM) {
                mDBM = dbm;
                mLV = level;
                //callback
                sim_sendEvenSignalChange(SignalStrengthsHandler.SimCard.SIM_CARD_1, mLV, mDBM);
            }
        }
    }

    /**
     * Calls the hidden getDbm method by reflection and returns -125 when the method is missing or
     * the call fails.
     */
    private int sim_getSignalDBM(SignalStrength signalStrength) {
        int dBm = -125;
        try {
            Method method = SignalStrength.class.getDeclaredMethod("getDbm");
            dBm = (int) method.invoke(signalStrength);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dBm;
    }

    /**
     * API 23 and later use the public getLevel. Older versions try getAlternateLteLevel by
     * reflection, which returns -1 on failure, and then fall back to a reflective getLevel.
     */
    private int sim_getLevelBy(SignalStrength signalStrength) {
        int level = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            level = signalStrength.getLevel();
        } else {
            level = sim_getAlterLevelByInvoke(signalStrength);
            if (level < 0) {
                level = sim_getLevelByInvoke(signalStrength);
            }
        }
        return level;
    }

    private int sim_getAlterLevelByInvoke(SignalStrength signalStrength) {
        int level = -1;
        try {
            Method method = SignalStrength.class.getMethod("getAlternateLteLevel");
            level = (int) method.invoke(signalStrength);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return level;
    }

    /**
     * Returns 0 when reflection fails, so a failure reads as the lowest level rather than an
     * error.
     */
    private int sim_getLevelByInvoke(SignalStrength signalStrength) {
        int level = 0;
        try {
            Method method = SignalStrength.class.getMethod("getLevel");
            level = (int) method.invoke(signalStrength);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return level;
    }

    //信号  dbm转换level
    private int sim_GsmSignalToLv(int dbm) {
        if (dbm >= -85) {
            return 4;
        } else if (dbm >= -95) {
            return 3;
        } else if (dbm >= -105) {
            return 2;
        } else if (dbm >= -115) {
            return 1;
        } else if (dbm < -115 && dbm < -120) {
            return 0;
        }
        return 1;
    }

    private void sim_getSimInfo() {

    }

    /**
     * Dispatches every registered broadcast to the matching handler; only actions chosen in
     * addReceive ever arrive.
     */
    class MyReceive extends BaseReceiver {

        @Override
        protected boolean isPrintLogByAction(String action) {
            // RSSI broadcasts are frequent, so they are kept out of the base receiver's logging.
            if (WifiManager.RSSI_CHANGED_ACTION.equals(action)){
                return false;
            }
            return super.isPrintLogByAction(action);
        }

        @Override
        public void onReceiveCild(Context context, String action, Bundle data, Intent intent) {
            super.onReceiveCild(context, action, data, intent);
            if (Intent.ACTION_TIME_TICK.equals(action)) {//时间
                time_sendEvenChange(context);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {//网络
                netWorkChange(context, data);
            } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {//wifi 信号
                // The new RSSI is converted to a level, and the raw value is stored as dBm; a
                // missing extra reads as 0, which maps to level 0.
                int newRssi = data.getInt(WifiManager.EXTRA_NEW_RSSI);
                sim_sendEvenSignalChangeByWifi(wifi_SignalToLV(newRssi), newRssi);
            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {//充电 广播
                // Connect and disconnect beans carry only a type; battery_sendEvenChange fills in
                // the rest from the sticky broadcast.
                BatteryEB batteryEB = new BatteryEB();
                batteryEB.setType(batteryEB.TYPE_CONNECTED);
                battery_sendEvenChange(context, batteryEB);
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {//充电断开 广播
                BatteryEB batteryEB = new BatteryEB();
                batteryEB.setType(batteryEB.TYPE_DISCONNECTED);
                battery_sendEvenChange(context, batteryEB);
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // The level set here is replaced, because battery_sendEvenChange re-reads the
                // sticky intent and copies only the type from this bean.
                int rawlevel = intent.getIntExtra("level", -1);
                BatteryEB batteryEB = new BatteryEB();
                batteryEB.setType(batteryEB.TYPE_Battery_CHANGED);
                batteryEB.setBattery(rawlevel);
                battery_sendEvenChange(context, batteryEB);
            } else if (ACTION_SIN_STATE_Change.equals(action)) {
                // Reads the default SIM state and sends 1 for READY and 0 for any other state,
                // such as absent or locked.
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                int sim = tm.getSimState();
                if (TelephonyManager.SIM_STATE_READY != sim) {
                    if (onSimStateObs != null && onSimStateObs.size() > 0) {
                        onSimStateObs.notifyDataSetChanged(0);
                    }
                } else {
                    log("SimReceive==SIM_STATE_READY==");
                    if (onSimStateObs != null && onSimStateObs.size() > 0) {
                        onSimStateObs.notifyDataSetChanged(1);
                    }
                }
            }
        }
    }

    /**
     * RSSI bands: [-50,0) gives 4, [-70,-50) gives 3, [-80,-70) gives 2, [-100,-80) gives 1, and
     * anything else gives 0, including 0 or above and values below -100. For example, -65 gives 3.
     */
    private int wifi_SignalToLV(int signal) {
        int level = 0;
        if (signal >= -50 && signal < 0) {
            level = 4;
        } else if (signal >= -70 && signal < -50) {
            level = 3;
        } else if (signal >= -80 && signal < -70) {
            level = 2;
        } else if (signal >= -100 && signal < -80) {
            level = 1;
        } else {
            level = 0;
        }

        return level;
    }

    /**
     * Gives the lower edge of each band used by sim_GsmSignalToLv, so a level survives the round
     * trip: 2 gives -105, which maps back to 2. Level 0 or below gives -125.
     */
    private int sim_lvToGsmSignal(int lv) {
        int db = -125;
        if (lv >= 4) {
            db = -85;
        } else if (lv == 3) {
            db = -95;
        } else if (lv == 2) {
            db = -105;
        } else if (lv == 1) {
            db = -115;
        }
        return db;
    }

    /**
     * Gives one RSSI inside each band of wifi_SignalToLV: 3 gives -55, which lies in [-70,-50) and
     * maps back to 3. Level 0 or below gives -105, which maps to 0.
     */
    private int wifi_LVToSignal(int lv) {
        int db = -125;
        if (lv >= 4) {
            db = -45;
        } else if (lv == 3) {
            db = -55;
        } else if (lv == 2) {
            db = -75;
        } else if (lv == 1) {
            db = -85;
        } else {
            db = -105;
        }
        return db;
    }


}
