package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PrefStore;

import helper.SuggestionLoader;

import java.util.List;

/**
 * Text watcher  for filtering out the search results
 */
class SearchTextWatcher implements TextWatcher {

    final ShareActivity activity;

    final AutoCompleteTextView view;

    /**
     * Instantiates a new Search text watcher.
     *
     * @param activity the activity
     * @param view     the view
     */
    SearchTextWatcher(final ShareActivity activity, final AutoCompleteTextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (activity.suggestionTask != null) {
                // At most one lookup is kept in suggestionTask. The previous one is stopped before a new
                // one can start.
                activity.suggestionTask.cancel(true);
                activity.suggestionTask = null;
            }
            if (s == null || s.length() == 0) {
                // Empty text refreshes the default suggestions. The isEmpty check below then skips
                // starting a lookup.
                ShareActivity.refreshSuggestions(activity);
            }
            if (view.isPerformingCompletion()) {
                // An item has been selected from the list. Ignore.
                return;
            }
            String searchTerm = s.toString();
            if (searchTerm != null && !searchTerm.isEmpty()) {
                // setText re-enters onTextChanged, so each pass strips one leading mark. For
                // example, "  ,word" takes three passes to become "word".
                if (searchTerm.startsWith(" ") || searchTerm.startsWith("'") || searchTerm.startsWith("\"")
                        || searchTerm.startsWith(";") || searchTerm.startsWith(",") || searchTerm.startsWith(":")
                        || searchTerm.startsWith("?") || searchTerm.startsWith("!")) {
                    view.setText(searchTerm.substring(1));
                    return;
                }
                // No lookup runs until the activity's database is set.
                if (activity.database == null) {
                    return;
                }
                final int dbType = PrefStore.getInt(activity.getApplicationContext(), "b44", AppConstants.DEFAULT_DB_TYPE);
                // With -1 stored, typing produces no suggestions at all.
                if (dbType == -1) {
                    //invalid db type
                    return;
                }
                activity.suggestionTask = new SuggestionLoader(activity.database, view, dbType, activity.maxSuggestions, activity.getApplicationContext(),
                        new SuggestionLoader.Listener() {
                            @Override
                            public void onResult(List<String> words) {
                                activity.showSuggestions(words);
                            }
                        });
                activity.suggestionTask.execute();
            }
        } catch (Exception e) {
            // Any exception is only logged and does not reach the text field.
            e.printStackTrace();
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }
}
