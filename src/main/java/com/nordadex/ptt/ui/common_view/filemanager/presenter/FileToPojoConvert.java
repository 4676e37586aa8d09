/*
 * Maps a found file to its upload record. It derives a file id and unique key and looks the record
 * up by key; when none exists, it builds a new one in start state with a new group id. An existing
 * record is returned as stored unless the file now sits at a different path. In that case its
 * name, path and modified time are refreshed and written back.
 */
package com.nordadex.ptt.ui.common_view.filemanager.presenter;

import com.nordadex.ptt.data.db.FileUpReportRecordDaoHelp;
import com.nordadex.ptt.data.pojo.FileUpReportPojo;

import io.reactivex.functions.Function;

import java.io.File;

import thc.utils.constant.CommonConstant;
import thc.utils.constant.ConstantConvert;

public class FileToPojoConvert implements Function<File, FileUpReportPojo> {
    @Override
    public FileUpReportPojo apply(File file) throws Exception {
        String fileId = FileUpReportRecordBuild.getFileIdBy(file);
        String fileUniqueKey = FileUpReportRecordBuild.getFileUniqueKey(fileId);
        // A group id is generated on every call but used only when a new record is built.
        String fileRecordId = FileUpReportRecordBuild.createFileGroupId();
        FileUpReportPojo pojo = FileUpReportRecordDaoHelp.getPojoByUniqueKey(fileUniqueKey);

        if (pojo == null) {
            pojo = FileUpReportRecordBuild.createFileToUpReport(file, fileId, fileRecordId, 0, CommonConstant.CommonState.STATE_START, ConstantConvert.stateToStateStr(CommonConstant.CommonState.STATE_START));
        } else {
            if (!pojo.getFilePath().equals(file.getAbsolutePath())) {
                // known record found at a different path: store the current file details
                pojo.setFileLastModifiedTime(file.lastModified());
                pojo.setFileName(file.getName());
                pojo.setFilePath(file.getAbsolutePath());
                FileUpReportRecordDaoHelp.insertOrReplace(pojo);
            }
        }
        return pojo;
    }
}
