/*
 * A Runnable that loads the synonym section of the current entry through DictionaryFragment, off
 * the main thread.
 */
package app.dictionary.ui;

/**
 * Loads the synonym section of the current entry off the main thread.
 */
class SynonymLoader implements Runnable {
    final DictionaryFragment fragment;

    SynonymLoader(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DictionaryFragment.loadSynonyms(fragment);
    }
}
