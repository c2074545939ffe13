/*
 * Loads the words looked up in earlier sessions into HistoryNavigator, so the result page can go
 * back and forward through them.
 */
package app.dictionary.ui;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.HistoryNavigator;

/**
 * Reads the looked-up words of earlier sessions, so that back and forward on the result page reach
 * them.
 */
class StartupLoader implements Runnable {
    final DictionaryFragment fragment;

    StartupLoader(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A detached fragment has no activity to read the suggestion limit from.
        if (fragment.getActivity() == null)
            return;
        // The history is read through the fragment's database and capped at the activity's
        // maxSuggestions.
        HistoryNavigator.getInstance().loadHistory(fragment.database,
                ((DictionaryActivity) fragment.getActivity()).maxSuggestions);
    }
}
