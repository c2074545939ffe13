/*
 * Reads every GRE row once in onCreate into titles and pages, parallel lists where titles.get(i)
 * is the letter of pages.get(i). A ViewPager serves these as RecyclerView pages built on demand.
 * The tab strip is bound to the pager, and TabSelectedListener handles tab clicks. setPrimaryItem
 * keeps wordList pointing at the page in view and gives it back its adapter if that adapter was
 * dropped.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.SlidingTabStrip;
import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.Util;

import adapter.LabelListAdapter;
import data.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * The GRE words (rows of EB with speciality '1'), one page per first letter, with a tab strip over
 * the pages. wordList is the list of the page in view.
 */
public class GREListActivity extends AppCompatActivity {

    ViewPager pager;
    RecyclerView wordList;
    /**
     * Letters are kept in order of first appearance, which follows the query's order by word; for
     * example rows abate, Aberrant, bolster give titles [A, B] and pages [[abate = …, Aberrant =
     * …], [bolster = …]].
     */
    final List<String> titles = new ArrayList<>();
    final List<List<String>> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gre_list);
        setTitle("GRE");
        // Words must load before the adapter is set, since the pager calls getCount, which reads
        // pages.size(), as soon as it gets an adapter.
        loadWords();

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The key object of each page is the RecyclerView itself, because instantiateItem
                // returns the view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new list and adapter are built each time the pager creates the page;
                // destroyItem only removes the view, so nothing is reused.
                RecyclerView list = new RecyclerView(GREListActivity.this);
                list.setLayoutManager(new LinearLayoutManager(GREListActivity.this));
                list.setAdapter(createAdapter(position));
                container.addView(list);
                return list;
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // A tab click drops the adapter of the list it leaves; the page in view gets its
                // own back.
                wordList = (RecyclerView) object;
                if (wordList.getAdapter() == null)
                    wordList.setAdapter(createAdapter(position));
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });

        SlidingTabStrip tabs = (SlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        tabs.setOnTabClickListener(new TabSelectedListener(this));
    }

    /**
     * Every call wraps the same inner list from pages in a new adapter, with the platform's
     * one-line simple_list_item_1 row.
     */
    LabelListAdapter createAdapter(int position) {
        return new LabelListAdapter(this, pages.get(position), android.R.layout.simple_list_item_1);
    }

    private void loadWords() {
        Database db = Util.openWordDatabase(this);
        // With no database or no cursor, both lists stay empty and the pager shows no pages.
        if (db == null)
            return;
        Cursor cursor = db.rawQuery("select word,meaning from EB where speciality='1' order by word");
        if (cursor == null)
            return;
        while (cursor.moveToNext()) {
            String word = cursor.getString(0);
            // Null or empty words are skipped, since substring(0, 1) would throw on them.
            if (word == null || word.isEmpty())
                continue;
            // Upper-casing puts "apple" and "Apple" under the same tab "A".
            String letter = word.substring(0, 1).toUpperCase();
            if (!titles.contains(letter)) {
                titles.add(letter);
                pages.add(new ArrayList<String>());
            }
            // Each row reads "word = meaning"; a null meaning shows as the text null.
            pages.get(titles.indexOf(letter)).add(word + " = " + cursor.getString(1));
        }
        cursor.close();
    }
}
