/*
 * Stores the chosen language under one preference key and turns it into a Locale that is written
 * into a Resources configuration. saveAndApply writes the value, then applies the locale to the
 * given context and also to the application context when AppManager has one. updateLanguageAppInit
 * only reads and applies, so each new context, such as an activity, must call it itself. Any
 * stored value other than "en" or "zh" falls back to the system locale.
 */
package thc.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import thc.utils.baseapp.AppManager;
import thc.utils.sputils.SPHelp;

/**
 * The app language the user chose ("auto", "en" or "zh", kept in SPHelp) and applying it to
 * resources. Nothing saved reads as "" and counts as automatic, which follows the system.
 */
public class LanguageUtils {

    private static final String KEY_APP_LANGUAGE = "app_language";
    private static final String LANGUAGE_AUTO = "auto";
    private static final String LANGUAGE_EN = "en";
    private static final String LANGUAGE_ZH = "zh";

    public static String getAutoLanguageStr() {
        return LANGUAGE_AUTO;
    }

    public static String getEnLanguageStr() {
        return LANGUAGE_EN;
    }

    public static String getZHLanguageStr() {
        return LANGUAGE_ZH;
    }

    public static String readAppLanguage() {
        return SPHelp.getInstance().readString(KEY_APP_LANGUAGE, "");
    }

    public static boolean isAppLanguageAuto() {
        return isAppLanguageAuto(readAppLanguage());
    }

    public static boolean isAppLanguageAuto(String language) {
        return StringUtil.isEmpty(language) || LANGUAGE_AUTO.equals(language);
    }

    public static boolean isSysLanguageCN() {
        // Resources.getSystem() gives the system configuration rather than the app's, so a locale
        // applied by this class does not change the answer.
        return LANGUAGE_ZH.equals(Resources.getSystem().getConfiguration().locale.getLanguage());
    }

    public static void updateLanguageAuto(Context context) {
        saveAndApply(context, LANGUAGE_AUTO);
    }

    public static void updateLanguageEn(Context context) {
        saveAndApply(context, LANGUAGE_EN);
    }

    public static void updateLanguageZH(Context context) {
        saveAndApply(context, LANGUAGE_ZH);
    }

    /**
     * Applies the saved language to the context, e.g. an activity before it inflates its views.
     */
    public static void updateLanguageAppInit(Context context) {
        applyLocale(context, toLocale(readAppLanguage()));
    }

    private static void saveAndApply(Context context, String language) {
        SPHelp.getInstance().write(KEY_APP_LANGUAGE, language);
        Locale locale = toLocale(language);
        applyLocale(context, locale);
        // Also updates the application-level resources, so strings fetched through the app context
        // match the new language; this is skipped while AppManager has no app.
        if (AppManager.getApp() != null) {
            applyLocale(AppManager.getApp(), locale);
        }
    }

    private static Locale toLocale(String language) {
        if (LANGUAGE_EN.equals(language)) {
            return Locale.ENGLISH;
        } else if (LANGUAGE_ZH.equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        // Fallback for "auto", "" and any unknown value; for example, "fr" gives the system
        // locale, not English.
        return Resources.getSystem().getConfiguration().locale;
    }

    private static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // The Configuration from getConfiguration is changed in place, then pushed back through
        // updateConfiguration so later resource lookups use the new locale.
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
