/*
 * Wraps the FastDFS Java client in a lazily created shared instance that uploads and downloads
 * files and reports results through callbacks posted via CallbackHandler. init stores the cache
 * directory and starts updateFastdfsAddress, which on an RxJava io thread rewrites
 * fdfs_client.conf, loads it into ClientGlobal, replaces the tracker group with the given
 * host:port and builds a TrackerClient. Each transfer opens its own tracker connection and records
 * it in hashMap so cancel can close it. After success or a caught IOException or MyException, the
 * transfer releases the connection through taskEnd and posts onFinal. init must run before any
 * transfer, because the callback poster is created there.
 */
package com.gw.poc_sdk.utils.fastdfs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.fastdfs.callback.CallbackHandler;
import com.gw.poc_sdk.utils.fastdfs.callback.OnFastdfsUpDownCallback;
import com.gw.poc_sdk.utils.fastdfs.callbackImp.DownloadCallbackImp;
import com.gw.poc_sdk.utils.fastdfs.callbackImp.UploadCallbackImp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.csource.common.MyException;
import org.csource.common.NameValuePair;
import org.csource.fastdfs.ClientGlobal;
import org.csource.fastdfs.StorageClient1;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerGroup;
import org.csource.fastdfs.TrackerServer;

import thc.utils.baseapp.AppManager;
import thc.utils.files.FileAppHelp;
import thc.utils.files.FileUtils;

public class FastDfsUtils2 {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    static FastDfsUtils2 fastDfsUtils;

    public static FastDfsUtils2 getInstance() {
        if (fastDfsUtils == null) {
            fastDfsUtils = new FastDfsUtils2();
        }
        return fastDfsUtils;
    }

    private void log(String msg) {
        Log.d("GWSD", "FastDfsUtils==" + msg);
    }

    public void init() {
        init(AppManager.getApp());
    }

    /**
     * Stays null until init runs, so every sendOn* method and every transfer depends on init
     * having been called first.
     */
    CallbackHandler callbackHandler;

    /**
     * Subscription of the latest address update; a newer update disposes a still-running one
     * before it subscribes.
     */
    Disposable disposable;
    /**
     * Serves both as the directory for the generated config file and as the base directory for
     * downloads.
     */
    private String FASTDFS_SAVE_PATH_DIR = null;//fastdfs缓存路径
    private String FASTDFS_CONFIG_FILE = null;//fastdfs配置文件路径
    private String DEFULT_GROUP_NAME;//默认组名
    private boolean IS_COVER = FastDfsConfig.IS_COVER;//是否允许覆盖任何参数配置
    private boolean isInit = false;

    /**
     * 是否初始化
     */
    public boolean isInit() {
        return isInit;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Repeated calls return early; to point at another tracker later, call
        // updateFastdfsAddress instead.
        if (isInit) {
            //已经初始化了
            return;
        }
        log("init");
        DEFULT_GROUP_NAME = FastDfsConfig.DEFULT_GROUP_NAME;
        IS_COVER = FastDfsConfig.IS_COVER;
        String filedir = FileAppHelp.getInstance().getFileSavePath("fastdfs");
        FASTDFS_SAVE_PATH_DIR = filedir;
        // The update runs asynchronously, so isInit becomes true before the config file and
        // TrackerClient exist.
        updateFastdfsAddress();//开启更新
        callbackHandler = new CallbackHandler();
        isInit = true;
    }


    /**
     * 更新fastdfs的地址
     */
    public void updateFastdfsAddress() {
        updateFastdfsAddress(com.gw.poc_sdk.utils.DomainHelp.getFastdfsUpdateServer());
    }

    /**
     * Holds at most one entry, under the key trackerServer: the connection opened most recently by
     * any transfer. Concurrent transfers overwrite each other's entry, so cancel reaches only the
     * latest one.
     */
    HashMap<String, TrackerServer> hashMap = new HashMap<>();

