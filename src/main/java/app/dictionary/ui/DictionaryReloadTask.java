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

        if(fragment.getActivity()==null) return;

        BaseWordFragment alter = null;
        try{alter = ((DictionaryActivity) fragment.getActivity()).wordFragment;}
        catch (Exception e) {e.printStackTrace();}

        if(alter!=null)alter.refresh();

        BaseWordFragment toUpdate = null;
        try{toUpdate = ((DictionaryActivity) fragment.getActivity()).getCurrentWordFragment();}
        catch (Exception e) {e.printStackTrace();}

        if(toUpdate==null)return;

        toUpdate.refresh();
    }
}
