/*
 * Main-thread step after SuggestionLookupTask finds a word pair for the tapped text. It searches
 * the pair's meaning through searchWord, which chooses exact mode itself.
 */
package app.dictionary.ui;

import app.model.WordPair;

class ShowWordRunnable implements Runnable {
    final SuggestionLookupTask lookupTask;
    final WordPair wordPair;

    ShowWordRunnable(SuggestionLookupTask lookupTask, WordPair wordPair) {
        this.lookupTask = lookupTask;
        this.wordPair = wordPair;
    }

    @Override
    public void run() {

        lookupTask.listener.fragment
                .searchWord(wordPair.getMeaning());
    }
}
