/*
 * Copies the offline text model and female speech model from the app assets into the app's "tts"
 * save directory, and keeps the resulting paths for the synthesizer setup. setOfflineVoiceType
 * must run before the getters are used: until then they return null, and afterwards they return an
 * empty string for any file that could not be copied.
 */
package com.nordadex.ptt.profession.tts.baidu;

import android.content.Context;
import android.content.res.AssetManager;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import java.io.File;
import java.io.IOException;

import thc.utils.files.FileAppHelp;
import thc.utils.files.FileUtils;

public class TTSBaiduOfflineResource {
    private void log(String string) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "TTSBaiduOpt==OfflineR==" + string);
    }

    // 离线资源文件, OFFLINE_SPEECH_FEMALE_MODEL_FILE为离线女声模型
    private static final String OFFLINE_SPEECH_FEMALE_MODEL_FILE = "bd_etts_speech_female.dat";
    private static final String TEXT_MODEL_FILE = "bd_etts_text.dat";

    // 离线资源的男声
    public static final String VOICE_MALE = "M";
    // 离线资源的女声
    public static final String VOICE_FEMALE = "F";

    /**
     * Absolute path of the copied text model, or "" when its copy failed.
     */
    private String textFilename;
    private String modelFilename;

    public String getModelFilename() {
        return modelFilename;
    }

    public String getTextFilename() {
        return textFilename;
    }

    /**
     * 将离线文本模型和女声模型从assets复制到tts目录，并记录其路径。
     */
    public void setOfflineVoiceType(Context context) {
        String path = FileAppHelp.getInstance().getFileSavePath("tts");

        AssetManager assetManager = context.getAssets();

        // 文本模型文件路径 (离线引擎使用)
        textFilename = copyAssetsFile(assetManager, TEXT_MODEL_FILE, path);
        // 声学模型文件路径 (离线引擎使用)
        modelFilename = copyAssetsFile(assetManager, OFFLINE_SPEECH_FEMALE_MODEL_FILE, path);

    }

    /**
     * The target path is the directory plus "/" plus the asset name, so "/data/tts" and
     * "bd_etts_text.dat" give "/data/tts/bd_etts_text.dat". If a file already exists at that path,
     * it is reused without copying, so this method never refreshes an earlier copy.
     */
    private String copyAssetsFile(AssetManager assetManager, String fileName, String fileToDir) {
        String savePath = fileToDir + "/" + fileName;
        File saveFile = new File(savePath);
        if (FileUtils.isFileExists(saveFile)) {
            return savePath;
        }
        try {
            boolean copied = FileUtils.copyFile(assetManager, fileName, saveFile, false);
            if (copied) {
                log("file:" + fileName + ":copy succeed, to dir:" + savePath);

                return savePath;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when copyFile returns false or throws IOException; callers get "" rather than
        // null.
        return "";
    }


}
