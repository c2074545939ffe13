/*
 * Worker-thread step of a search. It looks up the word's entry, exact or not, and stores it
 * directly into currentEntry. It then posts ApplyEntryRunnable to the fragment's handler to render
 * the result.
 */
package app.dictionary.ui;

import com.solrivo.android.main.utility.Util;

class LoadEntryTask implements Runnable {
    final DictionaryFragment fragment;
    final String word;
    final boolean exact;

    LoadEntryTask(DictionaryFragment fragment, String word,
                  boolean exact) {
        this.fragment = fragment;
        this.word = word;
        this.exact = exact;
    }

    @Override
    public void run() {
        fragment.currentEntry = Util.lookupWordEntry(
                fragment.database, word, exact);

        fragment.handler
                .post(new ApplyEntryRunnable(this));
    }
}
