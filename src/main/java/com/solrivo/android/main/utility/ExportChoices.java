/*
 * Gathers export file states for a chosen set of data kinds and records the names of any kind that
 * could not be prepared. Both constructors set the include flags and build the exports at once, so
 * getFiles and getMissingNames have their results as soon as construction ends.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import app.model.ExportFileState;
import data.Database;

import java.util.ArrayList;
import java.util.List;

public class ExportChoices {
    /**
     * Every kind is included unless the eight-argument constructor says otherwise; these
     * initializers run before either constructor body.
     */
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
        collectExports(key, database, context);
    }

    public ExportChoices(String key, Database database, Context context) {
        collectExports(key, database, context);
    }

    /**
     * An included kind is kept only when its state exists and closeCursorUnlessRemaining returns
     * true. Otherwise its name and a comma are appended; for example, failing history and favorite
     * give "HISTORY,FAVORITE,". Excluded kinds leave no trace.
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

    // Only the included exports are built
    private void collectExports(String key, Database database, Context context) {
        // This call order sets the order of getFiles and of the missing-names text.
        addIfReady(includeHistory, includeHistory ? Util.createTableExport(database, "wn_history_new", "History", "hst", key) : null, "HISTORY");
        addIfReady(includeFavorite, includeFavorite ? Util.createTableExport(database, "wn_lwp_new", "Favorite", "fvt", key) : null, "FAVORITE");
        addIfReady(includeLogView, includeLogView ? Util.createTableExport(database, "wn_word_of_day", "Log View", "wod", key) : null, "LOG VIEW");
        addIfReady(includeUserWord, includeUserWord ? Util.createTableExport(database, "EB", "User Word", "usr", key) : null, "user added/updated word");
        addIfReady(includePreferences, includePreferences ? Util.createPreferenceExport(context, key) : null, "User Preferences");
    }

    public List<ExportFileState> getFiles() {
        return files;
    }

    public String getMissingNames() {
        return missingNames.toString();
    }
}
