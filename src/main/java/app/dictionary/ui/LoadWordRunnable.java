/*
 * Loads the word forms of the current entry's source text through DictionaryFragment. Any failure,
 * including a null entry, goes straight to the fragment's next section.
 */
package app.dictionary.ui;

class LoadWordRunnable implements Runnable {
    final DictionaryFragment owner;

    LoadWordRunnable(DictionaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
            try {
                DictionaryFragment.loadWordForms(owner, owner.currentEntry.getSourceText());
            } catch (Exception x) {
                owner.loadNextSection();
            }
        }
}
