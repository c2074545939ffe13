package app.dictionary.ui;

import com.solrivo.android.main.activity.DictionaryActivity;

class DictionaryReloadTask implements Runnable
{
    final HomeFragment fragment;

    DictionaryReloadTask(HomeFragment home)
    {
        fragment = home;
    }

    @Override
    public void run()
    {

        if(fragment.h()==null) return;

        BaseWordFragment alter = null;
        try{alter = ((DictionaryActivity) fragment.h()).wordFragment;}
        catch (Exception e) {e.printStackTrace();}

        if(alter!=null)alter.refresh();

        BaseWordFragment toUpdate = null;
        try{toUpdate = ((DictionaryActivity) fragment.h()).getCurrentWordFragment();}
        catch (Exception e) {e.printStackTrace();}

        if(toUpdate==null)return;

        toUpdate.refresh();
    }
}
