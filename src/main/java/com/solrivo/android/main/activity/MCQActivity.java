/*
 * Builds on QuestionActivity, which supplies questions, current, score, database and the text
 * views. onCreate binds those views and hands a PrimaryBudgetAllocator to the inherited
 * loadQuestions. showQuestion draws one question as a column of check boxes, and onCheckClick
 * grades it once. Box clicks change the model through toggleOption, so grading reads the selection
 * from the model, not from the boxes.
 */
package com.solrivo.android.main.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.Util;

import app.model.PrimaryBudgetAllocator;
import app.model.QuestionItem;

/**
 * Multiple choice: the questions of Util.buildQuizQuestions with a PrimaryBudgetAllocator (count "k51",
 * parts "a12"-"a15"). An answer is right when every right option (the question's listed indexes) is
 * ticked and no other; then Util.fillQuestionAnswers adds the meanings and the right options are shown.
 */
public class MCQActivity extends QuestionActivity {

    LinearLayout optionsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq);
        questionText = findViewById(R.id.mcq_question);
        optionsLayout = findViewById(R.id.mcq_options);
        resultText = findViewById(R.id.mcq_result);
        scoreText = findViewById(R.id.mcq_score);
        progress = findViewById(R.id.mcq_progress);
        loadQuestions(new PrimaryBudgetAllocator(this));
    }

    /**
     * An index at or past the end, including 0 with an empty list, shows the final score with no
     * options.
     */
    void showQuestion(int index) {
        current = index;
        resultText.setText("");
        scoreText.setText(score + "/" + questions.size());
        optionsLayout.removeAllViews();
        if (index >= questions.size()) {
            questionText.setText("Score " + score + " of " + questions.size());
            return;
        }
        QuestionItem item = questions.get(index);
        questionText.setText(item.getQuestion());
        for (int i = 0; i < item.getOptions().size(); i++) {
            CheckBox option = new CheckBox(this);
            option.setText(item.getOptions().get(i).getText());
            // Each box is tagged with its option index so that the shared click handler knows
            // which option to toggle.
            option.setTag(i);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionItem question = questions.get(current);
                    // The box has already toggled itself when onClick runs, so flipping it back
                    // keeps an answered question's ticks as they were graded.
                    if (question.isAnswered()) {
                        ((CheckBox) v).setChecked(!((CheckBox) v).isChecked());
                        return;
                    }
                    question.toggleOption((int) v.getTag());
                }
            });
            optionsLayout.addView(option);
        }
    }

    public void onCheckClick(View view) {
        if (current >= questions.size() || questions.get(current).isAnswered())
            return;
        QuestionItem item = questions.get(current);
        // It is right only if hasSelectedAllowedOption finds nothing ticked and every index of
        // getExcludedIndexes is ticked; with excluded [1, 3], ticking 1 and 3 is right, ticking 0,
        // 1 and 3 fails the first test, and ticking only 1 fails the loop.
        boolean right = !item.hasSelectedAllowedOption();
        for (int index : item.getExcludedIndexes()) {
            if (!item.getOptions().get(index).isSelected())
                right = false;
        }
        if (right) {
            score++;
            resultText.setText("Answer is correct");
        } else {
            resultText.setText("Answer is wrong");
        }
        scoreText.setText(score + "/" + questions.size());
        // Marks the question answered and adds the meanings to it and its options.
        Util.fillQuestionAnswers(item, database);
        // The text is set again to show the meaning that fillQuestionAnswers added to the
        // question.
        questionText.setText(item.getQuestion());
        // Child i is the box for option i because showQuestion added them in order, so
        // optionsLayout must hold nothing else.
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            CheckBox option = (CheckBox) optionsLayout.getChildAt(i);
            option.setText(item.getOptions().get(i).getText());
            // Bold marks every index that isAllowedIndex rejects; this is how the right options
            // are shown.
            if (!item.isAllowedIndex(i))
                option.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
