/*
 * Base activity that applies the theme, inflates activity_word_list and binds its ListView into
 * list; subclasses call super.onCreate first and then fill list.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.Util;

/**
 * The screens that show one list in the themed layout activity_word_list (WordBookActivity,
 * CategoryActivity, QuotesActivity); each fills the list after super.onCreate.
 */
public abstract class WordListActivity extends AppCompatActivity {

    /**
     * Null until onCreate runs; subclasses set its adapter and click listener.
     */
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        list = findViewById(R.id.word_list);
    }
}
