/*
 * Installs a downloaded APK using the method the device configuration selects. The options are the
 * platform installer, an installer that runs only when an accessibility service is enabled, a
 * background "pm install" command, or the device's own updateApp call, and some of them exit the
 * app afterwards. execCommand runs a process and returns its combined error and normal output as
 * text.
 */
package com.nordadex.ptt.profession.update_app;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import thc.utils.AppUtils;

public class AppInstallHelp {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    String clazzName=getClass().getSimpleName();

    public String getClazzName() {
        return clazzName;
    }


    protected void log(String log) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, getClazzName() + "==" + log);
    }

    public static AppInstallHelp build() {
        return new AppInstallHelp();
    }

    /**
     * Returns 1 on every path, including a model that matches no branch, so the value does not
     * show whether anything was installed.
     */
    public int installApk(Context contextAct, File apkFile) {
        log("installApk:" + apkFile.getAbsolutePath());

        int model=DeviceaFactory.getConfigOpt().getAppInstallModel();

        if(model==DevicesContracts.AppInstallModel.Norm) {
            AppUtils.installApp(apkFile);
            MyApp.exitApp();
        }else if(model==DevicesContracts.AppInstallModel.Silent_AccessibilityService) {
            //先判断是否已开启，在执行安装
            if (CheckAccessibility.isAccessibilityEnabled(contextAct)) {
                AppUtils.installApp(apkFile);
            }else{
                // No install happens on this path; the call still returns 1 after opening the
                // accessibility settings.
                CheckAccessibility.jumpToSetting(contextAct);
            }
        }else if(model==DevicesContracts.AppInstallModel.Silent){
            silentInstall(contextAct,apkFile);
        }else if(model==DevicesContracts.AppInstallModel.SelfDef){
            DeviceaFactory.getSndP().updateApp(apkFile.getAbsolutePath());
        }else if(model==DevicesContracts.AppInstallModel.SelfDef_EXIT_APP){
            DeviceaFactory.getSndP().updateApp(apkFile.getAbsolutePath());
            MyApp.exitApp();
        }

        log("installApk:end===installResult:");

        return 1;
    }

    @SuppressLint("CheckResult")
    private void silentInstall( Context context,File file){
        // Returns at once; the command runs on an IO thread, and its output, or an exception
        // message, is only logged.
        Observable.just(file)
                .subscribeOn(Schedulers.io())
                .map(f->AppInstallHelp.execCommand("pm", "install", "-f", f.getAbsolutePath()))
                .subscribe(res->log("result:" + res));
    }


    /**
     * Drains the error stream before standard output, so the text is error output followed by
     * normal output in the platform default charset; the exit code is not read, and an IOException
     * returns its message instead.
     */
    public static String execCommand(String... command) {
        try {
            Process process = new ProcessBuilder().command(command)
                    .start();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            InputStream errorin = process.getErrorStream();

            int err = -1;
            while ((err = errorin.read()) != -1) {
                baos.write(err);
            }

            InputStream in = process.getInputStream();
            int ret = -1;
            while ((ret = in.read()) != -1) {
                baos.write(ret);
            }

            String result = new String(baos.toByteArray());

            in.close();
            errorin.close();

            process.destroy();
            return result;
        } catch (IOException e) {
            return e.getMessage();
        }
    }
}
