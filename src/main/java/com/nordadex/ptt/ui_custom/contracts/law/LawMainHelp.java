/*
 * Builds the recording settings, estimates how long a recording can run in free external storage,
 * and names new media files. The instance caches the last settings built:
 * pGetVideoRecordParamByLast fills that cache lazily, hasChangeVideoSize refreshes it when the
 * default video size moves, and toString prints it as JSON. The static helpers work on their own.
 * pGetRecordFreeSize feeds getTimeByFreeSize to give a duration limit, and createFilePath picks a
 * folder and a timestamped name for each media type.
 */
package com.nordadex.ptt.ui_custom.contracts.law;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.data.data.VideoRecordConfigParam;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import thc.utils.RandomUtils;
import thc.utils.baseapp.AppManager;
import thc.utils.files.FileAppHelp;
import thc.utils.files.SDCardUtils;

public class LawMainHelp {

    /**
     * Builds the settings only on the first call; later changes to the default ratio are not seen
     * here until hasChangeVideoSize replaces the cache.
     */
    public VideoRecordConfigParam pGetVideoRecordParamByLast(){
        if(videoRecordParamLast==null){
            videoRecordParamLast= pGetVideoRecordParam();
        }
        return videoRecordParamLast;
    }

    /**
     * Compares only the video size of freshly built settings with the cached ones; on a difference
     * it stores the new ones and returns true, so a repeat call with no further change returns
     * false.
     */
    public boolean hasChangeVideoSize() {
        VideoRecordConfigParam vs = pGetVideoRecordParam();
        boolean tg = vs.equalsVideoSize(videoRecordParamLast);
        if (!tg) {
            videoRecordParamLast = vs;
        }
        return !tg;
    }

    /**
     * Null until one of the two methods above first stores settings; toString reads it too.
     */
    VideoRecordConfigParam videoRecordParamLast = null;


    private VideoRecordConfigParam pGetVideoRecordParam() {
        VideoRecordConfigParam videoRecordConfigParam = new VideoRecordConfigParam();

        videoRecordConfigParam.setDefault();
        // Expected as width*height, e.g. 1280*720 gives width 1280 and height 720; with no star
        // after the first character the size from setDefault stays, and a non-numeric part makes
        // Integer.valueOf throw NumberFormatException.
        String videoRatio =  VideoChatManager.getDefaultVideoRatio() ;
        if (videoRatio.indexOf("*") > 0) {
            String[] videoRatioArr = videoRatio.split("\\*");
            videoRecordConfigParam.setVideoWidth(Integer.valueOf(videoRatioArr[0]));
            videoRecordConfigParam.setVideoHeight(Integer.valueOf(videoRatioArr[1]));
            videoRecordConfigParam.resetVideoBitRate();
        }
        // Audio is fixed at a 32000 bit rate and 16000 Hz sampling whatever the video size.
        videoRecordConfigParam.setAudioBitRate( 32 * 1000);
        videoRecordConfigParam.setAudioSamplingRate(16000);

        return videoRecordConfigParam;
    }


    @Override
    public String toString() {
        if(videoRecordParamLast==null){
            return "null";
        }
        return JSONObject.toJSONString(videoRecordParamLast);
    }

    public static long pGetRecordFreeSize() {
        long externalDiskAvailableSize = SDCardUtils
                .getDiskSize(null, android.os.Environment.getExternalStorageDirectory().getAbsolutePath()).availableSize;
        //留出350M
        externalDiskAvailableSize = externalDiskAvailableSize - 350 * 1024 * 1024L;
        if (externalDiskAvailableSize <= 0) {
            externalDiskAvailableSize = 0;
        }

        return externalDiskAvailableSize;
    }

