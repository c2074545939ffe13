/*
 * SearchPair holding a question and a flag saying whether it has been reviewed.
 */
package app.model;

public class QuestionSearchPair extends SearchPair {

    QuestionItem question;

    boolean reviewed;

    public QuestionSearchPair(int index) {
        super(index);
    }

    public QuestionItem getQuestion() {
        return question;
    }


    public boolean isReviewed() {
        return reviewed;
    }

    /**
     * Setting a question always resets reviewed to false, even when the same question is set
     * again.
     */
    public void setQuestion(QuestionItem question) {
        this.question = question;
        this.reviewed = false;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }
}
