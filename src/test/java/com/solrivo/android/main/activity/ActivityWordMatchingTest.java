/*
 * Plays the word matching board as built. tiles holds the word behind each of the eight board
 * buttons, and tile(i) is the button for that word. The test finds a tile with the same word as
 * tile 0 and one with a different word. A mismatched pair shows both faces and scores nothing; a
 * third click turns them back to "?", and a matched pair raises the score to 1 and keeps both
 * faces up.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.TextView;

import com.bddroid.android.punjabi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import data.DictionaryFixture;

/** Two tiles of the same game word score a pair and stay up; two different ones turn back. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWordMatchingTest extends DictionaryFixture {

    @Test
    public void matchingPairIsScored() {
        ActivityWordMatching activity = Robolectric.buildActivity(ActivityWordMatching.class).setup().get();
        assertEquals(8, activity.board.getChildCount());
        // lastIndexOf searches from the end, so it finds tile 0's partner rather than tile 0
        // itself whenever that word appears twice. The loop that follows stops at the first tile
        // whose word differs from tile 0.
        int other = activity.tiles.lastIndexOf(activity.tiles.get(0));
        int different = 1;
        while (activity.tiles.get(different).equals(activity.tiles.get(0))) different++;

        activity.tile(0).performClick();
        activity.tile(different).performClick();
        assertEquals(activity.tiles.get(different), activity.tile(different).getText().toString());
        assertEquals("Score 0", ((TextView) activity.findViewById(R.id.game_score)).getText().toString());

        // Clicking again after a mismatch must hide the other tile's word behind "?".
        activity.tile(0).performClick();
        assertEquals("?", activity.tile(different).getText().toString());
        activity.tile(other).performClick();
        assertEquals("Score 1", ((TextView) activity.findViewById(R.id.game_score)).getText().toString());
        assertEquals(activity.tiles.get(0), ((Button) activity.tile(0)).getText().toString());
        assertEquals(activity.tiles.get(0), activity.tile(other).getText().toString());
    }
}
