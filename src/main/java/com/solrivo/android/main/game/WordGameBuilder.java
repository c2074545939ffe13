/*
 * Holds a changeable word list that WordGame takes directly; shuffle reorders it in place.
 */
package com.solrivo.android.main.game;

import java.util.ArrayList;
import java.util.Collections;

public class WordGameBuilder {
    ArrayList<String> words = new ArrayList<>();

    public void setWords(ArrayList<String> words) {
        // Replaces the list with the caller's own object rather than copying it.
        this.words = words;
    }

    public void shuffle() {
        Collections.shuffle(words);
    }
}
