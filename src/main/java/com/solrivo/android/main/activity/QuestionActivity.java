/*
 * Base for quiz screens: loadQuestions opens the word database, builds the question list on a
 * background thread, then on the main thread stores it and calls the subclass's showQuestion(0).
 * current holds the shown index and score the running count of right answers. Subclasses must bind
 * their view fields before calling loadQuestions, because the progress callback and showQuestion
 * both use them.
 */
package com.solrivo.android.main.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solrivo.android.main.utility.Util;

import java.util.List;

import app.model.BudgetAllocator;
import app.model.QuestionItem;
import callback.ProgressListener;
import data.Database;

/**
 * The quizzes (MCQActivity, QuizActivity): loadQuestions makes the questions of Util.buildQuizQuestions
 * with the quiz's allocator and shows the first; the score counts the right answers.
 */
public abstract class QuestionActivity extends AppCompatActivity {

    /**
     * Main-looper handler; every view change coming from the worker thread is posted through it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    Database database;
    List<QuestionItem> questions;
    int current;
    int score;

    TextView questionText, resultText, scoreText;
    View progress;

    void loadQuestions(final BudgetAllocator allocator) {
        database = Util.openWordDatabase(this);
        // The questions are made on a worker thread; the progress bar goes when they are ready.
        final ProgressListener indicator = new ProgressListener() {
            @Override
            public void finish() {
                // finish posts instead of touching the view directly, so it works from whichever
                // thread calls it.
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
                // Runs off the UI thread, so building the questions does not block the screen.
                final List<QuestionItem> list = Util.buildQuizQuestions(database, indicator, 0, allocator);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // questions is set on the main thread and stays null until this runs.
                        questions = list;
                        showQuestion(0);
                    }
                });
            }
        }).start();
    }

    abstract void showQuestion(int index);

    public void onNextClick(View view) {
        // Lets Next reach index questions.size(), one past the last question, which subclasses use
        // as the end screen; after that further clicks do nothing.
        if (current < questions.size())
            showQuestion(current + 1);
    }
}
