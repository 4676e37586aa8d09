/*
 * Keeps a static, process-wide registry from an activity flag to the presenter that last took the
 * keypad selection. When a new presenter becomes active, the previous one is told to give up its
 * highlight.
 */
package com.nordadex.ptt.ui.keypad_adapt.contracts;

import android.support.annotation.StringDef;

import java.util.HashMap;
import java.util.Map;

public class BaseAdaptTwoHelp {

    public static final String ACT_FLAG_main = "ACT_FLAG_main";
    public static final String ACT_FLAG_member = "ACT_FLAG_member";

    public static final String COLOR_BG = "#FEBD00";
    public static final String COLOR_BG_GTALK = "#1EA7C3";

    private static Map<String, BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter> baseAdaptVTwoPresenterMap = new HashMap<>();

    /**
     * Returns null when the flag has no entry.
     */
    public static BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter getLastBaseAdaptVTwoPresenter(@ActFlagEmun String activatyName) {
        if (baseAdaptVTwoPresenterMap.containsKey(activatyName)) {
            return baseAdaptVTwoPresenterMap.get(activatyName);
        }
        return null;
    }

    /**
     * If the flag already maps to a different presenter, that presenter receives adaptOnOut before
     * it is replaced. Registering the same presenter again changes nothing, so
     * SettingFragmentAdapt can call this on every move without dropping its own highlight.
     */
    public static void setLastBaseAdaptVTwoPresenter(@ActFlagEmun String activatyName, BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter presenter) {
        if (baseAdaptVTwoPresenterMap.containsKey(activatyName)) {
            BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter baseAdaptVTwoPresenter = baseAdaptVTwoPresenterMap.get(activatyName);
            if (baseAdaptVTwoPresenter == null || baseAdaptVTwoPresenter == presenter) {
                return;
            }
            baseAdaptVTwoPresenter.adaptOnOut();
        }
        baseAdaptVTwoPresenterMap.put(activatyName, presenter);
    }

    /**
     * Removes the entry for the flag, whatever presenter argument is passed.
     */
    public static void removeLastBaseAdaptVTwoPresenter(@ActFlagEmun String activatyName, BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter presenter) {
        if (baseAdaptVTwoPresenterMap.containsKey(activatyName)) {
            baseAdaptVTwoPresenterMap.remove(activatyName);
        }
    }


    /**
     * Lint restricts flag arguments to the two ACT_FLAG constants.
     */
    @StringDef({BaseAdaptTwoHelp.ACT_FLAG_main, BaseAdaptTwoHelp.ACT_FLAG_member})
    @interface ActFlagEmun {
    }


}
