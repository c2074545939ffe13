/*
 * Resolves tapped text that was not searched directly, on a worker thread. It tries two database
 * lookups in order and hands the outcome to a main-thread runnable. A pair from loadSecondDetails
 * leads to ShowWordRunnable, a base word from findBaseWord leads to StartSearchRunnable, and with
 * neither, ShowNotFoundRunnable fills the search box.
 */
package app.dictionary.ui;

import com.solrivo.android.main.utility.Util;

import app.model.TimedWordPair;
import app.model.WordPair;

class SuggestionLookupTask implements Runnable {
    final SuggestionClickListener listener;
    final String word;

    SuggestionLookupTask(SuggestionClickListener listener, String word) {
        this.listener = listener;
        this.word = word;
    }

    @Override
    public void run() {

        final WordPair wordPair = Util.loadSecondDetails(
                listener.fragment.database, word);

        if (wordPair != null) {
            try {
                // When the fragment is detached, getActivity() returns null, and the resulting
                // exception is logged by the catch.
                listener.fragment.getActivity()
                        .runOnUiThread(new ShowWordRunnable(this, wordPair));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            final TimedWordPair timedPair = Util.findBaseWord(word,
                    listener.fragment.database);

            if (timedPair != null) {
                // These two branches return silently when the fragment has been detached.
                if (listener.fragment.getActivity() == null)
                    return;

                listener.fragment.getActivity()
                        .runOnUiThread(new StartSearchRunnable(this, timedPair));
            } else {

                if (listener.fragment.getActivity() == null)
                    return;

                listener.fragment.getActivity()
                        .runOnUiThread(new ShowNotFoundRunnable(this));
            }
        }

    }

}
