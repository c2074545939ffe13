/*
 * A Runnable that moves DictionaryFragment on to its next loading step.
 */
package app.dictionary.ui;

/**
 * Runs the home fragment's next loading step.
 */
class NextSectionRunnable implements Runnable {
    final DictionaryFragment owner;

    NextSectionRunnable(DictionaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadNextSection();
    }
}
