/*
 * Tests the word book's path into a category. pick builds the book, clicks a row of its list,
 * checks that a CategoryActivity was started and builds that activity from the same intent, so its
 * extras carry over. The test reads the History category before and after a word is saved to
 * history, and then the TOEFL category, through each list's adapter rows.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import data.DictionaryFixture;

/** A word list picked in the word book opens as a category that lists its words. */
@RunWith(RobolectricTestRunner.class)
public class WordBookActivityTest extends DictionaryFixture {

    CategoryActivity pick(int position) {
        WordBookActivity book = Robolectric.buildActivity(WordBookActivity.class).setup().get();
        ListView lists = book.findViewById(R.id.word_list);
        // getView with no recycled view builds the row to pass to the click, and the position
        // doubles as the row id.
        lists.performItemClick(lists.getAdapter().getView(position, null, lists), position, position);
        // Takes the intent the click started; if none was started this is null and the next line
        // fails.
        Intent next = shadowOf(book).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CategoryActivity.class, next).setup().get();
    }

    @Test
    public void categoryListsItsWords() {
        CategoryActivity history = pick(1);
        assertEquals("History", history.getTitle().toString());
        ListView words = history.findViewById(R.id.word_list);
        assertEquals(0, words.getAdapter().getCount());
        assertEquals("No History word is listed", ((TextView) history.findViewById(R.id.word_list_empty)).getText().toString());

        Util.saveHistoryWord("peace", "ਸ਼ਾਂਤੀ", Util.openWordDatabase(context), context);
        // A new book and category are built so that the list is read again after the save.
        words = pick(1).findViewById(R.id.word_list);
        assertEquals(1, words.getAdapter().getCount());
        // The adapter's item is the cursor itself, already moved to that row.
        Cursor row = (Cursor) words.getAdapter().getItem(0);
        // The word was saved as "peace" but is expected back capitalised.
        assertEquals("Peace", row.getString(row.getColumnIndex("word")));
        assertEquals("ਸ਼ਾਂਤੀ", row.getString(row.getColumnIndex("meaning")));

        // TOEFL: the dictionary's ten special words, in order
        CategoryActivity toefl = pick(3);
        assertEquals("TOEFL", toefl.getTitle().toString());
        words = toefl.findViewById(R.id.word_list);
        assertEquals(10, words.getAdapter().getCount());
        row = (Cursor) words.getAdapter().getItem(0);
        assertEquals("Abandon", row.getString(row.getColumnIndex("word")));
    }
}
