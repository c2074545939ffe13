/*
 * Steps through WordLists.defaultWords, where element 0 of each entry is the face-up text and
 * element 1 is shown after a turn. index and turned are the only state, and showCard redraws the
 * card from them.
 */
package com.solrivo.android.main.flashcard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.utility.WordLists;

/**
 * Flash cards over the built-in word list (WordLists.defaultWords): the card shows a word, a tap turns it
 * to the meaning and back, and Next moves on (after the last word, back to the first).
 */
public class FlashCardActivity extends AppCompatActivity {

    TextView card;
    int index;
    boolean turned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_card);
        card = findViewById(R.id.flash_card);
        showCard();
    }

    void showCard() {
        // Every entry must have at least two elements for a turned card to show.
        card.setText(WordLists.defaultWords[index][turned ? 1 : 0]);
    }

    public void onCardClick(View view) {
        turned = !turned;
        showCard();
    }

    public void onNextClick(View view) {
        // Wraps to 0 after the last entry; e.g. with 50 entries, index 49 goes to 0.
        index = (index + 1) % WordLists.defaultWords.length;
        // Each new card starts face up.
        turned = false;
        showCard();
    }
}
