/*
 * Opens the letter-tabbed word list and checks that tapping the second tab turns the pager to page
 * 1 and shows that letter's words. The activity exposes pager and wordList, and wordList is
 * replaced when the page changes, so the test keeps the first list to confirm its adapter was
 * cleared. After the tap, the main looper is idled and the views are laid out at 720 by 1280 so
 * the new list produces child rows.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bddroid.android.punjabi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import data.Database;

@RunWith(RobolectricTestRunner.class)
public class GREListActivityTest {

    @After
    public void tearDown() {
        Database.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void tabClickTurnsToThatLettersWords() {
        GREListActivity activity = Robolectric.buildActivity(GREListActivity.class).setup().get();
        // The tab layout's first child holds one view per tab, so child 0 is tab "A" and child 1
        // is the second letter.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(8, activity.pager.getAdapter().getCount());
        assertEquals("A", ((TextView) tabs.getChildAt(0)).getText().toString());
        RecyclerView first = activity.wordList;

        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        relayout(activity.pager);

        assertEquals(1, activity.pager.getCurrentItem());
        // The list from page 0 must have lost its adapter once the pager moved.
        assertNull(first.getAdapter());
        relayout(activity.wordList);
        // Page 1 holds exactly two words, and each row reads "Word = meaning".
        assertEquals(2, activity.wordList.getAdapter().getItemCount());
        assertEquals("Beautiful = ਸੁੰਦਰ", ((TextView) activity.wordList.getChildAt(0)).getText().toString());
    }

    /**
     * Forces an exact measure and layout so child views are created, at the same size used in
     * FaqAndPhrasesTest.
     */
    static void relayout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }
}
