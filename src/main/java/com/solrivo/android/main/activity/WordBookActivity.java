/*
 * Shows four fixed list titles; a tap stores its position in "k101", then opens the source
 * activity with source 2 and the category title that Util.getCategoryTitle gives.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

/**
 * The word lists, in the order of "k101" (Util.getActiveTableName, Util.getCategoryTitle): favorite,
 * history, the word-of-day log and TOEFL. A tap makes that list the chosen one and opens it in
 * CategoryActivity.
 */
public class WordBookActivity extends WordListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the index is stored, so this order must match what the "k101" readers expect for
        // positions 0 to 3.
        String[] titles = {getString(R.string.favorite), getString(R.string.history), getString(R.string.log_view), "TOEFL"};
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Written before the intent is built so that getCategoryTitle, called next,
                // reflects the new choice.
                PrefStore.putInt(WordBookActivity.this, "k101", position);
                Intent intent = new Intent().putExtra("source", 2).putExtra("category", Util.getCategoryTitle(WordBookActivity.this));
                Util.openSourceActivity(intent, WordBookActivity.this);
            }
        });
    }
}
