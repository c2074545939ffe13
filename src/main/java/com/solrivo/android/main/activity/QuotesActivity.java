/*
 * Lists rows of the quotes table through a SimpleCursorAdapter, with a checkbox bound to each
 * row's bookmark column. A tap flips that bookmark in the database, copies it to "k80" when the
 * row id equals the stored "b1" value, and swaps in a fresh cursor so the list redraws. The last
 * cursor is released in onDestroy.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.SimpleCursorAdapter;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import data.Database;

/**
 * The quotes table. A tap on a quote sets or clears its bookmark (Util.setBookmark); for the home card's
 * quote ("b1") its bookmark "k80" follows.
 */
public class QuotesActivity extends WordListActivity {

    SimpleCursorAdapter adapter;
    Database database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = Util.openWordDatabase(this);
        // Without a database the list stays empty and adapter stays null, which onDestroy checks.
        if (database == null)
            return;
        adapter = new SimpleCursorAdapter(this, R.layout.quote_row, loadQuotes(),
                new String[]{"quote", "author", "bookmark"},
                new int[]{R.id.quote_text, R.id.quote_author, R.id.quote_bookmark}, 0);
        // The binder handles only the bookmark checkbox, treating 1 as checked; returning false
        // for other views lets the adapter set the quote and author text itself.
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                if (view.getId() != R.id.quote_bookmark)
                    return false;
                ((CheckBox) view).setChecked(cursor.getInt(columnIndex) == 1);
                return true;
            }
        });
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor quote = (Cursor) adapter.getItem(position);
                // Flips the stored value: 0 becomes 1 and 1 becomes 0.
                int bookmark = 1 - quote.getInt(quote.getColumnIndex("bookmark"));
                Util.setBookmark((int) id, database, bookmark);
                // "b1" defaults to 1 when unset, so with nothing stored the row with id 1 is the
                // one copied to "k80".
                if (id == PrefStore.getInt(QuotesActivity.this, "b1", 1))
                    PrefStore.putInt(QuotesActivity.this, "k80", bookmark);
                // changeCursor closes the old cursor, so each reload does not leave one open.
                adapter.changeCursor(loadQuotes());
            }
        });
    }

    Cursor loadQuotes() {
        // _id is selected because CursorAdapter needs that column; ordering by it keeps each row
        // at the same position across reloads.
        return database.rawQuery("SELECT _id, quote, author, bookmark FROM quotes ORDER BY _id");
    }

    @Override
    protected void onDestroy() {
        // Passing null closes the current cursor before the activity goes away.
        if (adapter != null)
            adapter.changeCursor(null);
        super.onDestroy();
    }
}
