/*
 * Clicks one row of the quotes list twice and checks three things after each click: the bookmark
 * column of the quotes table, the row's checkbox, and the "k80" preference. "k80" follows the
 * bookmark because the clicked quote is the one stored under "b1". Rows are built fresh from the
 * adapter's getView with no recycled view, so each check sees the adapter's current data.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.ListView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import data.Database;
import data.DictionaryFixture;

/** A tap on a quote bookmarks it in the quotes table, and a second one takes the bookmark off. */
@RunWith(RobolectricTestRunner.class)
public class QuotesActivityTest extends DictionaryFixture {

    /**
     * Reads one quote's bookmark value straight from the database. moveToFirst is not checked, so
     * the id must exist.
     */
    int bookmark(int id) {
        Cursor c = Database.getInstance(context).rawQuery("select bookmark from quotes where _id=" + id);
        c.moveToFirst();
        int value = c.getInt(0);
        c.close();
        return value;
    }

    CheckBox row(ListView list, int position) {
        // Passing null as the recycled view makes the adapter build the row from its current data,
        // so the checkbox state is never stale.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.quote_bookmark);
    }

    @Test
    public void quoteIsBookmarked() {
        QuotesActivity activity = Robolectric.buildActivity(QuotesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.word_list);
        // Stored before the click so that the clicked quote, id 2, is the home card's quote.
        PrefStore.putInt(context, "b1", 2);
        assertFalse(row(list, 1).isChecked());

        // List position 1 maps to quote id 2. Only that quote gains the bookmark; quote 1 stays at
        // 0.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        assertEquals(1, bookmark(2));
        assertEquals(0, bookmark(1));
        assertTrue(row(list, 1).isChecked());
        // quote 2 is the home card's quote
        assertEquals(1, PrefStore.getInt(context, "k80", 0));

        // The second click must clear the bookmark, the checkbox and "k80" together. The default
        // of 1 makes a missing write fail.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        assertEquals(0, bookmark(2));
        assertFalse(row(list, 1).isChecked());
        assertEquals(0, PrefStore.getInt(context, "k80", 1));
    }
}
