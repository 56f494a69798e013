/*
 * Stores the user's chosen language code in the default shared preferences and applies it both as
 * the JVM default locale and as the locale of a Context's resources. The onCreate overloads read
 * the stored code, falling back to the device language or to a given default, and pass it to
 * setLocale, which writes the code back before updating resources. getLanguage only reads the
 * stored code, falling back to English.
 */
package com.oblania.oblania18.Language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_CN = "zh";
    /**
     * Stored as is; updateResources maps this value to Locale.TRADITIONAL_CHINESE rather than
     * building a Locale from the string.
     */
    public static final String LANGUAGE_ZH = "zh-rTW";

    public static void onCreate(Context context) {
        String lang = getPersistedData(context, Locale.getDefault().getLanguage());
        setLocale(context, lang);
    }

    public static void onCreate(Context context, String defaultLanguage) {
        String lang = getPersistedData(context, defaultLanguage);
        setLocale(context, lang);
    }

    public static String getLanguage(Context context) {
        return getPersistedData(context, LANGUAGE_EN);
    }

    public static void setLocale(Context context, String language) {
        persist(context, language);
        updateResources(context, language);
    }

    private static String getPersistedData(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(SELECTED_LANGUAGE, defaultLanguage);
    }

    private static void persist(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SELECTED_LANGUAGE, language);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getPersistedData already sees the new code.
        editor.apply();
    }

    private static void updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // Only the traditional Chinese code needs a dedicated locale; others use the plain language code
        switch (language) {
            case "zh-rTW":
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case "zh":
                break;
        }
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // Mutates the resources' own Configuration and pushes it back, so resources resolved
        // through this Context afterwards use the new locale.
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
