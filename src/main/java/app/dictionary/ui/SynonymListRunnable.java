/*
 * Hands loaded synonym items to the home adapter on the main thread, then schedules the next
 * loading step.
 */
package app.dictionary.ui;

import app.model.IndexHolder;

import java.util.List;

/**
 * Hands the synonym section to the home adapter on the main thread, then runs the next step.
 */
class SynonymListRunnable implements Runnable {
    final DictionaryFragment fragment;
    final List<IndexHolder> items;

    SynonymListRunnable(DictionaryFragment fragment, List<IndexHolder> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        fragment.adapter.setSuggestionItems(items);
        // The next step is scheduled only after the items are set, so the steps run in order.
        DictionaryFragment.scheduleNextSection(fragment);
    }
}
