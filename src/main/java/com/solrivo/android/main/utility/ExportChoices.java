package com.solrivo.android.main.utility;

import android.content.Context;

import app.model.ExportFileState;
import data.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers export files for the chosen sources. The short constructor includes all five.
 */
public class ExportChoices {
    boolean includeFavorite = true;
    boolean includeHistory = true;
    boolean includeLogView = true;
    boolean includePreferences = true;
    boolean includeUserWord = true;
    StringBuilder missingNames = new StringBuilder("");
    private List<ExportFileState> files = new ArrayList<>();

    public ExportChoices(String key, Database database, Context context, boolean isFavorite, boolean isHistory, boolean isLogView, boolean isPreference, boolean isUserWord) {
        includeFavorite = isFavorite;
        includeHistory = isHistory;
        includeLogView = isLogView;
        includePreferences = isPreference;
        includeUserWord = isUserWord;
        // The flags must be set before collecting, because collectExports reads them.
        collectExports(key, database, context);
    }

    public ExportChoices(String key, Database database, Context context) {
        collectExports(key, database, context);
    }

    /**
     * An included source is kept only if its state exists and closeCursorUnlessRemaining() returns
     * true. Otherwise its name goes into missingNames with a trailing comma, e.g.
     * "HISTORY,FAVORITE,". Excluded sources appear in neither list.
     */
    private void addIfReady(boolean include, ExportFileState state, String name) {
        if (include) {
            if (state != null && state.closeCursorUnlessRemaining()) {
                files.add(state);
            } else {
                missingNames.append(name).append(",");
            }
        }
    }

    // Every export is built before its option is checked
    private void collectExports(String key, Database database, Context context) {
        // This call order fixes the order of getFiles() and of the missing names.
        addIfReady(includeHistory, Util.createTableExport(database, "wn_history_new", "History", "hst", key), "HISTORY");
        addIfReady(includeFavorite, Util.createTableExport(database, "wn_lwp_new", "Favorite", "fvt", key), "FAVORITE");
        addIfReady(includeLogView, Util.createTableExport(database, "wn_word_of_day", "Log View", "wod", key), "LOG VIEW");
        addIfReady(includeUserWord, Util.createTableExport(database, "EB", "User Word", "usr", key), "user added/updated word");
        addIfReady(includePreferences, Util.createPreferenceExport(context, key), "User Preferences");
    }

    public List<ExportFileState> getFiles() {
        return files;
    }

    public String getMissingNames() {
        return missingNames.toString();
    }
}
