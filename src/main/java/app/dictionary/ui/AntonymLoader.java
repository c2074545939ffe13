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
                String rootWd = owner.currentEntry.getSourceText() != null  &&  !owner.currentEntry.getSourceText().isEmpty() ? owner.currentEntry.getSourceText() : owner.currentEntry.getBottomText();
                Database DICTIONARY = owner.database;
                List<String> mrg_ups = Util.getAntonyms(DICTIONARY, rootWd);
                final List r_s = Util.buildResultList(DICTIONARY, mrg_ups, 4, "Antonym", 20, owner.settings.option53, owner.settings.option54);

                if(r_s == null || r_s.size() ==0) owner.loadNextSection();
                else owner.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        owner.adapter.setAlphabetItems(r_s);
                        DictionaryFragment.scheduleNextSection(owner);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                DictionaryFragment.scheduleNextSection(owner);
            }
        }
}
