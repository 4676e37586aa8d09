/*
 * Groups shared int codes with their display strings. Each int interface has a String twin with
 * matching member names, and the converters in constant_convert map one to the other.
 */
package thc.utils.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 常量命名建议用驼峰
 */
public class CommonConstant {

    /**
     * SOURCE retention keeps this annotation out of compiled class files. The two ints inside are
     * still ordinary constants, read as SwitchType.Open and SwitchType.Close.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SwitchType {
        int Open = 1;
        int Close = 0;
    }

    public interface CommonState {
        int STATE_NONE = 0; //未啟動
        int STATE_START = 1;
        int STATE_ING = 2;
        /**
         * Apart from NONE, START and ING, the codes are 200 for success or negative. All ten
         * values are distinct, which the converters rely on.
         */
        int STATE_TIME_OUT = -10;
        int STATE_ERR = -11;
        int STATE_SUCCESS = 200;
        int STATE_FAIL = -1;
        int STATE_DIS = -20;
        int STATE_END = -200;
        int STATE_REPEAT = -201;
    }


    public interface CommonStateStr {
        String STATE_NONE = "None"; //未啟動
        String STATE_START = "Start";
        String STATE_ING = "Ing";
        String STATE_TIME_OUT = "TimeOut";
        String STATE_ERR = "Err";
        String STATE_SUCCESS = "Succeed";
        String STATE_FAIL = "Fail";
        String STATE_DIS = "Dis";
        String STATE_END = "End";
        String STATE_REPEAT = "Repeat";
    }


    public interface FileType {
        int FILE = 0;
        int PHOTO = 1;
        int VIDEO = 2;
        int VOICE = 3;//声音
        int TXT = 4;
        int ZIP = 5;
        int APK = 6;
        /**
         * FILE through APK run from 0 to 6, while UNKNOWN sits at 20, outside that run.
         */
        int UNKNOWN = 20;
    }

    public interface FileTypeStr {
        String FILE_STR = "File";
        String PHOTO_STR = "Photo";
        String VIDEO_STR = "Video";
        String VOICE_STR = "Voice";//声音
        String TXT_STR = "Txt";
        String ZIP_STR = "Zip";
        String APK_STR = "Apk";
        String UNKNOWN_STR = "Unknown";
    }



}
