/*
 * Typed-answer quiz built on QuestionActivity: onCreate binds the views and starts loading,
 * showQuestion clears the inputs and shows either a question or the final score, and onCheckClick
 * grades the typed text once per question against the first option's text.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.Util;

import app.model.QuestionItem;
import app.model.SecondaryBudgetAllocator;

/**
 * The written quiz: the questions of Util.buildQuizQuestions with a SecondaryBudgetAllocator (counts "a25",
 * parts "a21"-"a23"), each carrying its one answer as the only option. The typed answer is checked against
 * it and every right one counts toward the score.
 */
public class QuizActivity extends QuestionActivity {

    EditText answerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        questionText = findViewById(R.id.quiz_question);
        answerText = findViewById(R.id.quiz_answer);
        resultText = findViewById(R.id.quiz_result);
        scoreText = findViewById(R.id.quiz_score);
        progress = findViewById(R.id.quiz_progress);
        // Called only after every view field is bound, because the load callbacks use progress,
        // questionText and scoreText.
        loadQuestions(new SecondaryBudgetAllocator(this));
    }

    void showQuestion(int index) {
        current = index;
        resultText.setText("");
        answerText.setText("");
        scoreText.setText(score + "/" + questions.size());
        // An index equal to questions.size() is the end state reached by Next after the last
        // question; it shows the total instead of a question.
        if (index < questions.size())
            questionText.setText(questions.get(index).getQuestion());
        else
            questionText.setText("Score " + score + " of " + questions.size());
    }

    public void onCheckClick(View view) {
        // Checks on the end screen or on an already graded question are ignored, so each question
        // adds to score at most once.
        if (current >= questions.size() || questions.get(current).isAnswered())
            return;
        QuestionItem item = questions.get(current);
        item.setAnswered(true);
        String answer = item.getOptions().get(0).getText();
        // Case and outer spaces are ignored on both sides; e.g. typed " Water " matches the answer
        // "water".
        if (answerText.getText().toString().trim().equalsIgnoreCase(answer.trim())) {
            score++;
            resultText.setText("Answer is correct");
        } else {
            resultText.setText("Answer is wrong: " + answer);
        }
        scoreText.setText(score + "/" + questions.size());
    }
}
