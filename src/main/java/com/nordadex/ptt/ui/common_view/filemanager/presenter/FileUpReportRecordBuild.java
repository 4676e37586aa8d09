/*
 * Turns files captured during a recording task into upload-record entries, saves them to the
 * database off the main thread, and then wakes the upload service. lawStart resets the shared
 * TaskParam state: a new group id, zeroed counters, start times, and a per-day task name kept in
 * preferences. When free space is low, lawStart also prunes the oldest stored task. Each later
 * lawPicture or lawSaveFile call numbers the file within the group and passes it through lawSave,
 * createFileToUpReport and filePojoToDB. A call with end set clears the group id, so saves are
 * ignored until lawStart runs again.
 */
package com.nordadex.ptt.ui.common_view.filemanager.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.gw.poc_sdk.utils.BitmapUtils;
import com.nordadex.ptt.data.db.FileUpReportRecordDaoHelp;
import com.nordadex.ptt.data.pojo.FileUpReportPojo;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui_custom.contracts.law.LawMainHelp;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.UUID;

import thc.utils.DateUtils;
import thc.utils.baseapp.AppManager;
import thc.utils.constant.CommonConstant;
import thc.utils.constant.ConstantConvert;
import thc.utils.constant.constant_convert.StateConvert;
import thc.utils.encrypt.DigestUtis;
import thc.utils.files.FileAppHelp;
import thc.utils.files.FileTypeUtils;
import thc.utils.sputils.SPHelp;

public class FileUpReportRecordBuild {

    /**
     * Joins the parts of file ids, unique keys and the stored date/count value; setTaskName also
     * splits on it, and it holds no regex metacharacters, so the split is literal.
     */
    public static final String UNIQUE_KEY_SEPARATOR = "_##_";
    /**
     * Per-task state for this builder; its group id starts null, so hasEnd is true and every save
     * is dropped until lawStart or resetFileGroupId sets one.
     */
    private TaskParam taskParam = new TaskParam();

