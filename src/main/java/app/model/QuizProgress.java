/*
 * Serializable tally of correct and wrong answers, with the indexes and characters behind each.
 * All fields are public, and the lists start empty and mutable.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public

class QuizProgress implements Serializable {
        public int correctCount;
        public int wrongCount;
        public List<Integer> correctIndexes = new ArrayList<>();
        public List<Integer> wrongIndexes = new ArrayList<>();
        public List<Character> correctChars = new ArrayList<>();
        public List<Character> wrongChars = new ArrayList<>();
    }
