/*
 * Copies incoming camera YUV frames into CameraYUVBean objects, queues them, and has a single
 * background executor thread hand each one to callback2. onData ignores frames until
 * setHasCanAddData(true) is called, and it starts the consumer loop lazily when a frame arrives.
 * hasRun stops a second loop from being started. stopThread ends the loop and discards queued
 * frames, and release also clears the callback and shuts the executor down, after which
 * startThread creates a new executor.
 */
package com.nordadex.ptt.ui_custom.contracts;

import com.nordadex.ptt.data.pojo.CameraYUVBean;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import thc.utils.listener.OnCommonCallback2;

public class CameraYUVManage {

    OnCommonCallback2<CameraYUVBean> callback2;

    ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Holds at most 40 frames; putData blocks the calling thread while the queue is full.
     */
    private BlockingQueue<CameraYUVBean> dataBeanList = new LinkedBlockingDeque<CameraYUVBean>(40);

    public void setCallback2(OnCommonCallback2<CameraYUVBean> callback2) {
        this.callback2 = callback2;
    }

    public void release() {
        callback2 = null;
        hasCanAddData = false;
        stopThread();
        executorService.shutdown();
    }

    /**
     * Wraps the array at position 0 with its limit at the array length, so the returned array
     * copies all of yuvData.
     */
    public static byte[] copyByteData(byte[] yuvData, int length) {
        ByteBuffer buffer = ByteBuffer.wrap(yuvData);
        byte[] data2 = new byte[buffer.limit() - buffer.position()];
        buffer.get(data2);
        return data2;
    }


    boolean hasRun = false;


    boolean hasCanAddData = false;

    public void setHasCanAddData(boolean hasCanAddData) {
        this.hasCanAddData = hasCanAddData;
    }

    public void onData(int camIndex, byte[] yuvData, int width, int height) {
        if (!hasCanAddData)
            return;

        // Camera index 2 is marked as not rotated, and every other index as rotated by 90.
        boolean flgRot90 = (camIndex != 2);
        // Copies the frame so the caller may reuse its buffer after this method returns.
        byte[] mYUVData2 = Arrays.copyOf(yuvData, yuvData.length);
        CameraYUVBean data = new CameraYUVBean();
        data.yuvData = mYUVData2;
        data.width = width;
        data.height = height;
        data.hasRotate90 = flgRot90;
        data.r = 0;
        data.cameraId = camIndex;
        // The frame is queued before startThread, so the first loop pass normally finds data.
        putData(data);
        startThread();
    }


    private CameraYUVBean readData() {
        CameraYUVBean mYUVData2=null;


        if (dataBeanList != null) {
            // take is called only when the queue is not empty, so the consumer does not block on
            // it; otherwise null is returned and the loop sleeps.
            if(dataBeanList.size() > 0)
                try {
                    mYUVData2 = dataBeanList.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
        }
        return mYUVData2;
    }


    //写
    private void putData(CameraYUVBean data) {
        try {
            dataBeanList.put(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }


    public void stopThread() {
        // The loop checks hasRun before each pass, so it exits after the frame it is handling.
        hasRun = false;
        dataBeanList.clear();
    }

    public void startThread() {
        if (hasRun)
            return;
        hasRun = true;
        // Needed after release, because a shut-down executor rejects new tasks.
        if (executorService.isShutdown())
            executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            while (hasRun) {
                CameraYUVBean data = readData();
                if (data != null) {
                    if (callback2 != null) {
                        callback2.onCommonCallback2(data, null, null);
                    }
                } else {
                    // Sleeps 10ms when no frame is queued, so the loop does not spin.
                    waitRun();
                }
            }

        });
    }

    private void waitRun() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


}
