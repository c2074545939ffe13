/*
 * Reads the current result words from ShareActivity's resultAdapter, saves each to history, then
 * on the main thread pushes each English word into HistoryNavigator, bounded by maxSuggestions. It
 * returns early when the adapter, handler or database is missing, when there are no words, or when
 * the setting for that result size is off. Saving runs on the thread that calls run; only the
 * navigator update is posted.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.HistoryNavigator;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import java.util.List;

import app.model.WordPair;

/**
 * Saves the looked-up words to history ("k79" for a single result, "k86" for several) and puts
 * them first in the history navigator, whose words are the empty box's suggestions.
 */
class SuggestionLoadTask implements Runnable {
    final ShareActivity activity;

    SuggestionLoadTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.resultAdapter == null)
            return;
        final List<WordPair> words = activity.resultAdapter.getItems();
        if (activity.handler == null || activity.database == null)
            return;
        if (words == null || words.size() == 0)
            return;
        // A single result is saved unless "k79" is false (default true); several results are saved
        // only when "k86" is true (default false).
        if (words.size() == 1 && !PrefStore.getBoolean(activity.getApplicationContext(), "k79", true))
            return;
        if (words.size() > 1 && !PrefStore.getBoolean(activity.getApplicationContext(), "k86", false))
            return;
        for (WordPair pair : words) {
            try {
                // Each save has its own try, so one failing word does not stop the others.
                Util.saveHistoryWord(pair.getEnglish(), pair.getMeaning(), activity.database, activity.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // All words are posted to the navigator even if some saves above failed.
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (WordPair pair : words) {
                        HistoryNavigator.getInstance().updateHistory(pair.getEnglish(), activity.maxSuggestions);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
