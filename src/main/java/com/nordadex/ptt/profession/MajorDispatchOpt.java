/*
 * Keeps the current user's main dispatcher and the list of dispatchers in step across the dispatch
 * server, a per-user config entry and a local database. dispatchOperate is built in the
 * constructor from the logged-in user's uid, token and admin binding uid, so a user must be logged
 * in before construction. The main-dispatcher query stores a successful result under the key uid +
 * "MajorDispatcher". The list query saves the entries to the database and then emits whatever the
 * database holds for that uid. loadServerMajorDispatcherAndList chains these two queries and, when
 * no main dispatcher is stored, picks the first listed entry as the default; the callback variants
 * subscribe and pass the results on.
 */
package com.nordadex.ptt.profession;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.gw.poc_sdk.dispatch.DispatchOperate;
import com.gw.poc_sdk.dispatch.pojo.QueryDispatchListResult;
import com.gw.poc_sdk.dispatch.pojo.QueryMajorDispatcherResult;
import com.gw.poc_sdk.dispatch.pojo.SetMajorDispatcherResult;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.data.db.MajorDispatchDaoHelp;
import com.nordadex.ptt.data.pojo.MajorDispatchPojo;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWCurrentUserBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 主调度操作类
 */
public class MajorDispatchOpt {
    /**
     * Created and given the login header once, in the constructor.
     */
    DispatchOperate dispatchOperate;

    boolean hasRelase = false;

    public MajorDispatchOpt() {
        createDispachOperate();
    }

    public void release() {
        hasRelase = true;
    }

    private String getUId() {
        return GWLoginOpt.getInstance().getUId();
    }

    /**
     * GWLoginOpt.getUserBean() must return a user here, because its uid string, token and admin
     * binding uid become the request header.
     */
    private void createDispachOperate() {
        GWCurrentUserBean userBean = GWLoginOpt.getUserBean();
        dispatchOperate = new DispatchOperate();
        dispatchOperate.setHead(userBean.getUidstr(), userBean.getToken(), userBean.getAdminBindingUId());
    }

    private void logTest(String msg) {
        System.out.println("logTest==" + msg + "," + Thread.currentThread());
    }

