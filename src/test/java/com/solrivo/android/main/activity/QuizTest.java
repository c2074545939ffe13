/*
 * Runs the written quiz and the multiple choice quiz on the fixture's data and checks how answers
 * are judged and counted. Both activities load questions in the background, so each test waits
 * until the questions field is set. The screen is then driven by button labels through press and
 * read through text. Preferences stored before the activity is built control how many questions it
 * makes.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.model.QuestionItem;
import data.DictionaryFixture;

/** The written quiz and the multiple choice quiz over the shipped data: answers are checked and scored. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest extends DictionaryFixture {

    /**
     * Collects every view in the window whose text contains the label, ignoring case, and clicks
     * the first. It throws if none is found, and a longer label containing this one could be
     * matched first.
     */
    static void press(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void typedAnswerIsCheckedAndScored() throws Exception {
        final QuizActivity activity = Robolectric.buildActivity(QuizActivity.class).setup().get();
        waitFor(() -> activity.questions != null);
        // the secondary allocator's default: 20 meaning-to-word questions, of which the data has 10
        assertEquals(10, activity.questions.size());
        // The progress view must be gone once the questions are loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.quiz_progress).getVisibility());
        QuestionItem first = activity.questions.get(0);
        assertEquals(first.getQuestion(), text(activity, R.id.quiz_question));

        ((EditText) activity.findViewById(R.id.quiz_answer)).setText(" " + first.getOptions().get(0).getText().toLowerCase());
        press(activity, "Check");
        assertEquals("Answer is correct", text(activity, R.id.quiz_result));
        // Checking the same question a second time must leave the score at 1/10, so an answer is
        // counted only once.
        press(activity, "Check");
        assertEquals("1/10", text(activity, R.id.quiz_score));

        press(activity, "Next");
        ((EditText) activity.findViewById(R.id.quiz_answer)).setText("nothing");
        press(activity, "Check");
        // A wrong answer's message ends with the first option's text, which is the expected
        // answer.
        assertEquals("Answer is wrong: " + activity.questions.get(1).getOptions().get(0).getText(), text(activity, R.id.quiz_result));
        assertEquals("1/10", text(activity, R.id.quiz_score));

        // a typed question excludes no option, so its option once ticked counts as allowed
        QuestionItem third = activity.questions.get(2);
        third.toggleOption(0);
        assertTrue(third.hasSelectedAllowedOption());
    }

    @Test
    public void ticksAreCheckedAndScored() throws Exception {
        final MCQActivity activity = Robolectric.buildActivity(MCQActivity.class).setup().get();
        waitFor(() -> activity.questions != null);
        // the primary allocator's default: 20 questions, the 10 special words padded with fixed ones
        assertEquals(20, activity.questions.size());
        QuestionItem first = activity.questions.get(0);
        assertEquals(first.getQuestion(), text(activity, R.id.mcq_question));
        assertEquals(first.getOptions().size(), ((android.view.ViewGroup) activity.findViewById(R.id.mcq_options)).getChildCount());

        // Ticks exactly the options listed by getExcludedIndexes, which the quiz takes as the
        // correct set, so this gives the first point of 20.
        for (int right : first.getExcludedIndexes())
            activity.optionsLayout.getChildAt(right).performClick();
        press(activity, "Check");
        assertEquals("Answer is correct", text(activity, R.id.mcq_result));
        assertEquals("1/20", text(activity, R.id.mcq_score));
        assertTrue(first.isAnswered());

        // all right options and one wrong one
        press(activity, "Next");
        QuestionItem second = activity.questions.get(1);
        // Ticking every option adds at least one wrong option to the right ones, so the answer is
        // judged wrong and the score stays 1/20.
        for (int i = 0; i < second.getOptions().size(); i++)
            activity.optionsLayout.getChildAt(i).performClick();
        press(activity, "Check");
        assertEquals("Answer is wrong", text(activity, R.id.mcq_result));
        assertEquals("1/20", text(activity, R.id.mcq_score));
    }

    @Test
    public void smallCountWithEveryPartOnMakesThatManyQuestions() throws Exception {
        // The count 3 under "k51" and four part flags are stored before the build, so the activity
        // reads them at creation and must produce exactly three questions.
        PrefStore.putInt(context, "k51", 3);
        for (String part : new String[]{"a12", "a13", "a14", "a15"})
            PrefStore.putBoolean(context, part, true);
        final MCQActivity activity = Robolectric.buildActivity(MCQActivity.class).setup().get();
        waitFor(() -> activity.questions != null);
        assertEquals(3, activity.questions.size());
    }
}
