/*
 * Created by WordListFragment.searchWord, which works out the offset from the quick-return header.
 * jumpTo runs on the new thread, and the scroll is posted back through the fragment's handler.
 */
package app.dictionary.ui;

/**
 * Search the typed word off the main thread, then scroll to the match on it.
 */
class SearchRunnable implements Runnable {
    final WordListFragment owner;
    final String word;
    final int offset;

    SearchRunnable(WordListFragment owner, String word, int offset) {
        this.owner = owner;
        this.word = word;
        this.offset = offset;
    }

    @Override
    public void run() {
        int position = owner.adapter.jumpTo(word);
        owner.handler.post(new ScrollToPositionRunnable(this, position));
    }
}
