package app.dictionary.ui;

import com.solrivo.android.main.utility.Util;

import data.Database;

import java.util.List;

class AntonymLoader implements Runnable {
    final HomeFragment owner;

    AntonymLoader(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
            try {
                String rootWd = owner.currentEntry.getRootWord() != null  &&  !owner.currentEntry.getRootWord().isEmpty() ? owner.currentEntry.getRootWord() : owner.currentEntry.getWord();
                Database DICTIONARY = owner.database;
                List<String> mrg_ups = Util.getRelatedWords(DICTIONARY, rootWd);
                final List r_s = Util.findWordsOfType(DICTIONARY, mrg_ups, 4, "Antonym", 20, owner.settings.searchOption, owner.settings.displayOption);

                if(r_s == null || r_s.size() ==0) owner.runStartupStep();
                else owner.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        owner.adapter.addAntonyms(r_s);
                        HomeFragment.retryIfReady(owner);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                HomeFragment.retryIfReady(owner);
            }
        }
}
