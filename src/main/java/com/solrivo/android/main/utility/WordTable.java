/*
 * Holds the built-in quiz questions as six-string rows, with the right answer's 0-based position
 * as the last string.
 */
package com.solrivo.android.main.utility;

// Questions that Util.addRandomQuestions adds to a quiz: {question, option 1, option 2, option 3, option 4,
// index of the right option as the options are shown}. A question of "0" is a spelling test, whose options
// are shown in order 1, 2, 3, 4; any other question shows them in order 1, 3, 2, 4.
public class WordTable {

    /**
     * Spelling row {"0","Knowlege","Knowledge",...,"1"} shows the options in order, so index 1 is
     * "Knowledge". "She ___ to school" shows go, going, goes, gone, so index 2 is "goes".
     */
    public static final String[][] rows = {
            {"0", "Knowlege", "Knowledge", "Knowledeg", "Knowlidge", "1"},
            {"0", "Beautiful", "Beautifull", "Beatiful", "Beautyful", "0"},
            {"0", "Wisdum", "Wizdom", "Wisdom", "Whisdom", "2"},
            {"0", "Honnest", "Honest", "Onest", "Honist", "1"},
            {"She ___ to school every day.", "go", "goes", "going", "gone", "2"},
            {"They ___ football yesterday.", "played", "plays", "play", "playing", "0"},
            {"The opposite of 'brave' is ___.", "bold", "coward", "happy", "strong", "2"},
            {"A synonym of 'glad' is ___.", "sad", "happy", "angry", "slow", "2"},
            {"I have ___ this book twice.", "read", "reads", "reading", "to read", "0"},
            {"The sun ___ in the east.", "rise", "rose", "rises", "rising", "1"},
    };
}
