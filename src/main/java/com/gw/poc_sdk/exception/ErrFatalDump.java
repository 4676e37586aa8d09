/*
 * Catches uncaught throwables for the whole process once init installs this singleton as the
 * default handler. For a non-null throwable it gathers the app version and every public Build
 * field into a shared map, adds the stack traces of the throwable and its causes, and passes the
 * text to log, which writes a timestamped file on a new thread and also sends it to LogPrint. The
 * crashing thread then sleeps one second and calls the registered callback. The previous default
 * handler is called only when the throwable is null.
 */
package com.gw.poc_sdk.exception;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.gw.poc_sdk.ReportResultInterface;
import com.gw.poc_sdk.utils.LogPrint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import thc.utils.AppUtils;
import thc.utils.StringUtil;
import thc.utils.files.FileAppHelp;

/**
 *
 * android 自动捕获系统异常
 * 功能:
 * 自动捕获未能捕获的异常，获取手机情况等记录在本地，保存到文件
 */
public class ErrFatalDump implements Thread.UncaughtExceptionHandler {
    private static ErrFatalDump sInstance;
    private Context mContext;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // 用来存储设备信息和异常信息
    private Map<String, String> mMessage = new HashMap<>();

    //异常回调
    private ReportResultInterface.ErrFatalReportInterface onErrFatalCallback;

    private ErrFatalDump() {
    }

    /**
     * Double-checked creation: the unlocked check skips locking once the instance exists, and the
     * check under the class lock stops two racing threads from both creating one.
     */
    public static ErrFatalDump getInstance() {
        if (sInstance == null) {
            synchronized (ErrFatalDump.class) {
                if (sInstance == null) {
                    synchronized (ErrFatalDump.class) {
                        sInstance = new ErrFatalDump();
                    }
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取错误保存路径
     * @return
     */
    public static String getErrLogDir() {
        // log does not create this directory, so if it is missing the file cannot be opened and
        // the resulting IOException is only printed.
        return FileAppHelp.getInstance().getFileSavePath("errLog");
    }

    /**
     * 保存错误日志
     * @param text   错误的日志文本信息
     */
    private void log(final String text) {
        // The write runs on its own thread, at the same time as the rest of uncaughtException,
        // including its one-second sleep.
        new Thread(()-> {
            try {
                String dateStr = new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new Date());//获取系统时间

                // Names have minute resolution (err-yyyy-MM-dd-HH-mm.txt), so two crashes in the
                // same minute share a name and the later write replaces the earlier file, because
                // the stream is not opened in append mode.
                String logName = "err-"+dateStr+".txt";
                File dir = new File(getErrLogDir());
                File path = new File(dir,logName);
                FileOutputStream fileOutputStream;
                try {
                    fileOutputStream = new FileOutputStream(path);
                    // If writing fails, the stream is closed and any failure while closing is
                    // attached as suppressed before rethrowing; an IOException is then printed,
                    // while any other throwable ends the writer thread.
                    try {//try写入数据
                        fileOutputStream.write(text.getBytes("utf-8"));
                        fileOutputStream.flush();
                    }catch (Throwable throwable) {//出错时关闭fileOutputStream
                        try {
                            fileOutputStream.close();
                        } catch (Throwable throwable1) {
                            throwable.addSuppressed(throwable1);
                        }
                        throw throwable;
                    }
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("==log==SaveErrLog end");
            }catch (Throwable throwable) {
                throw throwable;
            }
        }).start();

        // Runs on the calling thread right after the writer starts, whether or not the file write
        // later succeeds.
        LogPrint.logToFille("ErrFatalDump", text);
    }

    private void logP(String text) {
        LogPrint.log("ErrFatalDump",text);
    }


    /**
     *
     * @param context
     * @param defaultHandler   未捕获异常回调函数
     */
    public void init(Application context, ReportResultInterface.ErrFatalReportInterface defaultHandler) {
        // The current default handler must be read before this instance replaces it, or it would
        // be lost.
        mContext = context;
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.onErrFatalCallback = defaultHandler;
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so every real crash is handled
        // here and the earlier handler is not called.
        if (!handleException(ex) ) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            }
        } else {
            logP("请注意应用奔溃了");
            try {
                // Holds the crashing thread for 1000 ms before the callback; an interrupt ends the
                // wait early and the callback still runs.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (onErrFatalCallback!=null){
                onErrFatalCallback.onErrFatal(ex);
            }
        }
    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     *
     * @param ex 异常
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // 收集设备参数信息
        collectErrorMessages();
        // 保存日志文件
        saveErrorMessages(ex);
        return true;
    }


    /**
     * 收集错误信息
     */
    private void collectErrorMessages() {
        // 获取已安装的包的信息
        PackageInfo packageInfo = AppUtils.getPackageInfo();
        if (packageInfo != null) {
            // The version entries are added only when AppUtils returns package info; otherwise the
            // report has no version lines.
            String versionName = StringUtil.nullToEmptyStr(packageInfo.versionName, "null");
            String versionCode = packageInfo.versionCode + "";
            mMessage.put("versionName", versionName);
            mMessage.put("versionCode", versionCode);
        }
        // Build信息 这里指的是硬件的相关信息
        Field[] fields = Build.class.getFields();
        if (fields != null && fields.length > 0) {
            // Each public Build field is read with a null receiver, as a static value, and stored
            // under its field name; the map is kept between crashes, so later values overwrite
            // earlier ones by key.
            for (Field field : fields) {
                field.setAccessible(true);
                try {
                    mMessage.put(field.getName(), field.get(null).toString());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存错误信息到文件
     *
     * @param throwable
     */
    private void saveErrorMessages(Throwable throwable) {
        throwable.printStackTrace();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : mMessage.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // Prints each cause again as its own full trace after the main one, from the nearest cause
        // down to the root, until getCause returns null.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
            System.out.println("cause:"+cause);
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        log(sb.toString());
    }

}
