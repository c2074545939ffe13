/*
 * Fills the A-Z word page with the words of table EB whose speciality is '1'. A WordQueryProvider
 * loads the list, and when a typed search has no match the activity runs a fallback LIKE query on
 * the same rows.
 */
package app.dictionary.ui;

import com.solrivo.android.main.activity.DictionaryActivity;

import adapter.SearchHelper;
import adapter.WordQueryProvider;
import listener.ResultListener;

/**
 * The A-Z page of the speciality words (rows of EB with speciality '1').
 */
public class SpecialityWordFragment extends WordListFragment
{

    @Override
    protected void onAdapterMissing()
    {
        // The adapter is built when none exists yet, and setUpAdapters runs again each time a load
        // finishes while the list view exists.
        adapter = new WordQueryProvider(getActivity(), handler, database, new ResultListener() {
            @Override
            public void onResult() {
                if(recyclerView!=null) setUpAdapters();
            }
        }, searchInput, new SearchHelper() {
            @Override
            public void onNoMatch(String column, String input)
            {
                DictionaryActivity activity = (DictionaryActivity)getActivity();
                // The column name is joined into the SQL while the input is bound; "ab" becomes
                // "%ab%", which matches it anywhere in the column, and the row count is capped at
                // the activity's queryLimit.
                activity.runQuery("select distinct "+column+" from EB where speciality='1' and "+column+" like ? limit "
                        +activity.queryLimit, "%"+input+"%");
            }
        });

        ((WordQueryProvider)adapter).startLoad();

        adapter.setClickListener(itemClickListener);
        adapter.setLongClickListener(itemLongClickListener);
    }

    @Override
    protected int getPageIndex() {
        return DictionaryActivity.specialityPageIndex;
    }
}
