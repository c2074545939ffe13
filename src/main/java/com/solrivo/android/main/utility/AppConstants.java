/*
 * Gathers the app's fixed texts, feature flags and setting defaults, plus the methods that build
 * its database and storage paths. The path methods all derive from two roots: the private files
 * folder and the external app storage folder.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import com.bddroid.android.punjabi.R;

import java.io.File;

// Fixed values of this app: names, defaults of settings and where its files live.
public class AppConstants {

    public static final String APP_TITLE = "English to Punjabi Dictionary";
    public static final String SEARCH_HINT = "Search English word";
    /**
     * Both names hold the same string, so either can be used.
     */
    public static final String searchHint = SEARCH_HINT;
    public static final String DEVELOPER_ID = "Solrivo";

    // The language apps of the same family, by the name that Util.getAppName gives each.
    public static final String[] APP_NAMES = {"english", "bangla", "hindi", "punjabi", "urdu", "tamil", "telugu", "gujarati", "marathi"};
    /**
     * Both names refer to one array object, so changing an element through either name shows
     * through the other.
     */
    public static final String[] languageApps = APP_NAMES;

    // Text-to-speech voices, names and codes in step.
    public static final String[] LANGUAGE_NAMES = {"English", "Punjabi"};
    public static final String[] LANGUAGE_CODES = {"en", "pa"};

    // The marks beside the rows of a settings choice (RadioListAdapter), by position.
    public static final String[] typeNames = {"1", "2", "3", "4"};
    /**
     * Holds only the app name's resource id.
     */
    public static final int[] labelIds = {R.string.app_name};

    // Default of "b44", the suggestion query's mode (see Util.buildSearchQuery); -1 turns suggestions off.
    public static final int DEFAULT_DB_TYPE = 2;
    public static final boolean DEFAULT_MESSENGER_STYLE = false;
    // 1: no companion keyboard is looked for.
    public static final int KEYBOARD_MODE = 1;
    // 1: setting "k88" tells whether a search is in English.
    public static final int searchMode = 0;
    public static final int layoutType = 1;

    public static final boolean showWordOfDay = true;
    public static final boolean showCard = true;
    public static final boolean showQuiz = true;
    public static final boolean showDailyWord = true;

    // Titles of the result sections in their default order "0:1:2:3"; each is "id:title".
    public static int[] getResultOrderTitles() {
        // Builds a new array on each call, so a caller may reorder it without affecting others.
        return new int[]{R.string.result_order_related, R.string.result_order_antonyms,
                R.string.result_order_senses, R.string.result_order_synonyms};
    }

    public static int getDefaultTop(Context context) {
        // Ignores the context and always returns 30.
        return 30;
    }

    public static boolean getDefaultShowBackground(Context context) {
        return true;
    }

    public static String getDatabaseName(Context context) {
        return "dictionary.db";
    }

    public static String getDatabasePath(Context context) {
        // Context.getDatabasePath places the file in the app's private databases folder; the file
        // need not exist yet.
        return context.getDatabasePath(getDatabaseName(context)).getPath();
    }

    public static String getStorageDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable, and the private files
        // folder is used instead, so the result is never null.
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    public static String getBackupPath(Context context) {
        return getStorageDirectory(context) + "/Backup";
    }

    public static String getRestorePath(Context context) {
        // Restore and backup folders are siblings under the same storage root.
        return getStorageDirectory(context) + "/Restore";
    }

    public static String getDataDirectory(Context context) {
        // The one-argument form is internal storage, while the form taking an authority is under
        // external storage.
        return context.getFilesDir().getPath();
    }

    // Where a sibling app of the given authority leaves its data for this app to import.
    public static String getDataDirectory(Context context, String authority) {
        // An authority "x" gives "<storage root>/x".
        return getStorageDirectory(context) + "/" + authority;
    }

    // The file of "word:::meaning" lines that older versions kept the user's words in.
    public static String getLegacyDataPath(Context context) {
        // Lies in internal storage, not beside the backups.
        return getDataDirectory(context) + "/user_data";
    }
}
