/*
 * Lists the words of one table, with their meanings, in a two-line cursor-backed list. It reads
 * the title from the intent, or else from Util, and gets the table name from Util. The table "EB"
 * gets its own query over rows whose speciality is '1'; any other table is queried in the order
 * Util.getSortOrder gives for "b14". The cursor lives as long as the activity and is closed in
 * onDestroy.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import data.Database;

/**
 * The words of the chosen list ("k101", Util.getActiveTableName) with their meanings, in the order "b14"
 * gives (Util.getSortOrder); TOEFL is the dictionary's special words. The extra "category" is the title,
 * else Util.getCategoryTitle.
 */
public class CategoryActivity extends WordListActivity {

    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().hasExtra("category") ? getIntent().getStringExtra("category") : Util.getCategoryTitle(this);
        setTitle(title);
        TextView empty = findViewById(R.id.word_list_empty);
        empty.setText("No " + title + " word is listed");
        list.setEmptyView(empty);

        Database database = Util.openWordDatabase(this);
        String table = Util.getActiveTableName(this);
        // With no database or no table, the list has no adapter and shows the empty view's text.
        if (database == null || table == null)
            return;
        if (table.equals("EB"))
            cursor = database.rawQuery("SELECT rowid AS _id, word, meaning FROM EB where speciality='1' ORDER BY word");
        else
            cursor = database.rawQuery("SELECT _id, word, b_meaning AS meaning FROM " + table + " ORDER BY "
                    + Util.getSortOrder(PrefStore.getInt(this, "b14", 0)));
        // word fills the row's upper line and meaning its lower one.
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{"word", "meaning"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
    }

    @Override
    protected void onDestroy() {
        // cursor is null when onCreate returned before querying.
        if (cursor != null)
            cursor.close();
        super.onDestroy();
    }
}
