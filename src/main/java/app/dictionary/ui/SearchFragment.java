package app.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.Util;

import adapter.QueryListener;
import adapter.SqlResultAdapter;
import callback.ResultListener;

public class SearchFragment extends WordListFragment
{

    @Override
    protected void onAdapterMissing()
    {
        // build the search adapter and attach the item listeners
        adapter = new SqlResultAdapter(h(), handler, database, new ResultListener() {
            @Override
            public void onResult() {
                if(recyclerView!=null)
                {
                    try{ setUpAdapters();}
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }, searchInput, new QueryListener() {
            @Override
            public void buildQuery(String column, String input)
            {
                @NonNull DictionaryActivity g = (DictionaryActivity)h();
                @NonNull DictionaryActivity f = (DictionaryActivity)h();
                g.runQuery("select distinct "+column+" from EB where "+column+" like '%"+ Util.escapeSql(input)+"%,' or "
                        +column+" like '%"+Util.escapeSql(input)+"%'  limit "+f.queryLimit);
            }
        });


        ((SqlResultAdapter)adapter).startLoad();

        adapter.setClickListener(itemClickListener);
        adapter.setLongClickListener(itemLongClickListener);
        ((DictionaryActivity)h()).prepareSearch();
    }

    @Override
    protected int getPageIndex() {
        return DictionaryActivity.searchPageIndex;
    }

    @Override
    public void m0(@NonNull View v, @Nullable Bundle savedInstanceState)
    {
        // set this fragment to activity
        @NonNull DictionaryActivity g = (DictionaryActivity)h();
        g.setSearchFragment(this);
    }
}
