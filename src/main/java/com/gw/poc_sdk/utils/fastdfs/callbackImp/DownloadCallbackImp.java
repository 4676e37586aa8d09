/*
 * Receives downloaded chunks from the FastDFS client and appends each one to the local file opened
 * in the constructor. After each chunk it posts a progress runnable through the handler, so the
 * listener is notified on the handler's thread. The output stream is opened once and is released
 * only by calling close after the download ends. If opening it failed, recv returns -1 for every
 * chunk.
 */
package com.gw.poc_sdk.utils.fastdfs.callbackImp;

import com.gw.poc_sdk.utils.fastdfs.callback.CallbackHandler;
import com.gw.poc_sdk.utils.fastdfs.callback.OnFastdfsUpDownCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.csource.fastdfs.DownloadCallback;

public class DownloadCallbackImp implements DownloadCallback {
    FileOutputStream fileOutputStream;
    OnFastdfsUpDownCallback onFastdfsUpDownCallback;
    int count=0;

    public void close(){
        if(fileOutputStream!=null){
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public int recv(long fileSize, byte[] bytes, int bytesSize) {
        // The stream is null when the constructor could not open the file; returning -1 tells the
        // client to stop receiving.
        if(fileOutputStream==null){
            return -1;
        }
        try {
            fileOutputStream.write(bytes,0,bytesSize);
            // Running total across calls; e.g. chunks of 2048 and 1000 bytes of a 3048-byte file
            // give 3048, which MyRun reports as 100%.
            count+=bytesSize;
            log("=recv=pro:"+count*100/fileSize+"%=="+count+"/"+fileSize+"  "+bytes.length);
            myRun.leng=fileSize;
            myRun.count=count;
            callbackHandler.post(myRun);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        // Returns 0 once the chunk has been written.
        return 0;
    }
    CallbackHandler callbackHandler;
    MyRun myRun;
    public DownloadCallbackImp(String localPath, OnFastdfsUpDownCallback onFastdfsUpDownCallback, CallbackHandler callbackHandler) {
        this.onFastdfsUpDownCallback = onFastdfsUpDownCallback;
        this.callbackHandler = callbackHandler;
        myRun=new MyRun();
        File file=new File(localPath);
        try {
            fileOutputStream=new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void log(String s) {
    }

    public class MyRun implements Runnable{
        public int count;
        public long leng;
        @Override
        public void run() {
            if(onFastdfsUpDownCallback!=null){
                // The long multiply keeps count*100 from overflowing int; e.g. 512 of 2048 bytes
                // gives "25%".
                onFastdfsUpDownCallback.onProgress(leng,count,count*100L/leng+"%");
            }
        }
    }
}
