/*
 * Picks the current entry's root word, fetches its antonyms from the fragment's database and
 * builds a result list with the user's meaning and one-line settings. A non-empty list is shown on
 * the UI thread before the fragment schedules its next section.
 */
package app.dictionary.ui;

import com.solrivo.android.main.utility.Util;

import data.Database;

import java.util.List;

class AntonymLoader implements Runnable {
    final DictionaryFragment owner;

    AntonymLoader(DictionaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
            try {
                // Uses the source text unless it is null or empty, then falls back to the bottom
                // text.
                String rootWord = owner.currentEntry.getSourceText() != null  &&  !owner.currentEntry.getSourceText().isEmpty() ? owner.currentEntry.getSourceText() : owner.currentEntry.getBottomText();
                Database database = owner.database;
                List<String> antonymWords = Util.getAntonyms(database, rootWord);
                final List antonymItems = Util.buildResultList(database, antonymWords, 4, "Antonym", 20, owner.settings.listWithMeanings, owner.settings.listOnOneLine);

                // An empty result skips the UI step and calls loadNextSection at once.
                if(antonymItems == null || antonymItems.size() ==0) owner.loadNextSection();
                else owner.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        owner.adapter.setAlphabetItems(antonymItems);
                        DictionaryFragment.scheduleNextSection(owner);
                    }
                });
            } catch (Exception e) {
                // Any failure, including a null entry, still schedules the next section, so the
                // chain of sections keeps going.
                e.printStackTrace();
                DictionaryFragment.scheduleNextSection(owner);
            }
        }
}
