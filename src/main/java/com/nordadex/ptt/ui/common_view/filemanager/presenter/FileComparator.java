/*
 * Sorts upload records newest first by last-modified time. Null records sort after every non-null
 * one, and equal times compare as 0.
 */
package com.nordadex.ptt.ui.common_view.filemanager.presenter;

import com.nordadex.ptt.data.pojo.FileUpReportPojo;

import java.util.Comparator;

public class FileComparator implements Comparator<FileUpReportPojo> {
    @Override
    public int compare(FileUpReportPojo o1, FileUpReportPojo o2) {
        if (o1 == null) {
            return o2 == null ? 0 : 1;
        } else if (o2 == null) {
            return -1;
        } else {
            // A larger timestamp returns -1, so a record modified at 2000 comes before one
            // modified at 1000.
            if (o1.getFileLastModifiedTime() > o2.getFileLastModifiedTime()) {
                return -1;
            } else if (o1.getFileLastModifiedTime() < o2.getFileLastModifiedTime()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
