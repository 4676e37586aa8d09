/*
 * Walks one or more directory trees and emits every non-directory file found, skipping hidden
 * subdirectories and any file of 10240 bytes or less. Directories are concatenated in the order
 * given, and each one is expanded recursively through flatMap.
 */
package com.nordadex.ptt.ui.common_view.filemanager.model;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileManagerModel {
    @SuppressLint("CheckResult")
    public Observable<File> findFileAllByDir(String... dirs) {
        return findFileAllByDir2(dirs).filter(new Predicate<File>() {
            @Override
            public boolean test(File item) throws Exception {
                // A path that does not exist is emitted by findFileAllByFileDir as a plain file
                // with length 0, so this check drops it too.
                if (item.length() > 10240) {
                    return true;
                }
                return false;
            }
        });
    }

    private Observable<File> findFileAllByDir2(String... dirs) {
        if (dirs.length == 0) {
            return Observable.empty();
        } else if (dirs.length == 1) {
            return findFileAllByFileDir(new File(dirs[0]));
        } else {
            List<Observable<File>> list = new ArrayList<>();
            for (String item : dirs) {
                list.add(findFileAllByFileDir(new File(item)));
            }
            // concatArray subscribes to each directory's stream only after the previous one
            // completes, so the files of the first directory come out first.
            Observable<File> observable = Observable.concatArray(list.toArray(new Observable[list.size()]));
            // Clearing the list after toArray leaves the observable already built from it
            // untouched.
            list.clear();
            return observable;
        }
    }

    private Observable<File> findFileAllByFileDir(File dir) {
        if (dir == null) {
            return Observable.empty();
        }
        // A path that is not a directory, such as a single file or a missing path, is emitted as
        // it is.
        if (!dir.isDirectory()) {
            return Observable.just(dir);
        }
        File[] files = dir.listFiles();
        // listFiles returns null when the directory cannot be read; that case and an empty
        // directory both give no items.
        if (files == null || files.length == 0) {
            return Observable.empty();
        }
        return findFileAllByFileDirList(files);
    }

    private Observable<File> findFileAllByFileDirList(File[] files) {
        return Observable.fromArray(files).flatMap(new Function<File, ObservableSource<File>>() {
            @Override
            public ObservableSource<File> apply(File item) throws Exception {
                if (item.isDirectory()) {
                    // Hidden directories are skipped together with their contents, while hidden
                    // files are still emitted.
                    if (item.isHidden()) {
                        return Observable.empty();
                    }
                    return findFileAllByFileDir(item);
                }
                return Observable.just(item);
            }
        });
    }
}