    /**
     * 服务器单独刷新主调度员和主调度员列表
     */
    @SuppressLint("CheckResult")
    public Observable<List<MajorDispatchPojo>> loadServerMajorDispatcherAndList() {
        // Runs the main-dispatcher query first and starts the list query only when that result
        // arrives. The first result itself is discarded; what matters is that it saved the config
        // value. If the first query never emits, the list query never runs.
        return httpQueryMajorDispatcher()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<QueryMajorDispatcherResult, ObservableSource<List<MajorDispatchPojo>>>() {
                    @Override
                    public ObservableSource<List<MajorDispatchPojo>> apply(QueryMajorDispatcherResult queryMajorDispatcherResult) throws Exception {
                        return httpQueryDataList();
                    }
                }).doOnNext(new Consumer<List<MajorDispatchPojo>>() {
                    @Override
                    public void accept(List<MajorDispatchPojo> majorDispatchPojoList) throws Exception {
                        //当没设置主调度员时，默认是第一个
                        if (TextUtils.isEmpty(readMajorDispatcher())) {
                            if (majorDispatchPojoList != null && majorDispatchPojoList.size() > 0) {
                                saveMajorDispatcher(majorDispatchPojoList.get(0).getId());
                            }
                        }

                    }
                });
    }

    /*
     * 服务器单独刷新主调度员和主调度员列表
     */
    @SuppressLint("CheckResult")
    public void loadServerMajorDispatcherAndList(final OnLoadServerCallback serverCallback) {
        // The callback receives no data. Callers read the results from config or from the database
        // afterwards.
        loadServerMajorDispatcherAndList().subscribe(new Consumer<List<MajorDispatchPojo>>() {
            @Override
            public void accept(List<MajorDispatchPojo> majorDispatchPojoList) throws Exception {
                logTest("12==");

                if (serverCallback != null) {
                    serverCallback.onOnLoadServerCallback();
                }
            }
        });
    }

    /**
     * SOS 单独查询 主调度员，先看本地有没有，没有就访问服务器
     */
    @SuppressLint("CheckResult")
    public void queryMajorDispatcherBySos(final OnGetMajorDispatcher dispatcher) {
        // A stored value answers at once and synchronously, without any server request.
        final String mud = readMajorDispatcher();
        if (!TextUtils.isEmpty(mud)) {
            dispatcher.onGetMajorDispatcher(mud);
        } else {
            //调用第一个接口，是为了更新主调度员

            //调用第二个接口 是为了本地保存第一个数据
            loadServerMajorDispatcherAndList()
                    .subscribe(new Consumer<List<MajorDispatchPojo>>() {
                        @Override
                        public void accept(List<MajorDispatchPojo> majorDispatchPojoList) throws Exception {
                            if (dispatcher != null) {
                                // Re-reads config after both queries, falling back to the admin
                                // code if still nothing is stored.
                                dispatcher.onGetMajorDispatcher(readMajorDispatcherAuto());
                            }
                        }
                    });
        }


    }

    /**
     * Returns the stored main dispatcher, or the login's admin code when none is stored.
     */
    public String readMajorDispatcherAuto() {
        String mud = readMajorDispatcher();
        if (TextUtils.isEmpty(mud)) {
            return GWLoginOpt.getInstance().getAdminCode();
        } else {
            return mud;
        }
    }

    private void saveMajorDispatcher(String majorDispatcher) {
        logTest("saveMajorDispatcher==" + majorDispatcher);
        if (!TextUtils.isEmpty(majorDispatcher)) {
            // The key is prefixed by the user id, so each account keeps its own main dispatcher.
            // Empty values are never written, so this method never clears a stored value.
            ConfigManager.writeConfig(getUId() + "MajorDispatcher", majorDispatcher);
        }
    }


    private String readMajorDispatcher() {
        return ConfigManager.readConfig(getUId() + "MajorDispatcher", "");
    }

    /*
     * 优先请求缓存所有主调度员和主调度员
     */
    public void httpQueryDataListOrLocal(final OnQueryListCallback callback) {
        // With no stored main dispatcher, both values are refreshed from the server before the
        // database is read. Otherwise the local list is used when it is non-empty, and the server
        // is asked only when it is empty.
        if (TextUtils.isEmpty(readMajorDispatcher())) {
            loadServerMajorDispatcherAndList(new OnLoadServerCallback() {
                @Override
                public void onOnLoadServerCallback() {
                    List<MajorDispatchPojo> dispatchTypeList = findListByLocal(getUId());
                    callback.onQueryListCallback(dispatchTypeList);
                }
            });
        } else {
            List<MajorDispatchPojo> dispatchTypeList = findListByLocal(getUId());
            if (null != dispatchTypeList && dispatchTypeList.size() > 0) {
                callback.onQueryListCallback(dispatchTypeList);
            } else {
                httpQueryDataList(callback);
            }
        }


    }

    /**
     * 查询 调度员列表 服务器
     */
    @SuppressLint("CheckResult")
    public void httpQueryDataList(final OnQueryListCallback callback) {

        // Results are delivered on the Android main thread.
        httpQueryDataList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MajorDispatchPojo>>() {
                    @Override
            public void accept(List<MajorDispatchPojo> majorDispatchPojoList) throws Exception {
                        if (callback != null) {
                            callback.onQueryListCallback(majorDispatchPojoList);
                        }
                    }
                });
    }

    /*
     * 查询调度员列表，保存到本地后返回本地列表
     */
    @SuppressLint("CheckResult")
    public Observable<List<MajorDispatchPojo>> httpQueryDataList() {

        return
                Observable.create(new ObservableOnSubscribe<List<MajorDispatchPojo>>() {

                    @Override
                    public void subscribe(final ObservableEmitter<List<MajorDispatchPojo>> e) throws Exception {

                        // The emitted list is read back from the database whether or not the
                        // request succeeded. A failure therefore still yields the previously
                        // cached entries, which may be an empty list.
                        dispatchOperate.getOrganizationDispatcherList(getUId(), new DispatchOperate.OnQueryListCallback() {
                            @Override
                            public void onQueryListCallback(QueryDispatchListResult result) {

                                if (result.hasSuccess()) {
                                    saveDatToDB(result.getData());
                                }

                                // After disposal, emitting is skipped, so a server reply that
                                // arrives late only updates the database.
                                if (!e.isDisposed()) {
                                    e.onNext(findListByLocal(getUId()));
                                    e.onComplete();
                                }
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io());
    }


    /**
     * 服务器查询主调度员
     */
    @SuppressLint("CheckResult")
    public void httpQueryMajorDispatcher(final DispatchOperate.OnQueryMajorDispatcherCallback dispatcherCallback) {
        httpQueryMajorDispatcher().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryMajorDispatcherResult>() {
                    @Override
                    public void accept(QueryMajorDispatcherResult majorDispatcherResult) throws Exception {
                        dispatcherCallback.onQueryMajorDispatcherCallback(majorDispatcherResult);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public Observable<QueryMajorDispatcherResult> httpQueryMajorDispatcher() {
        // Emits the raw server result once, whatever its success flag. The doOnNext below stores
        // the data only on success.
        return Observable.create(new ObservableOnSubscribe<QueryMajorDispatcherResult>() {
            @Override
            public void subscribe(final ObservableEmitter<QueryMajorDispatcherResult> e) throws Exception {
                dispatchOperate.getMajorDispatcher(getUId(), new DispatchOperate.OnQueryMajorDispatcherCallback() {

                    @Override
                    public void onQueryMajorDispatcherCallback(QueryMajorDispatcherResult result) {
                        if (!e.isDisposed()) {
                            e.onNext(result);
                            e.onComplete();
                        }
                    }
                });
            }
        }).doOnNext(new Consumer<QueryMajorDispatcherResult>() {
            @Override
            public void accept(QueryMajorDispatcherResult majorDispatcherResult) throws Exception {
                if (majorDispatcherResult.hasSuccess()) {
                    saveMajorDispatcher(majorDispatcherResult.getData());
                }
            }
        }).observeOn(Schedulers.io());
    }


    /**
     * 设置主调度员
     */
    public void httpSetMajorDispatcher(final String dispatcherUid, final DispatchOperate.OnSetMajorDispatcherCallback setMajorDispatcherCallback) {
        // When dispatchOperate is null nothing happens and the callback is never called.
        if (dispatchOperate != null) {

            dispatchOperate.setMajorDispatcher(getUId(), dispatcherUid, new DispatchOperate.OnSetMajorDispatcherCallback() {
                @Override
                public void onSetMajorDispatcherCallback(SetMajorDispatcherResult result) {

                    // The local value is updated only after the server accepts the change. The
                    // caller then receives the raw result whether it succeeded or not.
                    if (result.hasSuccess()) {
                        saveMajorDispatcher(dispatcherUid);
                    }

                    if (setMajorDispatcherCallback != null) {
                        setMajorDispatcherCallback.onSetMajorDispatcherCallback(result);
                    }
                }
            });
        }
    }

    /**
     * Passes the code straight to the SDK. The callback is not invoked when dispatchOperate is
     * null.
     */
    public void httpFindBingingUid(String dispatchCode, DispatchOperate.OnFindBindingUidCallback callback) {
        if (dispatchOperate != null) {
            dispatchOperate.findBindingUid(dispatchCode, callback);
        }
    }

    /**
     * Reads from the local database only; no server request is made.
     */
    public MajorDispatchPojo findMajorDispatchPojoByDispatchCode(String dispatchCode) {
        return MajorDispatchDaoHelp.queryPojo(dispatchCode);
    }


    private List<MajorDispatchPojo> findListByLocal(String uid) {
        return MajorDispatchDaoHelp.queryListAll(uid);
    }

    //接口查询出来的数据保存
    private void saveDatToDB(List<QueryDispatchListResult.DataBean> dataBeans) {
        if (dataBeans == null) {
            return;
        }
        List<MajorDispatchPojo> userPojoList = new ArrayList<>();
        MajorDispatchPojo pojo;
        for (QueryDispatchListResult.DataBean bean : dataBeans) {
            pojo = new MajorDispatchPojo();
            pojo.setId(bean.getId());
            // The display name prefers the alias and falls back to the login name when the alias
            // is null or empty.
            pojo.setName(TextUtils.isEmpty(bean.getAliasname()) ? bean.getLoginName() : bean.getAliasname());
            pojo.setLoginUid(getUId());
            // When the bean's version is present, its text is stored as the binding uid; otherwise
            // the binding uid stays unset.
            if (bean.getVersion() != null) {
                pojo.setBindingUId(String.valueOf(bean.getVersion()));
            }
            pojo.setBingingName(bean.getLoginName());

            userPojoList.add(pojo);
        }
        // An empty server list skips the database save entirely.
        if (userPojoList.size() > 0) {
            MajorDispatchDaoHelp.save(userPojoList);
        }
    }


    public interface OnGetMajorDispatcher {
        void onGetMajorDispatcher(String majorDispatcher);
    }


    public interface OnQueryListCallback {
        void onQueryListCallback(List<MajorDispatchPojo> dispatcherList);
    }

    public interface OnLoadServerCallback {
        void onOnLoadServerCallback();
    }
}
