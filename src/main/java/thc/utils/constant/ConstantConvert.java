/*
 * Serves as one entry point for the code-to-string mappings. Each method passes its argument
 * straight to StateConvert or FileTypeConvert and returns the result unchanged, so the defaults
 * for unknown input come from those classes.
 */
package thc.utils.constant;

import thc.utils.constant.constant_convert.FileTypeConvert;
import thc.utils.constant.constant_convert.StateConvert;

/**
 * 主要处理常量类映射
 */
public class ConstantConvert {
    public static String stateToStateStr(int state){
        return StateConvert.stateToStateStr(state);
    }

    public static int stateStrToState(String stateStr){
        return StateConvert.stateStrToState(stateStr);
    }

    public static String fileTypeToStr(int fileType){
        return FileTypeConvert.fileTypeToStr(fileType);
    }

    public static int fileTypeStrToType(String fileTypeStr){
        return FileTypeConvert.fileTypeStrToType(fileTypeStr);
    }
}
