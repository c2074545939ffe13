/*
 * Search page of the dictionary activity. When no adapter exists, it builds an SqlResultAdapter
 * over the database and search input, starts its load, attaches the click listeners and asks the
 * activity to prepare search. Each result re-runs setUpAdapters, and a no-match falls back to a
 * LIKE query run through the activity.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.Util;

import adapter.SearchHelper;
import adapter.SqlResultAdapter;
import listener.ResultListener;

public class SearchFragment extends WordListFragment
{

    @Override
    protected void onAdapterMissing()
    {
        // build the search adapter and attach the item listeners
        adapter = new SqlResultAdapter(getActivity(), handler, database, new ResultListener() {
            @Override
            public void onResult() {
                // Results that arrive while recyclerView is null are ignored, and setup errors are
                // only printed.
                if(recyclerView!=null)
                {
                    try{ setUpAdapters();}
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }, searchInput, new SearchHelper() {
            @Override
            public void onNoMatch(String column, String input)
            {
                DictionaryActivity activity = (DictionaryActivity)getActivity();
                // Selects the distinct values of the given column from EB that contain the escaped
                // input, capped at the activity's queryLimit.
                activity.runQuery("select distinct "+column+" from EB where "+column+" like '%"+ Util.escapeSql(input)+"%,' or "
                        +column+" like '%"+Util.escapeSql(input)+"%'  limit "+activity.queryLimit);
            }
        });


        ((SqlResultAdapter)adapter).startLoad();

        // The listeners are attached after startLoad has been called, using the itemClickListener
        // and itemLongClickListener fields this class does not declare itself.
        adapter.setClickListener(itemClickListener);
        adapter.setLongClickListener(itemLongClickListener);
        ((DictionaryActivity)getActivity()).prepareSearch();
    }

    @Override
    protected int getPageIndex() {
        return DictionaryActivity.searchPageIndex;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState)
    {
        // set this fragment to activity
        ((DictionaryActivity)getActivity()).setSearchFragment(this);
    }
}
