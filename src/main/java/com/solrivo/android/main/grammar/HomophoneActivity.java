/*
 * Shows a grammar word list whose title and source both come from the "name" extra, through
 * HomophoneListAdapter on a RecyclerView. onCreate builds the adapter with a main-thread Handler,
 * sends row taps to toggleItem and the more button to BaseWordFragment.onRowAction, then fills the
 * first rows and calls loadMore once. A scroll listener calls loadMore again each time the last
 * row comes into view. The adapter is the only shared state, and it must be attached before the
 * first notify.
 */
package com.solrivo.android.main.grammar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.Util;

import adapter.HomophoneListAdapter;
import app.dictionary.ui.BaseWordFragment;

/**
 * A word list named by a grammar heading, shown by HomophoneListAdapter: "Homophones" reads
 * assets grammar/tense_other.html, any other name grammar/speech_check.html. Meanings come from
 * the dictionary a page at a time as the list scrolls to its end.
 */
public class HomophoneActivity extends AppCompatActivity {
    public static final String EXTRA_NAME = "name";

    RecyclerView recyclerView;
    HomophoneListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the layout inflates
        // with it.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        setTitle(name);
        recyclerView = findViewById(R.id.grammar_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomophoneListAdapter(null, this, new Handler(Looper.getMainLooper()), name, "", recyclerView);
        adapter.initUtility();
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is cast to int, so every row view the adapter binds must carry an
                // Integer tag.
                adapter.toggleItem((int) v.getTag());
            }
        });
        adapter.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseWordFragment.onRowAction(adapter, v, HomophoneActivity.this);
            }
        });
        recyclerView.setAdapter(adapter);
        // The first lines are read here; the rest of the file on a worker thread.
        adapter.notifyChanged();
        loadMore();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires on every scroll step while the last row is visible; a loadMore that adds
                // nothing notifies nothing, so the repeats are harmless.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1)
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    });
            }
        });
    }

    /**
     * Compares the list size before and after onLoadMore and notifies only the rows gained,
     * starting one past the old size: 20 rows growing to 40 notifies 20 inserted at position 21.
     */
    void loadMore() {
        int size = adapter.getListSize();
        adapter.onLoadMore();
        if (adapter.getListSize() > size)
            adapter.notifyItemRangeInserted(size + 1, adapter.getListSize() - size);
    }
}
