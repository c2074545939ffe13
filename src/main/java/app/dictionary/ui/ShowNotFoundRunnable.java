/*
 * Main-thread fallback when SuggestionLookupTask finds neither a word pair nor a base word. If the
 * fragment is still attached, it opens the search bar and fills the box with the normalized word.
 * The cursor then goes to the end so the text can be edited.
 */
package app.dictionary.ui;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.Util;

class ShowNotFoundRunnable implements Runnable {
    final SuggestionLookupTask lookupTask;

    ShowNotFoundRunnable(SuggestionLookupTask lookupTask) {
        this.lookupTask = lookupTask;
    }

    @Override
    public void run() {
        if (lookupTask.listener.fragment.getActivity() == null)
            return;
        ((DictionaryActivity) lookupTask.listener.fragment
                .getActivity()).showSearchBar();

        lookupTask.listener.fragment.searchBox
                .setText(Util
                        .normalizeQuery(lookupTask.word));
        lookupTask.listener.fragment.searchBox
                .setSelection(lookupTask.listener.fragment.searchBox
                        .getText().toString().length());
    }
}