    private static void log(String info) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "FileUpReportRecordBuild==" + info);
    }

    public FileUpReportRecordBuild() {
    }

    /**
     * Replaces only the group id, leaving counters, times and name as they are; it also reopens a
     * task that an end flag had closed.
     */
    public void resetFileGroupId() {
        taskParam.taskGroupId = createFileGroupId();
    }

    public void lawStartVoice() {
        lawStart();
    }

    /**
     * If the device config lacks the task list function, the task is marked ended, so later
     * picture and file saves on this builder are all skipped.
     */
    public void lawStart() {

        boolean hasTaskListFunction = DeviceaFactory.getConfigDev().isHasNeedTaskListFunction();
        log("lawStart isHasNeedTaskListFunction:" + hasTaskListFunction);
        if (!hasTaskListFunction) {
            taskParam.setEnd(true);
            return;
        }

        // Reset runs before pruning, so the new task's name and preference entry exist even when
        // deletion is still pending on the IO thread.
        taskParam.reset();
        checkMemoryToDeleteOldTask();
    }

    @SuppressLint("CheckResult")
    private void checkMemoryToDeleteOldTask() {

        // Only prune the oldest task when free record space is at most 1 GB
        long freeSize = LawMainHelp.pGetRecordFreeSize();
        if (freeSize > 1024 * 1024 * 1024) {
            return;
        }

        // Deletion of the current user's oldest task runs on the IO thread; the logged flag is
        // true whenever deleteFirstTimeTask returns without throwing.
        Observable.just(GWLoginOpt.getUserBean().getUidstr())
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    FileUpReportRecordDaoHelp.deleteFirstTimeTask(s);
                    return true;
                }).subscribe(booleanResult -> {
            log("checkMemoryToDeleteOldTask end deleteSucceed:" + booleanResult);
        });
    }

    public void lawPicture(String path) {
        if (taskParam.hasEnd())
            return;
        // groupIndexAll starts at 1 and is shared with lawSaveFile, so after a reset a first
        // picture gets index 2, and a following file segment gets 3.
        taskParam.groupIndexAll++;
        long lastTime = SystemTimeOpt.currentTimeMillisSync();
        String stateSrc = StateConvert.stateToStateStr(CommonConstant.CommonState.STATE_START);
        // A picture gets a nominal 333 ms span from now, is never an end item, and always starts
        // in STATE_START.
        lawSave(path, taskParam.groupIndexAll, taskParam.taskGroupId, taskParam.taskGroupName
                , false,
                lastTime, lastTime + 333
                , taskParam.shootTime
                , CommonConstant.CommonState.STATE_START
                , stateSrc);
    }

    public void lawSaveFileVoice(String filePath, boolean end) {
        lawSaveFile(filePath, end, false);
    }

    public void lawSaveFile(String path, boolean end, boolean videoCanEncrypt) {
        if (taskParam.hasEnd())
            return;
        // Counts every call, including the first, so the first segment has videoIndex 1 and is
        // never set to STATE_NONE.
        taskParam.videoIndex++;
        int groupIndex;
        int upLoadState = CommonConstant.CommonState.STATE_START;

        // The first segment of a task always takes index 1, whatever pictures came before;
        // example: reset, picture gets 2, first file gets 1, next file gets 3.
        if (taskParam.groupIndexInit == null) {
            taskParam.groupIndexInit = 1;
            groupIndex = taskParam.groupIndexInit;
        } else {
            taskParam.groupIndexAll++;
            groupIndex = taskParam.groupIndexAll;
            // With encryption allowed, every even-numbered file segment (2nd, 4th, ...) is stored
            // with STATE_NONE instead of STATE_START.
            if (videoCanEncrypt && taskParam.videoIndex % 2 == 0) {
                upLoadState = CommonConstant.CommonState.STATE_NONE;
            }
        }
        // An ending segment always goes out as STATE_START, overriding the even-index choice
        // above.
        if (end)
            upLoadState = CommonConstant.CommonState.STATE_START;
        String stateStr = StateConvert.stateToStateStr(upLoadState);
        long lastTime = SystemTimeOpt.currentTimeMillisSync();
        lawSave(path, groupIndex, taskParam.taskGroupId, taskParam.taskGroupName
                , end
                , taskParam.startRecordTime, lastTime
                , taskParam.shootTime
                , upLoadState,
                stateStr);

        // The next segment starts where this one stopped, so segments are contiguous; the first
        // starts at the time reset recorded.
        taskParam.startRecordTime = lastTime;
        taskParam.setEnd(end);
    }

    /**
     * Wraps one file as a record, tags its place in the group and hands it to filePojoToDB; it
     * does not check hasEnd itself.
     */
    public void lawSave(String path, int groupIndex, String taskGroupId, String taskGroupName,
                        boolean end,
                        long startTimeMs, long stopTimeMs, long shootTimeMs,
                        int upLoadState, String stateStr) {
        FileUpReportPojo filePojo = createFileToUpReport(
                path,
                taskGroupId,
                groupIndex,
                upLoadState,
                stateStr);

        // Index 1 wins over end, so a task whose only segment is also its last gets position 0,
        // not 2.
        if (groupIndex == 1) {
            filePojo.setPosition(0);
        } else if (end) {
            filePojo.setPosition(2);
        } else {
            filePojo.setPosition(1);
        }

        filePojo.setUpReportType(2);

        filePojo.setShootTime(shootTimeMs);
        // The IMP flag depends only on the file name prefix, and the check is case-sensitive.
        filePojo.setHasIMP(filePojo.getFileName().startsWith("IMP"));
        filePojo.setFileRecordStartTime(startTimeMs);
        filePojo.setFileRecordEndTime(stopTimeMs);
        filePojo.setTaskGroupName(taskGroupName);
        filePojoToDB(filePojo);
    }

    /**
     * Applies only to videos; a thumbnail is made when the stored path is empty or its file no
     * longer exists, otherwise the existing path is kept.
     */
    public static void setVideoThumbnail(FileUpReportPojo filePojo) {
        if (filePojo.getFileType().intValue() == CommonConstant.FileType.VIDEO) {
            if (TextUtils.isEmpty(filePojo.getFilePathThumb())) {
                String pathThumb = BitmapUtils.createVideoThumbnai(filePojo.getFilePath(),
                        FileAppHelp.getInstance().getPathIcon());

                filePojo.setFilePathThumb(pathThumb);
            } else {
                if (!new File(filePojo.getFilePathThumb()).exists()) {
                    filePojo.setFilePathThumb(BitmapUtils.createVideoThumbnai(filePojo.getFilePath(),
                            FileAppHelp.getInstance().getPathIcon()));
                }
            }
            log("setVideoThumbnail===pathThumb:" + filePojo.getFilePathThumb());

        }
    }

    @SuppressLint("CheckResult")
    public static void filePojoToDB(FileUpReportPojo filePojo) {
        // The thumbnail is made before saving so its path is stored with the record; the upload
        // service is started only after the save, so it can see the new row.
        Observable.just(filePojo)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(outFilePojo -> {
                    setVideoThumbnail(outFilePojo);
                    FileUpReportRecordDaoHelp.save(outFilePojo);
                    FileUpReportWifiAutoServer.startUpReportServerAddReport(AppManager.getApp());
                });
    }

    /**
     * Mutable state of one recording task; the builder's methods read and update it in place, with
     * no locking.
     */
    static class TaskParam {
        public long shootTime = 0;
        public long startRecordTime = 0;
        /**
         * Null means no file segment has been saved yet in this task; lawSaveFile uses it to give
         * the first segment index 1.
         */
        public Integer groupIndexInit = null;
        public int groupIndexAll = 1;
        public int videoIndex = 0;
        public String taskGroupId;
        public String taskGroupName;

        public TaskParam() {
        }

        /**
         * Stored in shared preferences as "yyyy-MM-dd" + separator + count, so numbering survives
         * restarts.
         */
        public String getTaskCurDateAndCount() {
            return SPHelp.getInstance().readString("TaskCurDateAndCount", "");
        }

        public void setTaskCurDateAndCount(String value) {
            SPHelp.getInstance().write("TaskCurDateAndCount", value);
        }

        public void reset() {
            taskGroupId = FileUpReportRecordBuild.createFileGroupId();
            groupIndexInit = null;
            groupIndexAll = 1;
            videoIndex = 0;
            long lastTime = SystemTimeOpt.currentTimeMillisSync();
            startRecordTime = lastTime;
            shootTime = lastTime;

            // The same timestamp feeds the start time, the shoot time and the task name's date.
            setTaskName(lastTime);
        }

        /**
         * If the stored date equals today's and the count is 3, the name becomes today + separator
         * + 4. An empty value, a different day, or a value without the separator gives count 1. A
         * non-numeric count makes Integer.valueOf throw NumberFormatException.
         */
        private void setTaskName(long lastTime) {
            String taskDateCount = getTaskCurDateAndCount();
            log("taskDateCount:" + taskDateCount);
            String strDate = DateUtils.timeLongToStrin(lastTime, "yyyy-MM-dd");
            int count = 1;
            if (!TextUtils.isEmpty(taskDateCount)) {
                String[] strings = taskDateCount.split(UNIQUE_KEY_SEPARATOR);
                if (strings.length >= 2) {
                    String cacheDate = strings[0];
                    int cacheCount = Integer.valueOf(strings[1]);
                    if (cacheDate.equals(strDate)) {
                        count = cacheCount + 1;
                    }
                }
            }
            taskGroupName = strDate + UNIQUE_KEY_SEPARATOR + count;
            log("taskGroupName:" + taskGroupName);
            setTaskCurDateAndCount(taskGroupName);
        }

        /**
         * Only true clears the group id; false leaves an open task open.
         */
        public void setEnd(boolean end) {
            if (end) {
                this.taskGroupId = null;
            }
        }

        public boolean hasEnd() {
            return this.taskGroupId == null;
        }
    }


    public static String createFileGroupId() {
        return UUID.randomUUID().toString();
    }

    /**
     * The MD5 of the absolute path keeps same-named files in different folders apart, e.g. name +
     * "_##_" + 32 hex digits.
     */
    public static String getFileIdBy(File file) {
        return file.getName() + UNIQUE_KEY_SEPARATOR + DigestUtis.md5Hex(file.getAbsolutePath());
    }

    /**
     * Matches the uniqueKey format that createFileToUpReport builds: user uid, separator, file id.
     */
    public static String getFileUniqueKey(String fileId) {
        return GWLoginOpt.getUserBean().getUidstr() + UNIQUE_KEY_SEPARATOR
                + fileId;
    }
    public static FileUpReportPojo createFileToUpReport(String filePath, String groupId
            , int inGroupIndex, int upLoadState, String upLoadStateStr) {

        File file = new File(filePath);
        String fileId = getFileIdBy(file);
        return createFileToUpReport(file, fileId, groupId,
                inGroupIndex, upLoadState, upLoadStateStr);

    }

    /**
     * Size and last-modified time are read from disk at call time; for a missing file,
     * java.io.File returns 0 for both.
     */
    public static FileUpReportPojo createFileToUpReport(File file, String fileId, String groupId
            , int inGroupIndex, int upLoadState, String upLoadStateStr) {

        int type = FileTypeUtils.getFileType(file.getAbsolutePath());
        String typeStr = ConstantConvert.fileTypeToStr(type);

        String uIdStr = GWLoginOpt.getUserBean().getUidstr();
        String uniqueKey = uIdStr + UNIQUE_KEY_SEPARATOR + fileId;
        FileUpReportPojo filePojo = new FileUpReportPojo();
        filePojo.setFileGroupId(groupId);
        filePojo.setInGroupIndex(inGroupIndex);
        filePojo.setFileId(fileId);
        filePojo.setFileType(type);
        filePojo.setFileTypeStr(typeStr);
        filePojo.setLoginUId(uIdStr);
        filePojo.setUniqueKey(uniqueKey);

        filePojo.setFilePath(file.getAbsolutePath());
        filePojo.setFileName(file.getName());
        filePojo.setFileLastModifiedTime(file.lastModified());
        filePojo.setFileSize(file.length());
        filePojo.setUploadState(upLoadState);
        filePojo.setUploadStateStr(upLoadStateStr);

        return filePojo;
    }
}
