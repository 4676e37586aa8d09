/*
 * Carries one file's record for upload reporting: identity keys, owner login, type, paths, size,
 * duration, group placement, recording and shoot times, upload state and progress, target server,
 * bucket and URL, and four free string slots. It is a plain mutable bean. Its no-arg constructor
 * keeps the field initializer defaults, and its full constructor overwrites every field from its
 * arguments. Only a few fields have defaults; the other boxed fields start as null. The task group
 * name has no field of its own and is stored in param_A.
 */
package com.nordadex.ptt.data.pojo;

public class FileUpReportPojo{

    /**
     * Defaults to 1 under the no-arg constructor; it is boxed, so a setter or the full constructor
     * can leave it null.
     */
    private Integer upReportType = 1;

    /**
     * Boxed Boolean that starts false; the setter and the full constructor accept null, so callers
     * that unbox getHasIMP must handle that case.
     */
    private Boolean hasIMP = false;

    /**
     * Starts at 1 rather than 0; like position below, it is a primitive int, so it can never be
     * null and the full constructor must pass a number.
     */
    private int inGroupIndex = 1;
    /**
     * Starts at 2; no method checks its range, so any int given to the setter or the constructor
     * is stored as is.
     */
    private int position = 2;

    /**
     * Both recording bounds start at 0 and are independent primitives; nothing ties the end to the
     * start, so an end before the start is stored unchanged.
     */
    private long fileRecordStartTime = 0;
    private long fileRecordEndTime = 0;

    /**
     * Also starts at 0, so an unset shoot time cannot be told apart from one explicitly set to 0.
     */
    private long shootTime = 0;

    /**
     * Boxed priority starting at 0; unlike the primitive counters, it can be set to null.
     */
    private Integer upReportPriority = 0;

    /**
     * Leaves the initializer defaults above in place and every field declared below without an
     * initializer at null.
     */
    public FileUpReportPojo() {
    }

    /**
     * Assigns each of the 33 fields from its argument, so every initializer default is replaced;
     * null boxed arguments are stored as null and no value is checked. The argument order differs
     * from the field declaration order, so match arguments by parameter name when calling it.
     */
    public FileUpReportPojo(Long tab_Id, String uniqueKey, String loginUId, Integer fileType, String fileTypeStr, Integer upReportType, String fileName, String filePath, String filePathThumb, Boolean hasIMP, Long fileSize, Integer fileDuration, String fileGroupId, String fileId, int inGroupIndex, int position, long fileRecordStartTime, long fileRecordEndTime, long shootTime, Integer upReportPriority, Integer uploadState, String uploadStateStr, Integer progress, Long fileLastModifiedTime, Long fileUpReportTime, String desc, String fileUpServer, String fileUpBucket, String fileUpUrl, String param_A, String param_B, String param_C, String param_D) {
        this.tab_Id = tab_Id;
        this.uniqueKey = uniqueKey;
        this.loginUId = loginUId;
        this.fileType = fileType;
        this.fileTypeStr = fileTypeStr;
        this.upReportType = upReportType;
        this.fileName = fileName;
        this.filePath = filePath;
        this.filePathThumb = filePathThumb;
        this.hasIMP = hasIMP;
        this.fileSize = fileSize;
        this.fileDuration = fileDuration;
        this.fileGroupId = fileGroupId;
        this.fileId = fileId;
        this.inGroupIndex = inGroupIndex;
        this.position = position;
        this.fileRecordStartTime = fileRecordStartTime;
        this.fileRecordEndTime = fileRecordEndTime;
        this.shootTime = shootTime;
        this.upReportPriority = upReportPriority;
        this.uploadState = uploadState;
        this.uploadStateStr = uploadStateStr;
        this.progress = progress;
        this.fileLastModifiedTime = fileLastModifiedTime;
        this.fileUpReportTime = fileUpReportTime;
        this.desc = desc;
        this.fileUpServer = fileUpServer;
        this.fileUpBucket = fileUpBucket;
        this.fileUpUrl = fileUpUrl;
        this.param_A = param_A;
        this.param_B = param_B;
        this.param_C = param_C;
        this.param_D = param_D;
    }

    public Long getTab_Id() {
        return tab_Id;
    }

