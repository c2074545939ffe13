/*
 * Holds the list until it runs, then sets it as the adapter's definition items and asks the
 * fragment to schedule its next section.
 */
package app.dictionary.ui;

import java.util.List;

/**
 * Hands a freshly built list of entries to the home adapter on the main thread.
 */
class ListUpdateRunnable implements Runnable {
    final DictionaryFragment owner;
    final List items;

    ListUpdateRunnable(DictionaryFragment owner, List list) {
        this.owner = owner;
        this.items = list;
    }

    @Override
    public void run() {
        owner.adapter.setDefinitionItems(items);
        DictionaryFragment.scheduleNextSection(owner);
    }
}
