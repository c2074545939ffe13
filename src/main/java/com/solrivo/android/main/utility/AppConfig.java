/*
 * Holds the build's static settings, the text scale tables and the folder paths that backup and
 * data code use.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import java.io.File;

// Settings of this build; AppConfigurator sets the identity fields.
public class AppConfig {

    /**
     * These static fields start as null, 0 or false and are only changed by code outside this
     * class.
     */
    public static String author;
    public static String feedbackEmail;
    public static String sourceLang;
    public static String targetLang;
    public static String languageLabel;
    public static int appMode;
    public static int theme;
    public static int variant;
    public static boolean enabled;

    // Default of "b52", the theme index.
    public static final int DEFAULT_THEME_INDEX = 0;
    // Default of "k46", the word-of-the-day notification.
    public static final boolean wordOfDayDefault = true;

    // Text scales by "b50" (default 3).
    public static final float[] textScales = {0.7f, 0.8f, 0.9f, 1.0f, 1.15f, 1.3f, 1.5f};
    /**
     * Each table has seven entries chosen by the same setting as textScales, so index 3 gives 1.0
     * in all three; index 6 scales body text by 1.5 but small text only by 1.3.
     */
    public static final float[] smallScales = {0.8f, 0.85f, 0.95f, 1.0f, 1.1f, 1.2f, 1.3f};
    public static final float[] captionScales = {0.85f, 0.9f, 0.95f, 1.0f, 1.05f, 1.1f, 1.2f};

    public static String getBackupFolder(Context context) {
        return AppConstants.getBackupPath(context);
    }

    public static String getCloudBackupFolder(Context context) {
        // Uses the same base as getBackupFolder, so both folders sit in external app storage, or
        // internal storage when that is unavailable.
        return AppConstants.getStorageDirectory(context) + "/CloudBackup";
    }

    public static String getAppDirectory(Context context) {
        return context.getFilesDir().getPath();
    }

    /**
     * Joining through File puts a plain name inside the app's private files folder.
     */
    public static String getFilePath(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).getPath();
    }
}
