package app.dictionary.ui;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.activity.DictionaryActivity;

import adapter.HistoryAdapter;
import adapter.ResultAdapter;

/**
 * The history page (DictionaryActivity.wordFragment): the words looked up, newest first.
 */
public class HistoryFragment extends BaseWordFragment {

    @Override
    public ResultAdapter createAdapter() {
        return new HistoryAdapter(getActivity(), ((DictionaryActivity) getActivity()).getHandler(), recyclerView);
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.no_history);
    }
}
