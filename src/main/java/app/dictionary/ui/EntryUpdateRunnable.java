/*
 * Task that asks the fragment's adapter to refresh the rows of type 1005.
 */
package app.dictionary.ui;

/**
 * Redraws the greeting row after its text has been extended.
 */
class EntryUpdateRunnable implements Runnable {
    final DictionaryFragment fragment;

    EntryUpdateRunnable(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing happens until the fragment has an adapter.
        if (fragment.adapter != null)
            fragment.adapter.refreshItemType(1005);
    }
}