    /**
     * 用指定的tracker地址重新生成配置文件并创建客户端
     */
    @SuppressLint("CheckResult")
    public void updateFastdfsAddress(String tracker_server) {
        log("updateFastdfsAddress==" + tracker_server + ",isDisposed:"
                + (disposable == null ? "null" : disposable.isDisposed()));
        // A null or empty address leaves the current configuration and client unchanged.
        if (TextUtils.isEmpty(tracker_server)) {
            return;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        final FastDfsUtils2 fastDfsUtils2 = this;
        disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                log("subscribe==start=" + tracker_server);
                // Passing true rewrites the file on every update. If writing fails, the path is
                // empty and ClientGlobal.init fails inside createClient, but the tracker group is
                // still replaced from newTrackerServer.
                FASTDFS_CONFIG_FILE = FastDfsConfig.ConfigToSaveFile(FASTDFS_SAVE_PATH_DIR, "fdfs_client.conf",
                        tracker_server, true);
                // Must be set before createClient, because setGroupBynewTracker_server reads this
                // field.
                newTrackerServer = tracker_server;
                createClient();
                log("subscribe==start==suc==" + tracker_server);
                emitter.onNext(FASTDFS_CONFIG_FILE);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String value) throws Exception {
                        fastDfsUtils2.log("subscribe==end");
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged. For example, a NumberFormatException from an
                        // unparsable port ends here, and trackerClient keeps its previous value.
                        fastDfsUtils2.log("subscribe==error==" + throwable);
                    }
                });
    }


    TrackerClient trackerClient;

    private String newTrackerServer;

    /**
     * 转换配置文件
     */
    private void createClient() {
        {
            try {
                // Loads the timeouts, charset and tracker list from the generated file into the
                // library's global settings.
                ClientGlobal.init(FASTDFS_CONFIG_FILE);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (MyException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        {
            try {
                // Replaces the tracker group loaded from the file with one built from
                // the tracker_server argument.
                setGroupBynewTracker_server();
            } catch (MyException e) {
                e.printStackTrace();
            }
        }

        {
            // Created last, so it is built only after the global tracker group has been replaced.
            trackerClient = new TrackerClient();
        }
    }

    private void setGroupBynewTracker_server() throws MyException {
        // Only the single address from updateFastdfsAddress is handled, so both arrays have length
        // one.
        String[] szTrackerServers = {newTrackerServer};
        InetSocketAddress[] szTrackerServers2 = new InetSocketAddress[szTrackerServers.length];
        String[] parts;
        for (int i = 0; i < szTrackerServers.length; i++) {
            // Splits on the first colon only, so h:22122 gives host h and port 22122. Text without
            // a colon throws MyException.
            parts = szTrackerServers[i].split("\\:", 2);
            if (parts.length != 2) {
                throw new MyException("the value of item \"tracker_server\" is invalid, the correct format is host:port");
            }
            // Port text above 65535 is cut to its first four characters before parsing, so 80800
            // becomes 8080. Non-numeric text throws NumberFormatException.
            if (Integer.parseInt(parts[1].trim()) > 65535) {
                //端口过大
                parts[1] = parts[1].substring(0, 4);
            }
            szTrackerServers2[i] = new InetSocketAddress(parts[0].trim(), Integer.parseInt(parts[1].trim()));
        }
        // Replaces the tracker list loaded by ClientGlobal.init with this single address.
        ClientGlobal.setG_tracker_group(new TrackerGroup(szTrackerServers2));
    }

    /**
     * 获取TrackerClient
     */
    private TrackerClient getTrackerClient() throws IOException {
        // Covers a transfer that starts before any createClient has reached its last step.
        if (trackerClient == null) {
            trackerClient = new TrackerClient();
        }
        return trackerClient;
    }

    /**
     * 获取TrackerServer
     */
    private TrackerServer getTrackerServer() throws IOException {
        // Every call opens a new connection; only the newest one is remembered for cancel.
        TrackerServer trackerServer = getTrackerClient().getConnection();
        synchronized (hashMap) {
            hashMap.put("trackerServer", trackerServer);
        }
        return trackerServer;
    }

    private StorageClient1 getStorageClient1(TrackerServer server) {
        // Each transfer gets a fresh client bound to its own tracker connection, and no storage
        // server is passed.
        return new StorageClient1(server, null);
    }

    /**
     * 取消所有操作
     */
    public void cancel() {
        // Holding the lock while closing stops a finishing transfer's taskEnd from removing the
        // entry in the middle of the close.
        synchronized (hashMap) {
            if (hashMap.containsKey("trackerServer")) {
                Object obj = hashMap.get("trackerServer");
                if (obj instanceof TrackerServer) {
                    taskEnd((TrackerServer) obj);
                }
            }
        }
    }

    private void taskEnd(TrackerServer trackerServer) {
        if (trackerServer != null) {
            try {
                trackerServer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Removed even when close failed, but only while it is still the stored connection.
        synchronized (hashMap) {
            if (hashMap.get("trackerServer") == trackerServer) {
                hashMap.remove("trackerServer");
            }
        }
    }

    /**
     * 上传
     */
    public void uploadFile(String local_filePatch, String file_ext_name, Map<String, String> map, OnFastdfsUpDownCallback onFastdfsUpDownCallback) {
        // Runs on the caller's thread and uses the group name copied from FastDfsConfig during
        // init.
        uploadFile(DEFULT_GROUP_NAME, local_filePatch, file_ext_name, map, onFastdfsUpDownCallback);
    }

    /**
     * 下载
     */
    public void downloadFile(String remoteFileName, String localFileName, OnFastdfsUpDownCallback onFastdfsUpDownCallback) {
        downloadFile(DEFULT_GROUP_NAME, remoteFileName, localFileName, onFastdfsUpDownCallback);
    }

    /**
     * 上传
     */
    public void uploadFileRun(final String local_filePatch, final String file_ext_name, final Map<String, String> map, final OnFastdfsUpDownCallback onFastdfsUpDownCallback) {
        // Each call starts a new thread, so the caller is not blocked by the network transfer.
        new Thread(new Runnable() {
            public void run() {
                uploadFile(DEFULT_GROUP_NAME, local_filePatch, file_ext_name, map, onFastdfsUpDownCallback);
            }
        }).start();
    }

    /**
     * 下载
     */
    public void downloadFileRun(final String remoteFileName, final String localFileName, final OnFastdfsUpDownCallback onFastdfsUpDownCallback) {
        // Each call starts a new thread that downloads from the default group copied during init.
        new Thread(new Runnable() {
            public void run() {
                downloadFile(DEFULT_GROUP_NAME, remoteFileName, localFileName, onFastdfsUpDownCallback);
            }
        }).start();
    }

    /**
     * 下载
     */
    public void downloadFileRun(final String groupName, final String remoteFileName, final String localFileName, final OnFastdfsUpDownCallback onFastdfsUpDownCallback) {

        // Same as the other overload, but the group name is chosen by the caller.
        new Thread(new Runnable() {
            public void run() {
                downloadFile(groupName, remoteFileName, localFileName, onFastdfsUpDownCallback);
            }
        }).start();
    }

    private void sendOnFailure(final OnFastdfsUpDownCallback onFastdfsUpDownCallback, final Exception ex) {
        // Every callback goes through callbackHandler.post, so it does not run directly on the
        // transfer thread.
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                onFastdfsUpDownCallback.onFailure(ex);
            }
        });
    }

    private void sendOnFinal(final OnFastdfsUpDownCallback onFastdfsUpDownCallback) {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                onFastdfsUpDownCallback.onFinal();
            }
        });
    }

    private void sendOnSucceed(final OnFastdfsUpDownCallback onFastdfsUpDownCallback, final String result) {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                // A download reports the same value as both arguments.
                onFastdfsUpDownCallback.onSucceed(result, result);
            }
        });
    }

    private void sendOnUpSucceed(final OnFastdfsUpDownCallback onFastdfsUpDownCallback, final String sourceResult, final String result) {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                onFastdfsUpDownCallback.onSucceed(sourceResult, result);
            }
        });
    }


    /**
     * 上传
     */
    public void uploadFile(String group_name, String local_filePatch, String file_ext_name, Map<String, String> map, OnFastdfsUpDownCallback onFastdfsUpDownCallback) {
        TrackerServer trackerServer = null;
        try {
            trackerServer = getTrackerServer();
            StorageClient1 storageClient1 = getStorageClient1(trackerServer);
            //上传
            UploadCallbackImp uploadCallbackImp = new UploadCallbackImp(local_filePatch, onFastdfsUpDownCallback, callbackHandler);
            //上传参数
            String result = storageClient1.upload_file1(group_name, new File(local_filePatch).length(), uploadCallbackImp, file_ext_name,
                    mapParamToNameValuePair(map));
            // Reports the raw file id returned by the server and, as the second argument, that id
            // prefixed with the FastDFS server base.
            sendOnUpSucceed(onFastdfsUpDownCallback, result, FastDfsHelp.getFullUrlByFastdfsFileUrl(result));
        } catch (IOException e) {
            // Failures are posted to onFailure, and execution falls through to the shared cleanup
            // below.
            e.printStackTrace();
            sendOnFailure(onFastdfsUpDownCallback, e);
        } catch (MyException e) {
            e.printStackTrace();
            sendOnFailure(onFastdfsUpDownCallback, e);
        }
        // Reached after success or a caught exception, so the connection is released and onFinal
        // is posted after onSucceed or onFailure.
        taskEnd(trackerServer);
        sendOnFinal(onFastdfsUpDownCallback);
    }


    /**
     * 下载
     */
    public void downloadFile(String group_name, String remoteFilePatch, String loacl_filePatch, OnFastdfsUpDownCallback onFastdfsUpDownCallback) {
        TrackerServer trackerServer = null;
        try {
            trackerServer = getTrackerServer();
            StorageClient1 storageClient1 = getStorageClient1(trackerServer);
            //下载
            DownloadCallbackImp downloadCallbackImp = new DownloadCallbackImp(FASTDFS_SAVE_PATH_DIR + "/" + loacl_filePatch, onFastdfsUpDownCallback, callbackHandler);
            int ret = storageClient1.download_file(group_name, remoteFilePatch, downloadCallbackImp);
            // A non-zero return is the library's error number, wrapped in a MyException for
            // onFailure.
            if (ret != 0) {
                sendOnFailure(onFastdfsUpDownCallback, new MyException("download_file errno " + ret));
            } else {
                // Success reports the cache directory rather than the full path of the downloaded
                // file.
                sendOnSucceed(onFastdfsUpDownCallback, FASTDFS_SAVE_PATH_DIR);
            }
        } catch (IOException e) {
            e.printStackTrace();
            sendOnFailure(onFastdfsUpDownCallback, e);
        } catch (MyException e) {
            e.printStackTrace();
            sendOnFailure(onFastdfsUpDownCallback, e);
        }
        // Cleanup runs as in uploadFile: the connection is closed and removed before onFinal is
        // posted.
        taskEnd(trackerServer);
        sendOnFinal(onFastdfsUpDownCallback);
    }

    /**
     * 拷贝assets中的文件到文件中
     */
    private String copyAssetsFile(AssetManager sourceManager, String sourceFilename, String targetFilePath) throws IOException {
        // The target is targetFilePath/sourceFilename. The copy's outcome is only logged, so this
        // path is returned whether or not copying succeeded.
        String local_filePatch = targetFilePath + "/" + sourceFilename;
        if (FileUtils.createOrExistsFile(local_filePatch)) {
            boolean isOk = FileUtils.copyFile(sourceManager, sourceFilename, new File(local_filePatch), true);
            log("sourceFilename file  is copyOk ? " + isOk);
        }
        return local_filePatch;
    }

    /**
     * 额外参数转换
     */
    private NameValuePair[] mapParamToNameValuePair(Map<String, String> map) {
        //额外信息
        NameValuePair[] meta_list = null;
        // A null map gives a null metadata array rather than an empty one. Otherwise each entry
        // becomes one NameValuePair, in the map's iteration order.
        if (map != null) {
            List<NameValuePair> data = new LinkedList<>();
            NameValuePair nameValuePair = null;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                nameValuePair = new NameValuePair(entry.getKey(), entry.getValue());
                data.add(nameValuePair);
            }
            meta_list = data.toArray(new NameValuePair[data.size()]);
        }
        return meta_list;
    }
    
}
