/*
 * Parses the fragment's current entry against its database into a word list, then hands the list
 * to the adapter on the UI thread. A null parse result or an adapter failure moves on through
 * loadNextSection, while success schedules the next section.
 */
package app.dictionary.ui;

import com.solrivo.android.main.utility.Util;

import java.util.List;

class ResultLoaderTask implements Runnable
{
    final DictionaryFragment fragment;

    ResultLoaderTask(DictionaryFragment home)
    {
        fragment = home;
    }

    @Override
    public void run()
    {
        final List words = Util.parseWordIndexJson(fragment.currentEntry, fragment.database);
        if(words ==null)
        {
            fragment.loadNextSection();
            return;
        }

        // This is checked only after parsing, so results for a fragment that has since detached
        // are dropped.
        if(fragment.getActivity() ==null) return;

        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run()
            {

                try{
                    fragment.adapter.setTenseItems(words);
                }
                catch (Exception e)
                {
                    fragment.loadNextSection();
                    return;
                }

                DictionaryFragment.scheduleNextSection(fragment);
            }
        });
    }
}
