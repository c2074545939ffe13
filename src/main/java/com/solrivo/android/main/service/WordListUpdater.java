/*
 * Records the words shown in the result list into history. It checks that the adapter, handler,
 * database and word list exist, then applies two preferences that separately allow single-word and
 * multi-word results. Each pair is saved through Util.saveHistoryWord on the calling thread. Only
 * after those writes does it post the HistoryNavigator update to mainHandler, so the navigator is
 * only touched on that handler's thread.
 */
package com.solrivo.android.main.service;

import com.solrivo.android.main.utility.HistoryNavigator;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import java.util.List;

import app.model.WordPair;

class WordListUpdater implements Runnable {
        final DictionaryService service;

        WordListUpdater(
                DictionaryService service) {
            this.service = service;
        }

        @Override
        public void run() {

            final List<WordPair> words;

            if (service.resultAdapter==null)
                return;

            words=service.resultAdapter.getItems();
      
            if (service.mainHandler == null
                    || service.database == null)
                return;

            if (words == null
                    || words.size() == 0)
                return;

            // With default settings a single result is saved, while a list of, say, three words is
            // skipped until the multi-word preference is turned on.
            boolean singleEnabled = PrefStore
                    .getBoolean(service
                                    .getApplicationContext(),
                            "k79",
                            true);

            if (words.size() == 1
                    && !singleEnabled) {
                return;
            }

            boolean multipleEnabled = PrefStore
                    .getBoolean(service
                                    .getApplicationContext(),
                            "k86",
                            false);

            if (words.size() > 1
                    && !multipleEnabled) {
                return;
            }
            
            // Each pair is saved in its own try, so one failing pair doesn't stop the rest from
            // being saved.
            for (WordPair pair : words) {
                try {

                    Util.saveHistoryWord(pair.getEnglish()
                    		, pair.getMeaning(),
                            service.database,
                            service
                                    .getApplicationContext());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The same words list is read again inside the posted task, passing each English word
            // with maxSuggestions to updateHistory.
            service.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {

                        for (WordPair pair : words) {
                            HistoryNavigator
                                    .getInstance()
                                    .updateHistory(pair.getEnglish(),
                                            service.maxSuggestions);

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }
    }
