/*
 * Stores the chosen skin name in a private preferences file and turns it into a style resource.
 * getThemeName reads the name and onThemeChanged writes it. hasYellow, hasBlue and getSkinTheme
 * all derive their results from that stored string.
 */
package com.nordadex.ptt.base_gw;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.UiHelp;

import thc.utils.baseapp.AppManager;

public class SkinManager {
    private static final String SKIN_MODEL = "SKIN_MODEL";
    private static final String KEY_SKIN_NAME = "KEY_SKIN_NAME";

    private static final String THEME_Yellow = "Yellow";
    private static final String THEME_Blue = "Blue";

    public static Context getContext() {
        return AppManager.getApp();
    }

    public static String getThemeName() {

        SharedPreferences sharedPreferences = getContext().getSharedPreferences(SKIN_MODEL, Context.MODE_PRIVATE);
        // stored skin name, Blue by default
        return sharedPreferences.getString(KEY_SKIN_NAME, THEME_Blue);
    }

    /**
     * apply updates the in-memory preferences at once, so a following getThemeName already sees
     * the new name. Any string is accepted; getSkinTheme maps unknown names to Blue_Them.
     */
    public static void onThemeChanged(String name) {
        getContext().getSharedPreferences(SKIN_MODEL, Context.MODE_PRIVATE).edit().putString(KEY_SKIN_NAME, name).apply();

    }

    public static boolean hasYellow() {
        return THEME_Yellow.equals(getThemeName());
    }

    public static boolean hasBlue() {
        return THEME_Blue.equals(getThemeName());
    }

    public static int getSkinTheme() {
        String theme = getThemeName();
        // The small-screen check takes priority over the stored skin: a stored "Yellow" still
        // yields YiDa_SmallThem when UiHelp.isSmaill() is true.
        if (UiHelp.isSmaill()) {
            return R.style.YiDa_SmallThem;
        }
        if (THEME_Blue.equals(theme)) {
            return R.style.Blue_Them;

        } else if (THEME_Yellow.equals(theme)) {
            return R.style.Yellow_Them;
        } else {
            return R.style.Blue_Them;
        }

    }

    public static int getSkinSplashTheme() {
        return R.style.Splash_Theme;

    }

}
