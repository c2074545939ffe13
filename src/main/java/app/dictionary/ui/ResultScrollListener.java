/*
 * Holds the quick-return header fully shown while the section order list scrolls, whatever the
 * direction.
 */
package app.dictionary.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the toolbar shown while the section order list is scrolled.
 */
class ResultScrollListener extends RecyclerView.OnScrollListener {
    final DictionaryFragment fragment;

    ResultScrollListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A translation of 0 keeps the header in its resting place and undoes any hiding from
        // earlier scrolls.
        if (fragment.quickReturn != null)
            fragment.quickReturn.setHeaderTranslationY(0);
    }
}
