/*
 * Maps file type codes to their names and back using the CommonConstant.FileType and FileTypeStr
 * pairs. Any input without a match lands on the UNKNOWN pair. As a result, converting in both
 * directions returns the starting value only for the seven known types and UNKNOWN.
 */
package thc.utils.constant.constant_convert;

import thc.utils.constant.CommonConstant;

/**
 * 主要处理常量类映射
 */
public class FileTypeConvert {
    public static int fileTypeStrToType(String fileTypeStr){
        int fileType ;
        // Calling equals on the constant is case-sensitive and returns false for null. So null,
        // "photo" and "PHOTO" all fall through to UNKNOWN (20).
        if (CommonConstant.FileTypeStr.FILE_STR.equals(fileTypeStr)){
            fileType = CommonConstant.FileType.FILE;
        } else if (CommonConstant.FileTypeStr.PHOTO_STR.equals(fileTypeStr)){
            fileType = CommonConstant.FileType.PHOTO;
        } else if (CommonConstant.FileTypeStr.VIDEO_STR.equals(fileTypeStr)){
            fileType = CommonConstant.FileType.VIDEO;
        } else if (CommonConstant.FileTypeStr.VOICE_STR.equals(fileTypeStr)){
            fileType = CommonConstant.FileType.VOICE;
        } else if (CommonConstant.FileTypeStr.TXT_STR.equals(fileTypeStr)){
            fileType = CommonConstant.FileType.TXT;
        } else if (CommonConstant.FileTypeStr.ZIP_STR.equals(fileTypeStr)){
            fileType = CommonConstant.FileType.ZIP;
        } else if (CommonConstant.FileTypeStr.APK_STR.equals(fileTypeStr)){
            fileType = CommonConstant.FileType.APK;
        } else if(CommonConstant.FileTypeStr.UNKNOWN_STR.equals(fileTypeStr)){
            fileType = CommonConstant.FileType.UNKNOWN;
        }else {
            fileType = CommonConstant.FileType.UNKNOWN;
        }
        return fileType;
    }

    public static String fileTypeToStr(int fileType){
        String fileTypeStr;
        // Switch cases need compile-time constants, and these interface ints qualify.
        switch (fileType){
            case CommonConstant.FileType.FILE:
                fileTypeStr = CommonConstant.FileTypeStr.FILE_STR;
                break;
            case CommonConstant.FileType.PHOTO:
                fileTypeStr = CommonConstant.FileTypeStr.PHOTO_STR;
                break;
            case CommonConstant.FileType.VIDEO:
                fileTypeStr = CommonConstant.FileTypeStr.VIDEO_STR;
                break;
            case CommonConstant.FileType.VOICE:
                fileTypeStr = CommonConstant.FileTypeStr.VOICE_STR;
                break;
            case CommonConstant.FileType.TXT:
                fileTypeStr = CommonConstant.FileTypeStr.TXT_STR;
                break;
            case CommonConstant.FileType.ZIP:
                fileTypeStr = CommonConstant.FileTypeStr.ZIP_STR;
                break;
            case CommonConstant.FileType.APK:
                fileTypeStr = CommonConstant.FileTypeStr.APK_STR;
                break;
            // Any other code gives "Unknown", including UNKNOWN itself (20) and gaps such as 7. So
            // 7 maps to "Unknown", which maps back to 20, not 7.
            default:
                fileTypeStr = CommonConstant.FileTypeStr.UNKNOWN_STR;
                break;
        }
        return fileTypeStr;
    }

}
