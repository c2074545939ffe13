/*
 * Shows the word-of-the-day log through a WordOfDayAdapter, with its own empty message and page
 * index for the empty state. Once its view exists, it registers itself with the activity and
 * listens for local "wordoftheday" broadcasts. Each broadcast reads the word, meaning and time
 * from PrefStore and adds them to the adapter. The receiver is removed in onDestroyView before the
 * base class cleans up.
 */
package app.dictionary.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import adapter.ResultAdapter;
import adapter.WordOfDayAdapter;
import app.model.TimedWordPair;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.PrefStore;

/**
 * Lists the words of the day.
 */
public class WordOfDayFragment extends BaseWordFragment{

    @Override
    public ResultAdapter createAdapter() {
        //Fill in the adapter
        return new WordOfDayAdapter(getActivity(), ((DictionaryActivity)getActivity()).getHandler(), recyclerView);
    }

    @Override
    protected String getEmptyMessage() {
        return this.getString(R.string.no_word_of_day_log);
    }

    @Override
    protected int getEmptyStateId() {
        return DictionaryActivity.wordOfDayPageIndex;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        ((DictionaryActivity)getActivity()).setWordOfDayFragment(this);
        // Registered here and unregistered in onDestroyView, so each view lifetime adds exactly
        // one registration.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(wordOfDayReceiver,
                new IntentFilter("wordoftheday"));
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(wordOfDayReceiver);
        super.onDestroyView();
    }

    // The word-of-the-day alarm announces each new word (k44, k45, b37); the open log takes it.
    final BroadcastReceiver wordOfDayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing keys give null strings and a time of 0.
            updateWordOfDay(new TimedWordPair(PrefStore.getString(context, "k44", null),
                    PrefStore.getString(context, "k45", null), PrefStore.getLong(context, "b37", 0L)));
        }
    };

    public void updateWordOfDay(TimedWordPair word){
        // Broadcasts that arrive before the adapter exists are dropped.
        if(adapter == null)return;
        ((WordOfDayAdapter)adapter).addWord(word);
    }
}
