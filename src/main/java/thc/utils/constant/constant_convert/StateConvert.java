/*
 * Maps CommonState codes to CommonStateStr names and back. The name lookup ignores case and falls
 * back to -999, a value that no CommonState member holds. The code lookup falls back to the
 * literal "Unknown", which is not a CommonStateStr value and so maps back to -999.
 */
package thc.utils.constant.constant_convert;

import thc.utils.constant.CommonConstant;

/**
 * 主要处理常量类映射
 */
public class StateConvert {
    public static int stateStrToState(String stateStr){
        int state ;
        // Because equalsIgnoreCase is called on the constant, "SUCCEED", "succeed" and "Succeed"
        // all give 200, and a null argument simply matches nothing.
        if (CommonConstant.CommonStateStr.STATE_NONE.equalsIgnoreCase(stateStr)){
            state = CommonConstant.CommonState.STATE_NONE;
        }else if (CommonConstant.CommonStateStr.STATE_START.equalsIgnoreCase(stateStr)){
            state = CommonConstant.CommonState.STATE_START;
        }else if (CommonConstant.CommonStateStr.STATE_ING.equalsIgnoreCase(stateStr)){
            state = CommonConstant.CommonState.STATE_ING;
        }else if (CommonConstant.CommonStateStr.STATE_SUCCESS.equalsIgnoreCase(stateStr)){
            state = CommonConstant.CommonState.STATE_SUCCESS;
        }else if (CommonConstant.CommonStateStr.STATE_FAIL.equalsIgnoreCase(stateStr)){
            state = CommonConstant.CommonState.STATE_FAIL;
        }else if (CommonConstant.CommonStateStr.STATE_TIME_OUT.equalsIgnoreCase(stateStr)){
            state = CommonConstant.CommonState.STATE_TIME_OUT;
        }else if (CommonConstant.CommonStateStr.STATE_ERR.equalsIgnoreCase(stateStr)){
            state = CommonConstant.CommonState.STATE_ERR;
        }else if (CommonConstant.CommonStateStr.STATE_DIS.equalsIgnoreCase(stateStr)){
            state = CommonConstant.CommonState.STATE_DIS;
        }else if (CommonConstant.CommonStateStr.STATE_END.equalsIgnoreCase(stateStr)){
            state = CommonConstant.CommonState.STATE_END;
        }else if (CommonConstant.CommonStateStr.STATE_REPEAT.equalsIgnoreCase(stateStr)){
            state = CommonConstant.CommonState.STATE_REPEAT;
        }else {
            // -999 marks an unknown name. Callers must test for it, since it is not among the
            // CommonState codes.
            state = -999;
        }
        return state;
    }

    public static String stateToStateStr(int state){
        String stateStr ;
        // Each test compares against a distinct code, so the order of the branches does not change
        // the result. For example, 200 returns "Succeed" and -201 returns "Repeat".
        if (CommonConstant.CommonState.STATE_NONE == state){
            stateStr = CommonConstant.CommonStateStr.STATE_NONE;
        }else if (CommonConstant.CommonState.STATE_START == state){
            stateStr = CommonConstant.CommonStateStr.STATE_START;
        }else if (CommonConstant.CommonState.STATE_ING == state){
            stateStr = CommonConstant.CommonStateStr.STATE_ING;
        }else if (CommonConstant.CommonState.STATE_SUCCESS == state){
            stateStr = CommonConstant.CommonStateStr.STATE_SUCCESS;
        }else if (CommonConstant.CommonState.STATE_FAIL == state){
            stateStr = CommonConstant.CommonStateStr.STATE_FAIL;
        }else if (CommonConstant.CommonState.STATE_TIME_OUT == state){
            stateStr = CommonConstant.CommonStateStr.STATE_TIME_OUT;
        }else if (CommonConstant.CommonState.STATE_ERR == state){
            stateStr = CommonConstant.CommonStateStr.STATE_ERR;
        }else if (CommonConstant.CommonState.STATE_DIS == state){
            stateStr = CommonConstant.CommonStateStr.STATE_DIS;
        }else if (CommonConstant.CommonState.STATE_REPEAT == state){
            stateStr = CommonConstant.CommonStateStr.STATE_REPEAT;
        }else if (CommonConstant.CommonState.STATE_END == state){
            stateStr = CommonConstant.CommonStateStr.STATE_END;
        }else {
            // Any unmatched code, for example 3, gives "Unknown". Passing that back to
            // stateStrToState yields -999, not 3.
            stateStr = "Unknown";
        }
        return stateStr;
    }
}