    public void setTab_Id(Long tab_Id) {
        this.tab_Id = tab_Id;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public Boolean getHasIMP() {
        return hasIMP;
    }

    public void setHasIMP(Boolean hasIMP) {
        this.hasIMP = hasIMP;
    }

    public Integer getUpReportPriority() {
        return upReportPriority;
    }

    public void setUpReportPriority(Integer upReportPriority) {
        this.upReportPriority = upReportPriority;
    }

    /**
     * Declared after the methods that use them, which Java allows; fields from here down have no
     * initializer and stay null until set.
     */
    private Long tab_Id;

    private String uniqueKey;

    private String loginUId;

    /**
     * fileType and fileTypeStr are separate fields that no code here keeps in step; setting one
     * leaves the other unchanged.
     */
    private Integer fileType;

    private String fileTypeStr;

    private String fileName;

    private String filePath;

    private String filePathThumb;

    private Long fileSize;

    private Integer fileDuration;

    private String fileGroupId;

    private String fileId;

    /**
     * The same holds for uploadState and uploadStateStr: each has its own setter, and neither is
     * derived from the other.
     */
    private Integer uploadState;

    private String uploadStateStr;

    private Integer progress;

    private Long fileLastModifiedTime;

    private Long fileUpReportTime;

    private String desc;

    private String fileUpServer;

    private String fileUpBucket;

    private String fileUpUrl;

    /**
     * param_A also backs getTaskGroupName and setTaskGroupName, so writing through either name
     * changes the same value.
     */
    private String param_A;

    private String param_B;

    private String param_C;

    private String param_D;



    public String getLoginUId() {
        return loginUId;
    }

    public void setLoginUId(String loginUId) {
        this.loginUId = loginUId;
    }


    public Integer getFileType() {
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public void setUploadStateStr(String uploadStateStr) {
        this.uploadStateStr = uploadStateStr;
    }


    public String getFileTypeStr() {
        return fileTypeStr;
    }

    public void setFileTypeStr(String fileTypeStr) {
        this.fileTypeStr = fileTypeStr;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePathThumb() {
        return filePathThumb;
    }

    public void setFilePathThumb(String filePathThumb) {
        this.filePathThumb = filePathThumb;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Integer getFileDuration() {
        return fileDuration;
    }

    public void setFileDuration(Integer fileDuration) {
        this.fileDuration = fileDuration;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFileUpServer() {
        return fileUpServer;
    }

    public void setFileUpServer(String fileUpServer) {
        this.fileUpServer = fileUpServer;
    }

    public String getFileUpBucket() {
        return fileUpBucket;
    }

    public void setFileUpBucket(String fileUpBucket) {
        this.fileUpBucket = fileUpBucket;
    }

    public String getFileUpUrl() {
        return fileUpUrl;
    }

    public void setFileUpUrl(String fileUpUrl) {
        this.fileUpUrl = fileUpUrl;
    }


    public String getFileGroupId() {
        return fileGroupId;
    }

    public void setFileGroupId(String fileGroupId) {
        this.fileGroupId = fileGroupId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getInGroupIndex() {
        return inGroupIndex;
    }

    public void setInGroupIndex(int inGroupIndex) {
        this.inGroupIndex = inGroupIndex;
    }

    public Integer getUploadState() {
        return uploadState;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }

    public String getUploadStateStr() {
        return uploadStateStr;
    }


    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Long getFileLastModifiedTime() {
        return fileLastModifiedTime;
    }

    public void setFileLastModifiedTime(Long fileLastModifiedTime) {
        this.fileLastModifiedTime = fileLastModifiedTime;
    }

    public Long getFileUpReportTime() {
        return fileUpReportTime;
    }

    public void setFileUpReportTime(Long fileUpReportTime) {
        this.fileUpReportTime = fileUpReportTime;
    }

    public String getParam_A() {
        return param_A;
    }

    public void setParam_A(String param_A) {
        this.param_A = param_A;
    }

    public String getParam_B() {
        return param_B;
    }

    public void setParam_B(String param_B) {
        this.param_B = param_B;
    }

    public String getParam_C() {
        return param_C;
    }

    public void setParam_C(String param_C) {
        this.param_C = param_C;
    }

    public String getParam_D() {
        return param_D;
    }

    public void setParam_D(String param_D) {
        this.param_D = param_D;
    }


    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public long getFileRecordStartTime() {
        return fileRecordStartTime;
    }
    public void setFileRecordStartTime(long fileRecordStartTime) {
        this.fileRecordStartTime = fileRecordStartTime;
    }
    public long getFileRecordEndTime() {
        return fileRecordEndTime;
    }
    public void setFileRecordEndTime(long fileRecordEndTime) {
        this.fileRecordEndTime = fileRecordEndTime;
    }

    public Integer getUpReportType() {
        return upReportType;
    }

    public void setUpReportType(Integer upReportType) {
        this.upReportType = upReportType;
    }
    public long getShootTime() {
        return shootTime;
    }
    public void setShootTime(long shootTime) {
        this.shootTime = shootTime;
    }

    /**
     * Reads param_A through its getter, because there is no separate task group field.
     */
    public String getTaskGroupName() {
        return getParam_A();
    }

    /**
     * Writes param_A, so setTaskGroupName("x") makes getParam_A() return "x" and replaces any
     * earlier param_A value.
     */
    public void setTaskGroupName(String taskGroupName) {
        this.setParam_A(taskGroupName);
    }
}
