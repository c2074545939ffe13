package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.Util;

import java.util.List;

import app.model.QuestionItem;
import app.model.SecondaryBudgetAllocator;
import callback.ProgressListener;
import data.Database;

/**
 * The written quiz: the questions of Util.buildQuizQuestions with a SecondaryBudgetAllocator (counts "a25",
 * parts "a21"-"a23"), each carrying its one answer as the only option. The typed answer is checked against
 * it and every right one counts toward the score.
 */
public class QuizActivity extends AppCompatActivity {

    final Handler handler = new Handler(Looper.getMainLooper());
    Database database;
    List<QuestionItem> questions;
    int current;
    int score;

    TextView questionText, resultText, scoreText;
    EditText answerText;
    View progress;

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
        database = Util.openWordDatabase(this);
        final SecondaryBudgetAllocator allocator = new SecondaryBudgetAllocator(this);
        // The questions are made on a worker thread; the progress bar goes when they are ready.
        final ProgressListener indicator = new ProgressListener() {
            @Override
            public void finish() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.setVisibility(View.GONE);
                    }
                });
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<QuestionItem> list = Util.buildQuizQuestions(database, indicator, 0, allocator);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        questions = list;
                        showQuestion(0);
                    }
                });
            }
        }).start();
    }

    void showQuestion(int index) {
        current = index;
        resultText.setText("");
        answerText.setText("");
        scoreText.setText(score + "/" + questions.size());
        if (index < questions.size())
            questionText.setText(questions.get(index).getQuestion());
        else
            questionText.setText("Score " + score + " of " + questions.size());
    }

    public void onCheckClick(View view) {
        if (current >= questions.size() || questions.get(current).isAnswered())
            return;
        QuestionItem item = questions.get(current);
        item.setAnswered(true);
        String answer = item.getOptions().get(0).getText();
        if (answerText.getText().toString().trim().equalsIgnoreCase(answer.trim())) {
            score++;
            resultText.setText("Answer is correct");
        } else {
            resultText.setText("Answer is wrong: " + answer);
        }
        scoreText.setText(score + "/" + questions.size());
    }

    public void onNextClick(View view) {
        if (current < questions.size())
            showQuestion(current + 1);
    }
}
