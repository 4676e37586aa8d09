/*
 * Console experiments driven from main. checkImei times the gaps between ticks of a short RxJava
 * sequence, startTickLogging prints an endless one-second counter, logFilePathParts splits a URL
 * into directory and file name, and selectServer prints random picks from a fixed list. main runs
 * only selectServer and then holds the main thread for ten seconds.
 */
package com.nordadex.ptt.model_desktop.base;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class TestC {

    /**
     * Time of the previous tick in milliseconds; each tick in checkImei reads it and then
     * overwrites it on an io thread.
     */
    long timeGelo = 0l;

    @SuppressLint("CheckResult")
    public void checkImei() {
        timeGelo = System.currentTimeMillis();
        System.out.println("checkImei:" + timeGelo);
        //定时轮询
/*        intervalRange(long start（计数起始位置）,
        long count（计数的总个数）,
        long initialDelay（第一次发射数据的延迟）,
        long period（每次发射数据的间隔）,
        TimeUnit unit（时间参数的时间单位）
        ) */
        Observable.intervalRange(1, 3, 0L, 3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(aLong -> {
                    // intervalRange(1, 3, 0, 3, SECONDS) emits 1, 2 and 3 at 0 s, 3 s and 6 s, so
                    // the printed gaps are about 0, 3000 and 3000 ms, the first measured from the
                    // start time set above.
                    long tempCurrent = System.currentTimeMillis();
                    System.out.println("aLong:" + aLong + "," + (tempCurrent - timeGelo));
                    timeGelo = tempCurrent;
                });
    }

    private void startTickLogging() {
        // interval never completes and the subscription is not kept, so the counter prints once a
        // second until the process ends.
        Observable
                .interval(1, TimeUnit.SECONDS)
                .subscribe(aLong -> System.out.println("alon:" + aLong));
    }

    private void logFilePathParts() {

        String url = "http://203.0.113.10:8001/apkconfig/app_config.xml";

        // The separator is only printed; the split below always uses "/" whatever the platform.
        String fileSeparator = File.separator;
        // 截取url字符串中的内容
        String hdpkgDir = url.substring(0, url.lastIndexOf("/"));
        // 下载后文件的名字
        String hdpkgName = url.substring(url.lastIndexOf("/") + 1);
        // For the URL above the directory is everything before the final slash and the name is
        // app_config.xml.
        System.out.println("fileSeparator:" + fileSeparator);
        System.out.println("filedIR=" + hdpkgDir);
        System.out.println("fileName=" + hdpkgName);
    }


    public void selectServer() {
        List<String> list = new ArrayList<>();
        list.add("1111111");
        list.add("2222222");
        list.add("3333333");
        for (int i = 0; i < 30; i++) {
            // nextInt(3) yields 0, 1 or 2, so each of the three entries is equally likely on every
            // one of the thirty picks.
            String hostSelect = list.get(new Random().nextInt(list.size()));
            System.out.println("==select==" + hostSelect);
        }
    }


    public static void main(String[] args) {
        TestC testC = new TestC();
        testC.selectServer();
        try {
            // selectServer has already finished synchronously, so this sleep only delays the exit
            // by ten seconds.
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
