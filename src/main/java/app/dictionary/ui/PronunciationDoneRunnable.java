package app.dictionary.ui;

import com.solrivo.android.main.activity.DictionaryActivity;

import app.model.TimedWordPair;

class PronunciationDoneRunnable implements Runnable {
    final PronunciationTask task;
    final boolean success;

    PronunciationDoneRunnable(PronunciationTask task,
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
                        task.word, task.alternate));

        task.fragment.updateFavoriteState(success);

    }
}
