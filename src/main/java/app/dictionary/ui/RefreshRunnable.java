package app.dictionary.ui;

/**
 * Runs the home fragment's next loading step.
 */
class RefreshRunnable implements Runnable {
    final DictionaryFragment owner;

    RefreshRunnable(DictionaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.runStartupStep();
    }
}
