/*
 * Builds the flash card screen and taps the card, which turns the first word's face to its meaning
 * and back.
 */
package com.solrivo.android.main.flashcard;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bddroid.android.punjabi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap turns the card between the word and its meaning; Next shows the next word's face. */
@RunWith(RobolectricTestRunner.class)
public class FlashCardActivityTest {

    @Test
    public void cardTurns() {
        FlashCardActivity activity = Robolectric.buildActivity(FlashCardActivity.class).setup().get();
        TextView card = activity.findViewById(R.id.flash_card);
        assertEquals("Abandon", card.getText().toString());
        card.performClick();
        assertEquals("ਤਿਆਗਣਾ", card.getText().toString());
        card.performClick();
        assertEquals("Abandon", card.getText().toString());
        // The card is left on the meaning side before Next, yet it then shows the next word's
        // face, so Next resets the side.
        card.performClick();
        activity.onNextClick(null);
        assertEquals("Ability", card.getText().toString());
    }
}
