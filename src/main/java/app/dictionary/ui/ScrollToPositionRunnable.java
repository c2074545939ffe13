/*
 * Posted to the fragment's handler once SearchRunnable has found the match. It adds one to the
 * adapter position, the same shift the letter-bar scroll and the row-to-page lookups use.
 */
package app.dictionary.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Scrolls the list to the matched word, keeping the search's offset from the top.
 */
class ScrollToPositionRunnable implements Runnable {
    final SearchRunnable search;
    final int position;

    ScrollToPositionRunnable(SearchRunnable search, int position) {
        this.search = search;
        this.position = position;
    }

    @Override
    public void run() {
        ((LinearLayoutManager) (search.owner.layoutManager)).scrollToPositionWithOffset(position + 1, search.offset);
    }
}
