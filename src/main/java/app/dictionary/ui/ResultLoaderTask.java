package app.dictionary.ui;

import com.solrivo.android.main.utility.Util;

import java.util.List;

class ResultLoaderTask implements Runnable
{
    final HomeFragment fragment;

    ResultLoaderTask(HomeFragment home)
    {
        fragment = home;
    }

    @Override
    public void run()
    {
        final List words = Util.loadWords(fragment.currentEntry, fragment.database);
        if(words ==null)
        {
            fragment.runStartupStep();
            return;
        }

        if(fragment.h() ==null) return;

        fragment.h().runOnUiThread(new Runnable() {
            @Override
            public void run()
            {

                try{
                    fragment.adapter.setItems(words);
                }
                catch (Exception e)
                {
                    fragment.runStartupStep();
                    return;
                }

                HomeFragment.retryIfReady(fragment);
            }
        });
    }
}
