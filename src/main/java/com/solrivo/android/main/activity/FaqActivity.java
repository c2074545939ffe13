/*
 * Shows one vertical RecyclerView whose FaqAdapter gets both string arrays from the app's
 * resources, read again on every creation.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.Util;

import adapter.FaqAdapter;

/**
 * Lists the questions and answers that the app ships (arrays faq_questions and faq_answers).
 */
public class FaqActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the views inflated
        // next are styled with it.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_list);
        setTitle("FAQ");
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new FaqAdapter(this, getResources().getStringArray(R.array.faq_questions),
                getResources().getStringArray(R.array.faq_answers)));
    }
}
