package app.dictionary.ui;

class LoadWordRunnable implements Runnable {
    final HomeFragment owner;

    LoadWordRunnable(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
            try {
                HomeFragment.loadWordForms(owner, owner.currentEntry.getRootWord());
            } catch (Exception x) {
                owner.runStartupStep();
            }
        }
}
