/*
 * Keeps the app's user settings (surah name, translation and transliteration toggles, translation
 * language, font style and size, reciter, daily-notification flag and time, and a first-launch
 * flag) in SharedPreferences. Each setting lives in its own private preferences file, and that
 * file is named after the setting's key. Getters return a fixed default when nothing has been
 * stored yet. Setters write synchronously with commit. The surah setters return commit's success
 * flag; the notification and first-launch setters ignore it. The nested interfaces list the known
 * surah names and the font asset paths.
 */
package com.pelmera.namesofallah.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSetting {

    /**
     * Context.MODE_PRIVATE, so the files are readable only by this app.
     */
    public static final int MODE_PRIVATE = Context.MODE_PRIVATE;

    /**
     * getSurahFontSize returns this until setSurahFontSize has stored a value.
     */
    public static final float SURAH_FONT_SIZE_DEFAULT = 30.f;
    /**
     * Used as both the file name and the key for getDefaultAlarm and setDefaultAlarm; it is
     * private, so only those two methods can reach this flag.
     */
    private static final String FIRST_LAUNCH = "first_launch";
    /**
     * Each key string here is also the name of the file it is stored in. Changing a key's text
     * therefore leaves earlier saved values in an unread file, and the getter falls back to its
     * default.
     */
    public static final String SURAH_NAME = "surah_name";
    /**
     * Same text as SurahNames.YASIN, so the default name is one of the listed names.
     */
    public static final String SURAH_NAME_DEFAULT = "Surah Yasin";
    public static final String SURAH_FONT_STYLE = "surah_font_style";
    /**
     * A path inside the assets folder. AyatalKursiActivity passes it straight to
     * Typeface.createFromAsset, so it must name a font file that is packaged there.
     */
    public static final String SURAH_FONT_STYLE_DEFAULT = SurahFontStyle.FONT_ONE;
    /**
     * The stored key is "font_size", not the constant's name; renaming it loses sizes saved under
     * the old file and key.
     */
    public static final String SURAH_FONT_SIZE = "font_size";
    public static final String SURAH_TRANS = "surah_trans";
    public static final boolean SURAH_TRANS_DEFAULT = true;

    public static final String SURAH_TRANSLA_LANG = "surah_trans_lang";
    public static final String SURAH_TRANSLA_LANG_DEFAULT = "English";

    public static final String SURAH_TRANSLI = "surah_transli";
    public static final boolean SURAH_TRANSLI_DEFAULT = true;
    public static final String SURAH_DAILY_NOTI = "surah_daily_noti";
    public static final boolean SURAH_DAILY_NOTI_DEFAULT = true;
    public static final String SURAH_RECITER = "reciter";
    public static final String SURAH_RECITER_DEFAULT = "Al-Afasy";

    /**
     * Both this and DAILY_NOTIFICATION_TEXT serve as file name and key together, like the surah
     * keys above.
     */
    public static String DAILY_NOTIFICATION = "daily_notify";
    public static String DAILY_NOTIFICATION_TEXT = "daily_notify_text";

    /**
     * Opens the file named by the key and reads the same key from it; returns SURAH_NAME_DEFAULT
     * when no name was ever stored.
     */
    public static String getSurahName(Context context) {
        SharedPreferences prefs = getPreference(context, SURAH_NAME, MODE_PRIVATE);
        return prefs.getString(SURAH_NAME, SURAH_NAME_DEFAULT);
    }

    /**
     * commit writes before returning and reports whether the write succeeded; that boolean is what
     * callers get back. The same pattern repeats in every surah setter below.
     */
    public static boolean setSurahName(Context context, String surahName) {
        SharedPreferences prefs = getPreference(context, SURAH_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = getEditor(prefs);
        editor.putString(SURAH_NAME, surahName);
        return editor.commit();
    }

    public static boolean getSurahTranslation(Context context) {
        SharedPreferences prefs = getPreference(context, SURAH_TRANS, MODE_PRIVATE);
        return prefs.getBoolean(SURAH_TRANS, SURAH_TRANS_DEFAULT);

    }

    public static boolean setSurahTranslation(Context context, boolean translation) {
        SharedPreferences prefs = getPreference(context, SURAH_TRANS, MODE_PRIVATE);
        SharedPreferences.Editor editor = getEditor(prefs);
        editor.putBoolean(SURAH_TRANS, translation);
        return editor.commit();
    }

    public static boolean getSurahTransliteration(Context context) {
        SharedPreferences prefs = getPreference(context, SURAH_TRANSLI, MODE_PRIVATE);
        return prefs.getBoolean(SURAH_TRANSLI, SURAH_TRANSLI_DEFAULT);

    }

    public static boolean setSurahTransliteration(Context context, boolean transliteration) {
        SharedPreferences prefs = getPreference(context, SURAH_TRANSLI, MODE_PRIVATE);
        SharedPreferences.Editor editor = getEditor(prefs);
        editor.putBoolean(SURAH_TRANSLI, transliteration);
        return editor.commit();
    }


    public static boolean getSurahDailyNotification(Context context) {
        SharedPreferences prefs = getPreference(context, SURAH_DAILY_NOTI, MODE_PRIVATE);
        return prefs.getBoolean(SURAH_DAILY_NOTI, SURAH_DAILY_NOTI_DEFAULT);

    }

    public static boolean setSurahDailyNotification(Context context, boolean dailyNotification) {
        SharedPreferences prefs = getPreference(context, SURAH_DAILY_NOTI, MODE_PRIVATE);
        SharedPreferences.Editor editor = getEditor(prefs);
        editor.putBoolean(SURAH_DAILY_NOTI, dailyNotification);
        return editor.commit();
    }

    public static String getSurahTransLang(Context context) {
        SharedPreferences prefs = getPreference(context, SURAH_TRANSLA_LANG, MODE_PRIVATE);
        return prefs.getString(SURAH_TRANSLA_LANG, SURAH_TRANSLA_LANG_DEFAULT);
    }

    public static boolean setSurahTransLang(Context context, String data) {
        SharedPreferences prefs = getPreference(context, SURAH_TRANSLA_LANG, MODE_PRIVATE);
        SharedPreferences.Editor editor = getEditor(prefs);
        editor.putString(SURAH_TRANSLA_LANG, data);
        return editor.commit();
    }

    public static String getSurahFontStyle(Context context) {
        SharedPreferences prefs = getPreference(context, SURAH_FONT_STYLE, MODE_PRIVATE);
        return prefs.getString(SURAH_FONT_STYLE, SURAH_FONT_STYLE_DEFAULT);
    }

    public static boolean setSurahFontStyle(Context context, String fontStyle) {
        SharedPreferences prefs = getPreference(context, SURAH_FONT_STYLE, MODE_PRIVATE);
        SharedPreferences.Editor editor = getEditor(prefs);
        editor.putString(SURAH_FONT_STYLE, fontStyle);
        return editor.commit();
    }

    /**
     * Never null: getFloat yields a primitive float, either the stored value or 30, which is then
     * boxed.
     */
    public static Float getSurahFontSize(Context context) {
        SharedPreferences prefs = getPreference(context, SURAH_FONT_SIZE, MODE_PRIVATE);
        return prefs.getFloat(SURAH_FONT_SIZE, SURAH_FONT_SIZE_DEFAULT);
    }

    /**
     * value must be non-null, because putFloat takes a primitive float and unboxing null throws
     * NullPointerException before anything is written.
     */
    public static boolean setSurahFontSize(Context context, Float value) {
        SharedPreferences prefs = getPreference(context, SURAH_FONT_SIZE, MODE_PRIVATE);
        SharedPreferences.Editor editor = getEditor(prefs);
        editor.putFloat(SURAH_FONT_SIZE, value);
        return editor.commit();
    }


    public static String getSurahReciter(Context context) {
        SharedPreferences prefs = getPreference(context, SURAH_RECITER, MODE_PRIVATE);
        return prefs.getString(SURAH_RECITER, SURAH_RECITER_DEFAULT);
    }

    public static boolean setSurahReciter(Context context, String value) {
        SharedPreferences prefs = getPreference(context, SURAH_RECITER, MODE_PRIVATE);
        SharedPreferences.Editor editor = getEditor(prefs);
        editor.putString(SURAH_RECITER, value);
        return editor.commit();
    }

    /**
     * Thin wrapper over Context.getSharedPreferences; the surah getters and setters reach their
     * files only through this and getEditor.
     */
    public static SharedPreferences getPreference(Context context, String preferenceName, int preferenceMode) {
        return context.getSharedPreferences(preferenceName, preferenceMode);
    }

    public static SharedPreferences.Editor getEditor(SharedPreferences preference) {
        return preference.edit();
    }

    /**
     * Unlike the surah setters, this discards commit's result, so a failed write is not reported
     * to the caller.
     */
    public static void setDailyNotification(Context context, boolean isSend) {
        SharedPreferences prefs = context.getSharedPreferences(DAILY_NOTIFICATION, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AppSetting.DAILY_NOTIFICATION, isSend);
        editor.commit();
    }

    public static boolean getDailyNotification(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(DAILY_NOTIFICATION, MODE_PRIVATE);
        // Reads true when the flag was never stored.
        return prefs.getBoolean(AppSetting.DAILY_NOTIFICATION, true);
    }

    public static void setDailyNotificationText(Context context, String time) {
        SharedPreferences prefs = context.getSharedPreferences(DAILY_NOTIFICATION_TEXT, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(AppSetting.DAILY_NOTIFICATION_TEXT, time);
        editor.commit();
    }

    /**
     * Reads the first-launch flag, which stays true until setDefaultAlarm stores false.
     */
    public static boolean getDefaultAlarm(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(FIRST_LAUNCH, MODE_PRIVATE);
        return prefs.getBoolean(FIRST_LAUNCH, true);
    }

    public static void setDefaultAlarm(Context context, boolean isSet) {
        SharedPreferences prefs = context.getSharedPreferences(FIRST_LAUNCH, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(FIRST_LAUNCH, isSet);
        editor.commit();
    }

    /**
     * Returns the stored text unchanged, or "9:00AM" when none was set; the value is not parsed
     * here.
     */
    public static String getDailyNotificationText(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(DAILY_NOTIFICATION_TEXT, MODE_PRIVATE);
        return prefs.getString(AppSetting.DAILY_NOTIFICATION_TEXT, "9:00AM");
    }

    /**
     * Plain name strings; YASIN matches SURAH_NAME_DEFAULT.
     */
    public interface SurahNames {
        String YASIN = "Surah Yasin";
        String KAHF = "Surah Kahf";
        String RAHMAN = "Surah Rahman";
        String MULK = "Surah Mulk";
    }

    /**
     * Paths relative to the assets folder; FONT_ONE is the default style.
     */
    public interface SurahFontStyle {
        String FONT_ONE = "fonts/noorehira.ttf";
        String FONT_TWO = "fonts/PDMS_Saleem_QuranFont-signed.ttf";
        String FONT_THREE = "fonts/me_quran_volt_newmet.ttf";


    }


}
