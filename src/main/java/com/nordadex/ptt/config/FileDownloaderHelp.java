/*
 * Registers the application with the FileDownloader library, whose setup call is meant for
 * Application.onCreate.
 */
package com.nordadex.ptt.config;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

public class FileDownloaderHelp {

    public static void init(Application application) {
        FileDownloader.setupOnApplicationOnCreate(application);
    }
}
