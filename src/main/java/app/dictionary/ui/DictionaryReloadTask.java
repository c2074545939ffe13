/*
 * Refreshes the dictionary activity's word fragments when run. It first refreshes the activity's
 * wordFragment field, then whatever getCurrentWordFragment returns, skipping each one that is
 * null.
 */
package app.dictionary.ui;

import com.solrivo.android.main.activity.DictionaryActivity;

class DictionaryReloadTask implements Runnable
{
    final DictionaryFragment fragment;

    DictionaryReloadTask(DictionaryFragment home)
    {
        fragment = home;
    }

    @Override
    public void run()
    {

        // A detached fragment has no activity to read fragments from, so the task does nothing.
        if(fragment.getActivity()==null) return;

        BaseWordFragment wordFragment = null;
        // A failed cast or lookup is only printed, and the null check below then skips that
        // refresh.
        try{wordFragment = ((DictionaryActivity) fragment.getActivity()).wordFragment;}
        catch (Exception e) {e.printStackTrace();}

        if(wordFragment!=null)wordFragment.refresh();

        BaseWordFragment currentFragment = null;
        try{currentFragment = ((DictionaryActivity) fragment.getActivity()).getCurrentWordFragment();}
        catch (Exception e) {e.printStackTrace();}

        if(currentFragment==null)return;

        currentFragment.refresh();
    }
}
