/*
 * Runs on the handler after LoadEntryTask has set currentEntry. If the fragment is attached, it
 * tells the activity the entry loaded and drops search focus when the box holds non-blank text,
 * then renders the entry.
 */
package app.dictionary.ui;

import com.solrivo.android.main.activity.DictionaryActivity;

class ApplyEntryRunnable implements Runnable {
    final LoadEntryTask task;

    ApplyEntryRunnable(LoadEntryTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        DictionaryFragment fragment = task.fragment;
        if (fragment.getActivity() != null) {

            ((DictionaryActivity) fragment.getActivity())
                    .onEntryLoaded();

            if (!fragment.searchBox.getText().toString().trim()
                    .isEmpty())
                ((DictionaryActivity) fragment.getActivity())
                        .clearSearchFocus();
        }

        // This runs even when the fragment is detached, with the task's word as the seed for a
        // not-found caption.
        fragment.showSearchResults(
                fragment.currentEntry, task.word);
    }
}
