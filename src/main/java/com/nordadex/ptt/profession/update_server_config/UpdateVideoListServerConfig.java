package com.nordadex.ptt.profession.update_server_config;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.utils.DomainHelp;
import com.nordadex.ptt.data.pojo.VideoServerBean;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import thc.utils.listener.OnCommonCallback;

public class UpdateVideoListServerConfig {
    /**
     * Only STATE_Succeed and STATE_Err are used in this class. They mark VideoServerBean.status
     * between the download and the checking step.
     */
    public static final int STATE_Ing = 0, STATE_Succeed = 1, STATE_Err = 2, STATE_Final = 3;

    private void log(String st) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=UpdateVideoListServerConfig==" + st);
    }

    public static UpdateVideoListServerConfig build() {
        return new UpdateVideoListServerConfig();
    }

    /**
     * Stays null when the instance is used through updateVideoServerList alone, as
     * LoadServerConfig does, so every report checks it first.
     */
    OnCommonCallback<Boolean, Object> callback;

    public void syncVideoServerListByRun(OnCommonCallback<Boolean, Object> callback) {
        this.callback = callback;
        // Refreshes from the video-list URL currently held by DomainHelp rather than from a URL
        // passed in.
        updateVideoServerList(DomainHelp.getGetVideoServerListUrl());
    }


    @SuppressLint("CheckResult")
    public void updateVideoServerList(String url) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onCommonCallback(false, null, null);
            }
            return;
        }
        if (url.startsWith("ws://")) {
            //直接模式
            ArrayList<VideoServerBean.DataBean> list = new ArrayList<>();
            VideoServerBean.DataBean bean = new VideoServerBean.DataBean();
            bean.setServerUrl(url);
            bean.setCanConn(true);
            bean.setMaxFram(30);
            bean.setMinFram(25);
            list.add(bean);
            VideoChatManager.getInstance().setVideoServerList(list);
            if (callback != null) {
                callback.onCommonCallback(true, null, null);
            }
            return;
        }

        UpdateVideoListServerConfig self = this;
        httpGetVideoServerList(url)
                .flatMapSingle(new Function<VideoServerBean, SingleSource<List<VideoServerBean.DataBean>>>() {
                    @Override
                    public SingleSource<List<VideoServerBean.DataBean>> apply(VideoServerBean videoServerBean) throws Exception {
                        // Turns a failed download into a stream error. The error consumer then
                        // reports false, and VideoChatManager keeps its current list.
                        if (videoServerBean.getStatus() == null || videoServerBean.getStatus() != STATE_Succeed) {
                            throw new IOException("video server list unavailable");
                        }
                        List<VideoServerBean.DataBean> domainSereverBeans =
                                ((videoServerBean.getStatus() == null ? 0 : videoServerBean.getStatus()) == STATE_Succeed &&
                                        videoServerBean != null) ? videoServerBean.getData() : null;
                        // A null data list becomes an empty one. VideoChatManager then receives an
                        // empty list, and the callback still gets true.
                        return Observable.fromIterable(domainSereverBeans == null ? new ArrayList<VideoServerBean.DataBean>() : domainSereverBeans)
                                .filter(new Predicate<VideoServerBean.DataBean>() {
                                    @Override
                                    public boolean test(VideoServerBean.DataBean dataBean) throws Exception {
                                        // The filter keeps every entry and only records
                                        // reachability in canConn. checkConn can block for up to a
                                        // second per entry, and subscribeOn(Schedulers.io()) keeps
                                        // that work off the main thread.
                                        boolean b = checkConn(dataBean.getServerUrl());
                                        dataBean.setCanConn(b);
                                        return true;
                                    }

                                }).toList();
                    }

                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VideoServerBean.DataBean>>() {
                    @Override
                    public void accept(List<VideoServerBean.DataBean> list) throws Exception {
                        log("VideoServerGetCanConnList==:" + (list == null ? "none" : JSONObject.toJSONString(list)));
                        // Runs on the main thread because of observeOn.
                        VideoChatManager.getInstance().setVideoServerList(list);
                        if (self.callback != null) {
                            self.callback.onCommonCallback(true, null, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log("VideoServerGetCanConnList err:" + throwable);
                        if (self.callback != null) {
                            self.callback.onCommonCallback(false, null, null);
                        }
                    }
                });

    }

    /**
     * Emits exactly one VideoServerBean and then completes. It emits the parsed body with status
     * STATE_Succeed, or an empty bean with STATE_Err when the request throws or returns a code
     * outside 200–299. Timeouts are 10000 ms.
     */
    @SuppressLint("CheckResult")
    private Observable<VideoServerBean> httpGetVideoServerList(String url) {
        return Observable.create(new ObservableOnSubscribe<VideoServerBean>() {

            @Override
            public void subscribe(ObservableEmitter<VideoServerBean> e) throws Exception {
                Response response = null;
                try {
                    response = OkHttpUtils.get()
                            .url(url)
                            .build()
                            .connTimeOut(10000L)
                            .readTimeOut(10000L)
                            .execute();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                if (response != null && response.isSuccessful()) {
                    String body = response.body().string();
                    log("response:" + body);
                    VideoServerBean videoServerBean = JSONObject.parseObject(body, VideoServerBean.class);
                    // Overwrites any status from the body, so every successful HTTP response
                    // passes the check in updateVideoServerList.
                    videoServerBean.setStatus(STATE_Succeed);
                    e.onNext(videoServerBean);
                } else {
                    log("response:" + 404);
                    if (response != null) {
                        response.close();
                    }
                    VideoServerBean videoServerBean = new VideoServerBean();
                    videoServerBean.setStatus(STATE_Err);
                    e.onNext(videoServerBean);
                }
                e.onComplete();
            }

        });

    }

    public static boolean checkConn(String serverUrl) {
        if (serverUrl.contains("://") && serverUrl.lastIndexOf(":") > serverUrl.indexOf("://")) {
            String ip = serverUrl.substring(serverUrl.indexOf("://") + 3, serverUrl.lastIndexOf(":"));
            int port = Integer.valueOf(serverUrl.substring(serverUrl.lastIndexOf(":") + 1, serverUrl.length()).split("/")[0]);
            return checkConn(ip, port);
        } else {
            return true;
        }
    }

    /**
     * Returns true only if a TCP connection completes within 1000 ms. Any IOException, such as a
     * timeout, refusal or unresolved host, gives false.
     */
    public static boolean checkConn(String ip, int port) {
        Socket sock = new Socket();
        SocketAddress sockaddr = new InetSocketAddress(ip, port);
        try {
            sock.setKeepAlive(false);
            sock.connect(sockaddr, 1000);
            sock.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