    //计算可拍摄的最长拍摄时间
    public static int getTimeByFreeSize(int mediaType, long diskAvailable, VideoRecordConfigParam videoRecordConfigParam) {
        // Turns free bytes into KiB, divides both bit rates by 1024, then divides bits (KiB times
        // 8) by the combined rate to get seconds. Example: 1 GiB free is 1048576 K; a video rate
        // of 2097152 and audio of 32000 give 2048 + 31.25, so 8388608 / 2079.25 is 4034 s. Zero
        // disk returns 0 at once, and any type other than VIDEO or VOICE leaves 0.
        long maxTime = 0;
        float diskSize = diskAvailable, videoBitRate = 0, audioBitRate = 0;
        if (diskAvailable == 0)
            return (int) maxTime;

        diskSize = diskSize / 1024;
        videoBitRate = videoRecordConfigParam.getVideoBitRate() / 1024f;
        audioBitRate = videoRecordConfigParam.getAudioBitRate() / 1024f;
        if (mediaType == LawDevMainContracts.IConstant.VIDEO) {
            maxTime = (long) ((diskSize * 8) / (videoBitRate + audioBitRate));
        } else if (mediaType == LawDevMainContracts.IConstant.VOICE) {
            // Voice ignores the video rate and adds a fixed 0.25; with 1 GiB and audio 31.25 this
            // gives 266305 s, which the cap below cuts to 259200.
            maxTime = (long) ((diskSize * 8) / (0.25f + audioBitRate));
        }
        //超过3天限制最大时长为3天
        if (maxTime > 3 * 24 * 3600) {
            maxTime = 3 * 24 * 3600;
        }

        System.out.println("diskAvailableSize;" + String.format("%.2f", diskAvailable / 1024f / 1024 / 1024) + "G," + "maxTime:" + maxTime + "秒");
        System.out.println("diskSizeK:" + diskSize + ",videoBitRateK;" + videoBitRate + ",audioBitRateK:" + audioBitRate);

        // Rounds up to a whole minute: 4034 has remainder 14, so 46 is added to make 4080; exact
        // minutes and 0 stay unchanged.
        long diffSize = maxTime % 60;
        if (diffSize > 0) {
            diffSize = 60 - diffSize;
        } else
            diffSize = 0;
        maxTime += diffSize;

        return (new Long(maxTime)).intValue();
    }


    public static String createFilePath(int so) {
        // Uses the synchronized clock from SystemTimeOpt, not the device clock, down to
        // milliseconds, plus a random suffix, giving names like vid_<timestamp>_<random>.mp4.
        final SimpleDateFormat dateFormatName = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(SystemTimeOpt.currentTimeMillisSync());
        Date date = calendar.getTime();
        final String fileName, strRandom = RandomUtils.getRandomBy(3), strName = dateFormatName.format(date) + "_" + strRandom;
        if (so == LawDevMainContracts.IConstant.IMAGE) {
            fileName = "img_" + strName + ".jpg";
            return FileAppHelp.getInstance().getPhotoSavePatchDir().getAbsolutePath() + "/" + fileName;
        } else if (so == LawDevMainContracts.IConstant.VIDEO) {
            fileName = "vid_" + strName + ".mp4";
            return FileAppHelp.getInstance().getVideoSavePatchDir().getAbsolutePath() + "/" + fileName;
        } else if (so == LawDevMainContracts.IConstant.VIDEO_KEY_MARKS) {
            fileName = "IMP_vid_" + strName + ".mp4";
            return FileAppHelp.getInstance().getVideoSavePatchDir().getAbsolutePath() + "/" + fileName;
        } else if (so == LawDevMainContracts.IConstant.VOICE) {
            fileName = "aud_" + strName + ".mp3";
            return getMusicSaveDirPath() + "/" + fileName;

        } else if (so == LawDevMainContracts.IConstant.VOICE_KEY_MARKS) {
            fileName = "IMP_aud_" + strName + ".mp3";
            return getMusicSaveDirPath() + "/" + fileName;

        } else {
            fileName = "img_" + strName + ".jpg";
            return FileAppHelp.getInstance().getPhotoSavePatchDir() + "/" + fileName;
        }
    }


    /**
     * Uses the public Music folder when external storage is usable, else a Music folder on the SD
     * card path, else one inside the app cache. The child name below is always empty, so the
     * result is that root folder itself; null comes back when the folder is missing and mkdirs
     * fails.
     */
    private static File getMusicSavePatchDir() {
        File rootDir;
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);

        } else {
            String sdCardPath = SDCardUtils.getSDCardPath();
            if (!TextUtils.isEmpty(sdCardPath)) {
                rootDir = new File(sdCardPath, "Music");
            } else {
                rootDir = new File(AppManager.getApp().getCacheDir(), "Music");
            }
        }
        File photoCache = new File(rootDir, TextUtils.isEmpty(null) ? "" : ("/" + null));
        if (!photoCache.exists()) {
            if (!photoCache.mkdirs()) {
                photoCache = null;
            }
        }


        return photoCache;

    }

    /**
     * Path of the music folder, or of the app cache when that folder cannot be created.
     */
    private static String getMusicSaveDirPath() {
        // On failure this uses the cache root itself, not a Music folder inside it.
        File dir = getMusicSavePatchDir();
        if (dir == null) {
            dir = AppManager.getApp().getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
