/*
 * Lists local media files of one type. It scans the app's video, voice and two photo save
 * directories on an io thread, filters by type and an optional point type, converts the files to
 * pojos and sorts them before handing the list to updateData. The type comes from the fragment
 * arguments set in build, and pSetShowFilePointBy can narrow the list later; both paths end in
 * changeFileByType, which replaces any scan still running.
 */
package com.nordadex.ptt.ui.common_view.filemanager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.nordadex.ptt.ui.common_view.filemanager.model.FileManagerModel;
import com.nordadex.ptt.ui.common_view.filemanager.presenter.FileComparator;
import com.nordadex.ptt.ui.common_view.filemanager.presenter.FileFilter;
import com.nordadex.ptt.ui.common_view.filemanager.presenter.FileToPojoConvert;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import thc.utils.constant.CommonConstant;
import thc.utils.files.FileAppHelp;

public class VideoFileMnageFragment extends FileManagerBaseFm {
    int fileFindType = CommonConstant.FileType.VIDEO;
    FileManagerModel fileManagerModel = new FileManagerModel();
    /**
     * Null until pSetShowFilePointBy sets it, and passed unchanged to FileFilter.
     */
    Integer filePointType;
    private Disposable scanDisposable;

    public static VideoFileMnageFragment build(int fileFindType) {
        VideoFileMnageFragment videoFileMnageFragment = new VideoFileMnageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fileFindType", fileFindType);
        videoFileMnageFragment.setArguments(bundle);
        return videoFileMnageFragment;
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        // The VIDEO default applies only if the argument bundle lacks the key.
        fileFindType = getArguments().getInt("fileFindType", CommonConstant.FileType.VIDEO);
        changeFileByType();
    }

    @Override
    protected void release() {
        // Disposes the pending scan so its result is not delivered to updateData after the
        // fragment is released.
        if (scanDisposable != null) scanDisposable.dispose();
        super.release();
    }

    public void changeFileByType() {
        changeFileByType(fileFindType, filePointType);
    }

    public void pSetShowFilePointBy(Integer pointType) {
        // Only voice and video lists accept a point type; for any other type the call leaves both
        // the field and the list unchanged.
        if (filePointType == pointType) return;
        if (fileFindType == CommonConstant.FileType.VOICE || fileFindType == CommonConstant.FileType.VIDEO) {
            this.filePointType = pointType;
            changeFileByType();
        }
    }

    /**
     * Each call starts its own scan of the four directories and cancels the previous one. Results
     * arrive later on the main thread. toSortedList always emits one list,
     * possibly empty, so updateData also gets empty results.
     */
    @SuppressLint("CheckResult")
    public void changeFileByType(int fileFindType1, Integer filePointType1) {
        // The four directory paths are read again on every call.
        File patchDir = FileAppHelp.getInstance().getVideoSavePatchDir();
        String videoDirPath = patchDir.getAbsolutePath();
        patchDir = FileAppHelp.getInstance().getVoiceSavePatchDir();
        String voiceDirPath = patchDir.getAbsolutePath();
        patchDir = FileAppHelp.getInstance().getPhotoSavePatchDir();
        String photoDirPath = patchDir.getAbsolutePath();
        String photoDir2Path = FileAppHelp.getInstance().getPhotoSavePatchDir2().getAbsolutePath();
        // Disposing first means an older scan that finishes late cannot replace the newer list.
        if (scanDisposable != null) scanDisposable.dispose();
        scanDisposable = fileManagerModel.findFileAllByDir(videoDirPath, voiceDirPath, photoDirPath, photoDir2Path)
                .subscribeOn(Schedulers.io())
                .filter(new FileFilter(fileFindType1, filePointType1))
                .map(new FileToPojoConvert())
                .toSortedList(new FileComparator())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> updateData(list));
    }
}
