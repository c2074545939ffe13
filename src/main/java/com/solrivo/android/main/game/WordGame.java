/*
 * Holds the words of a game taken from a WordGameBuilder; the factory used records whether they
 * count as shuffled.
 */
package com.solrivo.android.main.game;

import java.util.List;

// The words of a word-matching game, in the order they are played.
public class WordGame {
    private final List<String> words;
    private final boolean shuffled;

    private WordGame(List<String> words, boolean shuffled) {
        // The list is kept by reference, not copied, so later changes to the builder's list show
        // here too.
        this.words = words;
        this.shuffled = shuffled;
    }

    public static WordGame fromShuffled(WordGameBuilder builder) {
        // Does not shuffle itself; the builder's shuffle must be called first for the order to be
        // random.
        return new WordGame(builder.words, true);
    }

    public static WordGame fromOrdered(WordGameBuilder builder) {
        return new WordGame(builder.words, false);
    }

    public List<String> getWords() {
        return words;
    }
}
