/*
 * Toggles a word's favourite state in the database on the thread that runs it. The fragment's
 * current entry is updated only when it is still the same word. The result is then posted to the
 * fragment's handler as a FavoriteToggleDoneRunnable, which finishes the UI side.
 */
package app.dictionary.ui;

import com.solrivo.android.main.utility.Util;

import app.model.ExtendedSearchPair;

class FavoriteToggleTask implements Runnable {
    final DictionaryFragment fragment;
    final String word;
    final String meaning;

    FavoriteToggleTask(DictionaryFragment fragment, String word,
                       String meaning) {
        this.fragment = fragment;
        this.word = word;
        this.meaning = meaning;
    }

    @Override
    public void run() {
        // Toggles the favorite state in the database and mirrors the returned state on the current
        // entry, if it is still this word, before posting it.
        boolean favorite = Util.toggleFavorite(word, meaning,
                fragment.database, fragment.getActivity());

        // The entry is read once into a local variable, so the checks and the update all use the
        // same object even if the fragment moves on to another word.
        ExtendedSearchPair entry = fragment.currentEntry;
        // The word may match either text of the entry, ignoring case. Example: "Apple" matches a
        // source text of "apple". A null word never matches.
        if (entry != null && word != null && (word.equalsIgnoreCase(entry.getBottomText())
                || word.equalsIgnoreCase(entry.getSourceText())))
            entry.setFavorite(favorite);

        // Posted to the handler so that the activity and fragment updates run on the handler's
        // thread and not on this one.
        fragment.handler
                .post(new FavoriteToggleDoneRunnable(this, favorite));
    }
}
