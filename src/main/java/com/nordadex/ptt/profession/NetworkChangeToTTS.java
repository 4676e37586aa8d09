/*
 * Watches network connectivity and SIM readiness and reports them to one OnNetChangeCallback as
 * NetWorkStateBean objects, adding a spoken-hint string resource while an outage lasts.
 * checkNetLoop reports success at once if the device is connected. Otherwise it starts a 5-second
 * RxJava interval whose ticks run on the main thread and build a fresh state each time. The loop
 * stops once a tick's state reports a connection, and release stops it and drops the callback.
 * While GWLoginOpt reports powerOff, ticks are logged and ignored.
 */
package com.nordadex.ptt.profession;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.pojo.NetWorkStateContainer;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.signal.SignalContracts;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import thc.utils.NetworkUtils;
import thc.utils.baseapp.AppManager;

public class NetworkChangeToTTS {

    private Disposable disposable;
    final int LOOP_INTERVAL = 5;
    /**
     * Counts ticks without a connection. It decides how often a hint is attached and is reset when
     * the network returns.
     */
    private int delayTime = 0;
    private OnNetChangeCallback onNetChangeCallback;
    private SignalContracts.OnNetworkChangeCallback onNetworkChangeCallback;


    public void release() {
        stopLoop();
        onNetChangeCallback = null;
    }

    public NetworkChangeToTTS setOnNetChangeCallback(OnNetChangeCallback onNetChangeCallback) {
        this.onNetChangeCallback = onNetChangeCallback;
        return this;
    }

    public NetworkChangeToTTS init() {

        return this;
    }


    public void checkNetLoop() {
        if (isNetConn()) {

            sndEvenNetSuc();
        } else {
            startLoop();
        }
    }


    public void stopLoop() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void startLoop() {
        // a loop is already running
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }

        // The first tick comes after 5 seconds, not immediately. The subscription is kept so that
        // stopLoop and the guard above can cancel or detect it.
        disposable = Observable.interval(LOOP_INTERVAL, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
            public void accept(Long tick) throws Exception {
                        sndEvenNetState();
                    }
                });
    }


    /*
     * 发送网络已连接的状态
     *
     */
    private void sndEvenNetSuc() {
        // Stops any running loop because a connection is already confirmed. The SIM state is still
        // read and reported.
        stopLoop();
        NetWorkStateContainer.NetWorkStateBean stateBean = new NetWorkStateContainer.NetWorkStateBean();
        stateBean.setNetState(NetWorkStateContainer.NetWorkState.NET_SUCCEED);
        int simState = NetWorkStateContainer.NetWorkState.SIM_NONE;
        if (isSimReady(AppManager.getApp())) {
            simState = NetWorkStateContainer.NetWorkState.SIM_SUCCEED;
        }
        stateBean.setSimState(simState);
        if (onNetChangeCallback != null) {
            onNetChangeCallback.onNetChangeCallback(stateBean);
        }
    }

    /**
     * 检查手机是有流量
     * 一直检查
     */
    private void sndEvenNetState() {

        NetWorkStateContainer.NetWorkStateBean stateBean = new NetWorkStateContainer.NetWorkStateBean();
        // Unlike sndEvenNetSuc, this method measures connectivity on each tick.
        stateBean.setNetState(isNetConn() ? NetWorkStateContainer.NetWorkState.NET_SUCCEED : NetWorkStateContainer.NetWorkState.NET_NONE);
        int simState = NetWorkStateContainer.NetWorkState.SIM_NONE;
        if (isSimReady(AppManager.getApp())) {
            simState = NetWorkStateContainer.NetWorkState.SIM_SUCCEED;
        }
        stateBean.setSimState(simState);
        sndEvenNetState(stateBean);
    }

    private void sndEvenNetState(NetWorkStateContainer.NetWorkStateBean stateBean) {


        // During power-off, ticks are dropped before the counter changes or the callback runs.
        boolean powerOff = GWLoginOpt.getInstance().powerOff;
        if (powerOff) {
            LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "wait sim init= power=" + powerOff);
            return;
        }

        if (stateBean.hasConn()) {//当有网后，全部状态为成功，并且都准备好
            stopLoop();
            // Resetting the counter makes the next outage wait the full count again before a hint
            // is attached.
            delayTime=0;
            if (onNetChangeCallback != null) {
                onNetChangeCallback.onNetChangeCallback(stateBean);
            }
            return;
        }

        //当没网或者没sim ,定好时间发提示
        if (delayTime++ > 4) {
            if (delayTime > 4) {
                delayTime = 0;
            }
            int ttsId = R.string.noticetop_network_off;
            // A missing SIM takes priority over the generic network-off hint.
            if (!stateBean.hasSimSucceed()) {
                ttsId = R.string.hint_please_insert_sim;

            }
            stateBean.setTtsRes(ttsId);
        }


        // The callback runs on every tick outside power-off, whether or not a hint resource was
        // set.
        if (onNetChangeCallback != null) {
            onNetChangeCallback.onNetChangeCallback(stateBean);
        }


    }


    public boolean isNetConn() {
        return NetworkUtils.isConnected();
    }


    /**
     * Only SIM_STATE_READY counts as ready; an absent, locked or any other SIM state counts as no
     * SIM.
     */
    public boolean isSimReady(Context context) {
        return ((TelephonyManager) (context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE))).getSimState() == TelephonyManager.SIM_STATE_READY;
    }


    public interface OnNetChangeCallback {
        void onNetChangeCallback(NetWorkStateContainer.NetWorkStateBean stateBean);
    }
}
