/*
 * Keeps files whose detected type matches the requested type, then splits voice and video files by
 * whether the name contains "IMP_". A main point type keeps names containing it, a non-main point
 * type keeps names without it, and a null point type keeps all. Photos and other types pass the
 * second stage.
 */
package com.nordadex.ptt.ui.common_view.filemanager.presenter;

import com.nordadex.ptt.base_gw.GWBaseContracts;

import io.reactivex.functions.Predicate;

import java.io.File;

import thc.utils.constant.CommonConstant;
import thc.utils.files.FileTypeUtils;

public class FileFilter implements Predicate<File> {
    Integer findFileType;
    Integer findPointType;

    public FileFilter(Integer findFileType, Integer findPointType) {
        this.findFileType = findFileType;
        this.findPointType = findPointType;
    }

    @Override
    public boolean test(File file) throws Exception {
        if (FileTypeUtils.getFileType(file.getAbsolutePath()) == findFileType) {
            return filterByPoint(file.getName());
        }
        return false;
    }
    /**
     * Any point type other than main or non-main also returns true.
     */
    public boolean filterByPoint(String fileName){
        if (findFileType == CommonConstant.FileType.VOICE || findFileType == CommonConstant.FileType.VIDEO){
            if (findPointType==null)return true;
            if (findPointType == GWBaseContracts.FilePointType.FILE_POINT_TYPE_MAIN){
                return fileName.contains("IMP_");
            }else if (findPointType == GWBaseContracts.FilePointType.FILE_POINT_TYPE_NO_MAIN){
                return !fileName.contains("IMP_");
            }
        }
        return true;
    }
}
