/*
 * Shows a scrolling list of phrase pairs built from two string-array resources, one
 * DescriptionPair per shared index, drawn by ConversationAdapter in a vertical RecyclerView.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.Util;

import adapter.ConversationAdapter;
import app.model.DescriptionPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phrases that the app ships: phrases_english and their Punjabi, phrases_punjabi,
 * paired by index.
 */
public class PhrasesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in force when the activity's views
        // are created.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_list);
        setTitle("Phrases");
        String[] titles = getResources().getStringArray(R.array.phrases_english);
        String[] bodies = getResources().getStringArray(R.array.phrases_punjabi);
        List<DescriptionPair> items = new ArrayList<>();
        // Pairs stop at the shorter array, so a title or body without a partner is dropped; e.g.
        // 40 titles and 38 bodies give 38 rows. If either array is null the loop ends at once and
        // the list is empty.
        for (int i = 0; titles != null && bodies != null && i < Math.min(titles.length, bodies.length); i++)
            items.add(new DescriptionPair(null, titles[i], null, bodies[i]));
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ConversationAdapter(items, this));
    }
}
