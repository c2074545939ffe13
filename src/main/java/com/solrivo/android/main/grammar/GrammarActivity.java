/*
 * Reads the grammar appendix asset into heading items with their child rows and shows the headings
 * in a RecyclerView through GrammarAdapter. Expanding splices a heading's children into the
 * adapter's own items list right after it, and collapsing removes that same slice, so the list
 * holds only headings plus the children of expanded headings. Clicks come to this activity from
 * each attached row view and are mapped to an item through the Integer tag the adapter sets.
 */
package com.solrivo.android.main.grammar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Grammar topics from assets/grammar/appendix.txt: a line without ":::" is a heading, the lines
 * after it are "term:::explanation" rows. Tapping a heading shows or hides its rows; a heading
 * without rows names a word list (HomophoneActivity).
 */
public class GrammarActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    GrammarAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar);
        recyclerView = findViewById(R.id.grammar_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only headings are passed in; child rows join the list when their heading is expanded.
        adapter = new GrammarAdapter(this, loadItems());
        // The adapter tags each row with its position; clicks are taken here.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Set on every attach, so recycled rows coming back into view also send their
                // clicks here.
                view.setOnClickListener(GrammarActivity.this);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    ArrayList<GrammarItem> loadItems() {
        ArrayList<GrammarItem> headers = new ArrayList<>();
        // try-with-resources closes the reader even when reading fails; on an IOException the
        // headings read so far are kept.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getAssets().open("grammar/appendix.txt"), "UTF-8"))) {
            GrammarHeaderItem header = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty())
                    continue;
                // The limit of 2 keeps any later ":::" in the explanation; e.g. "a:::b:::c" gives
                // term "a" and text "b:::c".
                String[] parts = line.split(":::", 2);
                if (parts.length == 1) {
                    header = new GrammarHeaderItem(line.trim());
                    headers.add(header);
                } else if (header != null) {
                    header.children.add(new GrammarChildItem(parts[0].trim(), parts[1].trim()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return headers;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof Integer))
            return;
        int position = (Integer) tag;
        // position indexes the live items list, which shifts as headings expand, so the tag must
        // be the row's current position.
        GrammarItem item = adapter.items.get(position);
        if (!(item instanceof GrammarHeaderItem))
            return;
        GrammarHeaderItem header = (GrammarHeaderItem) item;
        // A heading with no rows acts as a link: its text goes to HomophoneActivity and nothing
        // expands.
        if (header.children.isEmpty()) {
            startActivity(new Intent(this, HomophoneActivity.class).putExtra(HomophoneActivity.EXTRA_NAME, header.text));
            return;
        }
        header.expanded = !header.expanded;
        if (header.expanded)
            adapter.items.addAll(position + 1, header.children);
        else
            adapter.items.subList(position + 1, position + 1 + header.children.size()).clear();
        // A full refresh rebinds every row, so the position tags of rows below the change are
        // updated too.
        adapter.notifyDataSetChanged();
    }
}
