package app.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import adapter.ResultAdapter;
import adapter.WordOfDayAdapter;
import app.model.TimedWordPair;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.activity.DictionaryActivity;

/**
 * Lists the words of the day.
 */
public class WordOfDayFragment extends BaseWordFragment{

    @Override
    public ResultAdapter createAdapter() {
        //Fill in the adapter
        return new WordOfDayAdapter(getActivity(), ((DictionaryActivity)getActivity()).getHandler(), itemClickListener);
    }

    @Override
    protected String getEmptyMessage() {
        return this.getString(R.string.no_word_of_day_log);
    }

    @Override
    protected int getEmptyStateId() {
        return DictionaryActivity.wordOfDayState;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        ((DictionaryActivity)getActivity()).setWordOfDayFragment(this);

    }

    public void updateWordOfDay(TimedWordPair word){
        if(adapter == null)return;
        ((WordOfDayAdapter)adapter).addWord(word);
    }
}
