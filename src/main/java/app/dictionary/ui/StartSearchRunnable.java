/*
 * Main-thread step after SuggestionLookupTask finds a base word. It starts an exact search for
 * that word's English text, skipping searchWord's database, activity and view checks.
 */
package app.dictionary.ui;

import app.model.WordPair;

class StartSearchRunnable implements Runnable {
    final SuggestionLookupTask lookupTask;
    final WordPair timedWordPair;

    StartSearchRunnable(SuggestionLookupTask lookupTask,
                        WordPair timedWordPair) {
        this.lookupTask = lookupTask;
        this.timedWordPair = timedWordPair;
    }

    @Override
    public void run() {
        lookupTask.listener.fragment.startSearch(
                timedWordPair.getEnglish(), true);
    }
}
