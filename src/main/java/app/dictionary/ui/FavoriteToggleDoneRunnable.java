/*
 * Runs on the fragment's handler after a favourite toggle. It passes the new state and the word
 * pair to the activity, then updates the fragment's favourite state.
 */
package app.dictionary.ui;

import com.solrivo.android.main.activity.DictionaryActivity;

import app.model.TimedWordPair;

class FavoriteToggleDoneRunnable implements Runnable {
    final FavoriteToggleTask task;
    /**
     * FavoriteToggleTask passes the value returned by Util.toggleFavorite, so this is the word's
     * new favourite state.
     */
    final boolean success;

    FavoriteToggleDoneRunnable(FavoriteToggleTask task,
                               boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public void run() {
        // A detached fragment drops the result. Otherwise the activity is told first, then the
        // list icon is updated.
        if (task.fragment.getActivity() == null)
            return;

        ((DictionaryActivity) task.fragment.getActivity())
                .onFavoriteToggled(success, new TimedWordPair(
                        task.word, task.meaning));

        task.fragment.updateFavoriteState(success);

    }
}
