/*
 * Uploads one log file in two asynchronous stages. The constructor records device and app details
 * in a LogUpBean. httpLogUpToFastdfs picks a file (the given file, or the least recently modified
 * entry of a given directory), uploads it through FastDfsUtils2, and on success calls
 * httpLogUpToServer, which posts the bean as JSON with the file id and URL to the dispatch
 * server's logUp endpoint. When a response arrives the local file is deleted if hasUpSucDelete is
 * set. Each instance uses one bean for all its calls, so the timestamp dates from construction and
 * each upload overwrites the file fields.
 */
package com.gw.poc_sdk.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.pojo.RequestPojo;
import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.DomainURLInterface;
import com.gw.poc_sdk.utils.LogPrint;
import com.gw.poc_sdk.utils.fastdfs.FastDfsUtils2;
import com.gw.poc_sdk.utils.fastdfs.callbackImp.OnFastdfsUpDownCallbckImp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import okhttp3.Call;

/**
 * 上传日志文件到服务器
 */
public class LogUpOpt {

    RequestPojo paramPojo;

    Context context;

    /**
     * The constructor always overwrites this value.
     */
    boolean hasUpSucDelete = true;

    /**
     * Builds the bean at once, so version, model and time reflect construction rather than upload;
     * paramPojo must be non-null by the time httpLogUpToServer runs, because the request headers
     * come from it.
     */
    public LogUpOpt(Context context,RequestPojo paramPojo,boolean hasUpSucDelete){
        this.hasUpSucDelete = hasUpSucDelete;
        this.context = context;
        this.paramPojo = paramPojo;
        createLogUpBean(context);
    }

    private void log(String msg){
        LogPrint.log("=LogUpOpt="+msg);
    }

    public boolean isHasUpSucDelete() {
        return hasUpSucDelete;
    }

    LogUpBean logUpBean;

    private LogUpBean createLogUpBean(Context context){
        PackageInfo packageInfo = null;
        // With a null context or a failed lookup, a placeholder PackageInfo with versionCode 1 is
        // used, so the version fields are never null; a null versionName still becomes the text
        // null through String.valueOf.
        if (context!=null){
            PackageManager pm = context.getPackageManager();
            try {
                packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (packageInfo==null){
            packageInfo = new PackageInfo();
            packageInfo.versionName = "GetInfoNull";
            packageInfo.versionCode = 1;
        }

        logUpBean = new LogUpBean();
        logUpBean.setModel(Build.MODEL);
        logUpBean.setOsSdkVersion(String.valueOf(Build.VERSION.SDK_INT));

        logUpBean.setVersionCode(String.valueOf(packageInfo.versionCode));
        logUpBean.setVersionName(String.valueOf(packageInfo.versionName));

        // Integer division to seconds, so 1700000000999 ms becomes 1700000000.
        logUpBean.setTimer(System.currentTimeMillis()/1000);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date =  new Date();//当前时间
        String dateTemp = formatter.format(date);
        logUpBean.setTimeStr(dateTemp);

        logUpBean.setDevicesAttachDesc("");
        logUpBean.setAttachDesc("");
        return logUpBean;
    }

    /**
     * Sorts in place, oldest first; the long difference is mapped to -1, 0 or 1 rather than cast
     * to int, which could overflow for times far apart.
     */
    private void fileListSort(File[] fs){
        Arrays.sort(fs,new Comparator<File>(){
            public int compare(File first, File second) {
                long diff = first.lastModified() - second.lastModified();
                if (diff > 0){
                    return 1;
                }else if (diff == 0) {
                    return 0;
                }else {
                    return -1;
                }
            }

            public boolean equals(Object obj) {
                return true;
            }
        });
    }


    /**
     * 查找文件：传入文件时直接返回，传入文件夹时按修改时间排序后取第一个文件
     * @param dirUrl  文件夹路径或文件绝对路径
     * @return
     */
    public File findLastFile(String dirUrl){
        // String.valueOf turns a null argument into the path "null", which normally does not
        // exist, so the method then returns null.
        File file = new File(String.valueOf(dirUrl));
        if (!file.exists()) {//路径不存在
            return null;
        }

        // A regular file is returned unchanged; for a directory, a null or empty listing gives
        // null, otherwise the entry at index 0 after sorting, which is the least recently modified
        // one.
        if (!file.isFile()) {
            if(!file.isDirectory())//既不是文件也不是文件夹
                return null;
            //获得文件夹下所有文件
            File[] files = file.listFiles();
            if (files==null || files.length == 0) return null;

            if (files.length>1){
                fileListSort(files);
                file = files[0];
            }else {
                file = files[0];
            }
        }
        return file;
    }


    /**
     * 日志文件上传
     * @param dirUrl
     */
    public void httpLogUpToFastdfs(final String dirUrl){

        File logFile = findLastFile(dirUrl);
        if (logFile==null ) {
            log("httpLogUpByLastFile=="+"httpLogUpByLastFile:"+dirUrl+"=="+"but not find");
            return ;
        }

        String fileUrl = logFile.getAbsolutePath();
        String fileName = logFile.getName();
        // Takes the extension without its dot, so app.log gives log; a name with no dot or only a
        // leading dot (index <= 0), such as errlog or .hidden, gives .txt instead.
        String fileType = fileName.lastIndexOf(".")<=0 ? ".txt":fileName.substring(fileName.lastIndexOf(".")+1,fileName.length());

        // Stored before the upload so the server-response path knows which file to delete.
        logUpBean.setFileLocalPath(fileUrl);

        FastDfsUtils2.getInstance().uploadFileRun(fileUrl, fileType, null, new OnFastdfsUpDownCallbckImp(){
            @Override
            public void onSucceed(String fileId, String url) {
                super.onSucceed(fileId, url);
                // The server report is sent only after a successful upload; fileId becomes
                // fileUpResult and url becomes fileUrl.
                log("upload file success="+fileId+","+url);
                //文件上传成功了
                httpLogUpToServer(fileId, url);
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                e.printStackTrace();
                // A failed upload is only logged; no report is posted and the file stays on disk.
                log("httpLogUpToFastdfs onFailure="+e.getMessage());
            }

        });
    }


    public void httpLogUpToServer(String fileUpResult, String fileUrl){
        logUpBean.setFileUpResult(fileUpResult);
        logUpBean.setFileUrl(fileUrl);
        String url = DomainHelp.getDispatchServer()+ "/mapi/back/logUp";
        String json = JSONObject.toJSONString(logUpBean);
        OkHttpUtils.postString().tag(this).url(url).headers(DomainHelp.createHttpHeader(paramPojo.getUserId(),paramPojo.getToken(),paramPojo.getAdmin()) )
                .content(json)
                .mediaType(DomainURLInterface.MEDIA_TYPE_JSON).build()
                .execute(new StringCallback(){

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        log("=httpErrUp=="+"onError="+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        log("=httpErrUp=="+"onResponse="+response);
                        // Deletes the file for any response the library passes to onResponse,
                        // without reading the body; onError keeps the file.
                        if (isHasUpSucDelete()){
                            File file = new File(logUpBean.getFileLocalPath());
                            if (file.exists()){
                                file.delete();
                            }
                        }
                    }
                });
    }
}
