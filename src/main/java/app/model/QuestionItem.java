/*
 * Serializable question with selectable options and an optional array of excluded option
 * positions. hasSelectedAllowedOption checks each position with isAllowedIndex. toggleOption flips
 * a selection in place on the stored list, so anyone sharing that list sees the change.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class QuestionItem implements Serializable {

    /**
     * Starts false and changes only through setAnswered.
     */
    boolean answered;
    String question;
    List<SelectableOption> options;
    int[] excludedIndexes;

    public QuestionItem(String question, List<SelectableOption> options, int[] excludedIndexes) {
        this.question = question;
        this.options = options;
        this.excludedIndexes = excludedIndexes;
    }

    /**
     * Throws with a message when options is null; an out-of-range i throws from List.get.
     */
    public void toggleOption(int i) {
        if (options == null) {
            throw new RuntimeException("option is null, please set option");
        }
        options.get(i).selected = !options.get(i).selected;
    }

    public int[] getExcludedIndexes() {
        return excludedIndexes;
    }

    public boolean isAnswered() {
        return answered;
    }

    public List<SelectableOption> getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }


    /**
     * Scans positions in order and returns at the first one that is both selected and allowed.
     * Example: with excludedIndexes {1} and only option 1 selected, the result is false.
     */
    public boolean hasSelectedAllowedOption() {

        for (int i = 0; i < options.size(); i++) {

            if (options.get(i).selected && isAllowedIndex(i)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Linear scan of excludedIndexes. The two-argument constructor leaves it null, and then every
     * index is allowed.
     */
    public boolean isAllowedIndex(int index) {
        if (excludedIndexes == null)
            return true;

        for (int i = 0; i < excludedIndexes.length; i++) {
            if (excludedIndexes[i] == index)
                return false;
        }
        return true;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public QuestionItem(String question, List<SelectableOption> options) {
        this.question = question;
        this.options = options;
    }
}
