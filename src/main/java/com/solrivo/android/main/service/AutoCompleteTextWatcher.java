/*
 * Drives the overlay's suggestion list from the text box. Each change cancels the pending
 * SuggestionLoader and shows recent suggestions when the box is empty. A leading space or
 * punctuation character is stripped by rewriting the text; otherwise a new loader starts and sends
 * its result to service.showSuggestions. Changes made while a completion is being applied stop
 * after the cancel step. Only the most recent task is kept in service.suggestionTask.
 */
package com.solrivo.android.main.service;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PrefStore;

import java.util.List;

import helper.SuggestionLoader;

class AutoCompleteTextWatcher implements TextWatcher {

        final DictionaryService service;
        final AutoCompleteTextView autoCompleteView;


        AutoCompleteTextWatcher(
                DictionaryService service,
                AutoCompleteTextView autoCompleteView) {
            this.service = service;
            this.autoCompleteView = autoCompleteView;
        }

        @Override
        public void beforeTextChanged(
                CharSequence s,
                int start,
                int count,
                int after) {
        }

        @Override
        public void onTextChanged(
                CharSequence s,
                int start,
                int before,
                int count) {

            try {

                // The earlier task is cancelled and dropped first, so the service never holds more
                // than one loader.
                if (service.suggestionTask != null) {
                    service.suggestionTask
                            .cancel(true);
                    service.suggestionTask = null;
                }

                if (s == null
                        || s.length() == 0) {
                    // Empty text then returns at the empty-text branch below, so clearing the box
                    // only loads recent suggestions.
                    DictionaryService.loadRecentSuggestions(service);

                }

                if (autoCompleteView.isPerformingCompletion())
                    return;

                final String text = s
                        .toString();

             
                if (text != null
                        && !text.isEmpty()) {
                    // Only one leading character is removed per pass, and setText fires this
                    // watcher again. For example, "  ab" becomes " ab" and then "ab" on the nested
                    // call.
                    if (text.startsWith(" ")
                            || text.startsWith("'")
                            || text.startsWith("\"")
                            || text.startsWith(";")
                            || text.startsWith(",")
                            || text.startsWith(":")
                            || text.startsWith("?")
                            || text.startsWith("!")) {
                        autoCompleteView
                                .setText(text.substring(1));
                        return;
                    }

                } else {

                    return;
                }

                if (service.database == null)
                    return;

                // A stored value of -1 stops here, and no lookup runs.
                int dbType = PrefStore
                        .getInt(service
                                        .getApplicationContext(),
                                "b44",
                                AppConstants.DEFAULT_DB_TYPE);

                if (dbType == -1)
                    return;

                // The loader gets the service's maxSuggestions limit and the application context,
                // and reports back through the listener.
                service.suggestionTask = new SuggestionLoader(service.database,
                        autoCompleteView,
                        dbType,
                        service.maxSuggestions,
                        service.getApplicationContext(),
                        new SuggestionLoader.Listener() {

                            @Override
                            public void onResult(List<String> result) {
                                service.showSuggestions(result);
                            }
                        });

                service.suggestionTask
                        .execute();

            } catch (Exception ex) {
                // Any failure is only printed, and suggestionTask keeps whatever was assigned
                // last.
                ex.printStackTrace();
            }

        }

        @Override
        public void afterTextChanged(
                Editable s) {
        }
    }
