/*
 * Base page for a saved-word list held by a subclass's ResultAdapter. onCreateView builds the view
 * once, creates the adapter, and connects the row clicks, the clear button and the range and order
 * spinners to it. Row buttons go through onRowAction, which reads each button's tag as either a
 * row index or a WordPair. The list is reloaded through notifyChanged on every resume. The same
 * root view is reused across view re-creation.
 */
package app.dictionary.ui;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.activity.DBhandlerActivityActivity;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.Arrays;

import adapter.ResultAdapter;
import app.model.TimeRange;
import app.model.WordPair;

/**
 * A page listing saved words (history, word of the day) with an empty text. Tapping a word opens
 * it; the row buttons delete it, add or remove it from the favourites, share or speak it. The bar
 * above picks the time range and the order, and clears the whole list.
 */
public abstract class BaseWordFragment extends Fragment {

    /**
     * Created in onCreateView, so it is null before that. refresh checks for null.
     */
    ResultAdapter adapter;
    RecyclerView recyclerView;
    View rootView;

    public abstract ResultAdapter createAdapter();

    protected abstract String getEmptyMessage();

    protected int getEmptyStateId() {
        return -1;
    }

    protected View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's tag is its position. A position with no item is ignored. The host activity
            // must be a DictionaryActivity.
            WordPair item = adapter.getItem((int) v.getTag());
            if (item != null) ((DictionaryActivity) getActivity()).openWord(item);
        }
    };

    protected View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onRowAction(adapter, v, getActivity());
        }
    };

    /**
     * A row button of a saved-word list: delete the row, add or remove the word from the favourites,
     * share it or speak it.
     */
    public static void onRowAction(ResultAdapter adapter, View v, Context context) {
        // For delete, add and remove, the tag is the row index. For share and speak, it is the
        // WordPair, as bound in HomophoneListAdapter.bindWordHolder. Speaking happens only when
        // the context is a DBhandlerActivityActivity; otherwise the button does nothing.
        int id = v.getId();
        if (id == R.id.del) adapter.deleteItem((int) v.getTag());
        else if (id == R.id.add) adapter.bookmarkItem((int) v.getTag());
        else if (id == R.id.remove) adapter.removeItem((int) v.getTag());
        else if (id == R.id.share) Util.shareText(context, ((WordPair) v.getTag()).getEnglish());
        else if (id == R.id.mic && context instanceof DBhandlerActivityActivity)
            ((DBhandlerActivityActivity) context).textToSpeech.speak(((WordPair) v.getTag()).getEnglish(),
                    TextToSpeech.QUEUE_FLUSH, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view made the first time is returned again, so the adapter and the spinner choices
        // survive re-creation.
        if (rootView != null) return rootView;
        rootView = inflater.inflate(R.layout.fragment_word_log, container, false);
        recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        TextView emptyView = rootView.findViewById(R.id.empty);
        emptyView.setText(getEmptyMessage());

        // The listeners and the empty view are set on the adapter before it is attached to the
        // RecyclerView.
        adapter = createAdapter();
        adapter.setItemClickListener(itemClickListener);
        adapter.setMoreClickListener(actionClickListener);
        adapter.setEmptyView(emptyView);
        // the page starts under the search bar, so the list needs no header space
        adapter.setHideHeader(true);
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.clear).setOnClickListener(v -> adapter.onRefresh());
        Spinner range = rootView.findViewById(R.id.range);
        // Util's periods but the custom range; "All Time" has no end
        range.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                Arrays.copyOf(Util.getDateRangeOptions(), 8)));
        Spinner order = rootView.findViewById(R.id.order);
        // Util.getSortOrder's orders
        order.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                new String[]{"A-Z", "Z-A", "Oldest first", "Newest first"}));
        order.setSelection(adapter.getPageCount());
        // One listener serves both spinners and tells them apart by view id. Android also calls it
        // once for each spinner's first selection, so both first values are applied when the page
        // is laid out.
        AdapterView.OnItemSelectedListener choice = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getId() == R.id.order) {
                    // The order position is passed on unchanged. In BaseHistoryAdapter it selects
                    // the page and reloads the rows.
                    adapter.onRangeSelected(position);
                    return;
                }
                // Position 0 means no bound, from 0 to Long.MAX_VALUE. Every other position takes
                // its start and end from Util.getPeriodRange. The current page is kept.
                TimeRange r = position == 0 ? new TimeRange(0, Long.MAX_VALUE) : Util.getPeriodRange(position);
                adapter.setPageWithRange(adapter.getPage(), r.start, r.end);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        range.setOnItemSelectedListener(choice);
        order.setOnItemSelectedListener(choice);
        return rootView;
    }

    // The list is read again each time the page is shown, so new lookups and words appear.
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reused root view is removed from its old parent here, because onCreateView returns
        // it again and a view can have only one parent.
        if (rootView != null && rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    public void refresh() {
        if (adapter != null) adapter.notifyChanged();
    }
}
