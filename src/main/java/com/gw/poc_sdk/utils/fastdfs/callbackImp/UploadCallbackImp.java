/*
 * Streams a local file to the FastDFS client's output stream in 2048-byte chunks. After each chunk
 * it posts a shared progress runnable through the handler, so the listener hears progress on the
 * handler's thread. The size used for percentages is measured once in the constructor. A log line
 * is written only when the whole-number percentage changes.
 */
package com.gw.poc_sdk.utils.fastdfs.callbackImp;

import android.util.Log;

import com.gw.poc_sdk.utils.fastdfs.callback.CallbackHandler;
import com.gw.poc_sdk.utils.fastdfs.callback.OnFastdfsUpDownCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.csource.fastdfs.UploadCallback;

import thc.utils.files.FileUtils;

public class UploadCallbackImp implements UploadCallback {
    OnFastdfsUpDownCallback onFastdfsUpDownCallback;
    File  file;
    long fileSize;
    byte[] bytes =new byte[2048];
    /**
     * Last logged percentage, kept across send calls to suppress repeated log lines.
     */
    int lastPro=0;
    CallbackHandler callbackHandler;
    MyRun myRun;
    public UploadCallbackImp(String localPath, OnFastdfsUpDownCallback onFastdfsUpDownCallback,CallbackHandler callbackHandler) {
        file=new File(localPath);
        // Anything that is not a regular file is sized with the directory-length helper instead.
        if(file.isFile()) {
            fileSize=FileUtils.getFileLength(file);
        }else{
            fileSize=FileUtils.getDirLength(file);
        }
        this.onFastdfsUpDownCallback = onFastdfsUpDownCallback;
        this.callbackHandler = callbackHandler;
        myRun=new MyRun();
    }

    private static final String TAG = "UploadCallbackImp";
    private void log(String s) {
        Log.v(TAG,s);
    }
    public long getFileSize(){
        return fileSize;
    }
    @Override
    public int send(OutputStream out) throws IOException {
        log("=send=file:"+file.getAbsolutePath());
        FileInputStream fileInputStream=new FileInputStream(file);
        int totalLeng=0;
        int count=0;
        try {
        while (( count= fileInputStream.read(bytes))!=-1){
            out.write(bytes,0,count);
            totalLeng+=count;
            myRun.fileSize=fileSize;
            myRun.count=totalLeng;
            callbackHandler.post(myRun);
            // Long arithmetic avoids int overflow; e.g. 4096 of 10000 bytes gives 40, which is
            // logged only if it differs from lastPro.
            int pro = (int)(totalLeng *100L/fileSize);
            if(lastPro!=pro){
                lastPro=pro;
                log("=send=pro:"+pro+"%=="+totalLeng+"/"+fileSize);
            }
        }
        } finally {
            // The input stream is closed even when a write to the network stream throws.
            fileInputStream.close();
        }
        return 0;
    }


    public class MyRun implements Runnable{
        /**
         * 当前上传的大小
         */
        public int count;
        /**
         * 用户设置的，要上传的文件大小
         */
        public long fileSize;
        @Override
        public void run() {
            if(onFastdfsUpDownCallback!=null){
                onFastdfsUpDownCallback.onProgress(fileSize,count,count*100L/fileSize+"%");
            }
        }
    }
}
