/*
 * Checks that the FAQ and phrases screens list every entry of their string array resources in
 * order, with the matching second array beside each entry. Each test builds its activity, then
 * measures and lays out the recycler list at a fixed 720 by 1280 so child views exist, and
 * compares row 1 with the arrays. The arrays must have at least three entries and equal lengths,
 * since rows pair entries by index and the test reads the second row.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bddroid.android.punjabi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqAndPhrasesTest {

    @Test
    public void faqListsEachQuestionWithItsAnswer() {
        String[] questions = res().getStringArray(R.array.faq_questions), answers = res().getStringArray(R.array.faq_answers);
        // opened as the drawer opens it, with no extras
        RecyclerView list = laidOut(Robolectric.buildActivity(FaqActivity.class).setup().get());
        assertTrue(questions.length >= 3);
        assertEquals(questions.length, answers.length);
        assertEquals(questions.length, list.getAdapter().getItemCount());
        assertEquals(questions[1], ((TextView) list.getChildAt(1).findViewById(R.id.question)).getText().toString());
        assertEquals(answers[1], ((TextView) list.getChildAt(1).findViewById(R.id.answer)).getText().toString());
    }

    @Test
    public void phrasesListEachPhraseWithItsTranslation() {
        String[] english = res().getStringArray(R.array.phrases_english), punjabi = res().getStringArray(R.array.phrases_punjabi);
        RecyclerView list = laidOut(Robolectric.buildActivity(PhrasesActivity.class).setup().get());
        assertTrue(english.length >= 3);
        assertEquals(english.length, punjabi.length);
        assertEquals(english.length, list.getAdapter().getItemCount());
        assertEquals(english[1], ((TextView) list.getChildAt(1).findViewById(R.id.name_native_language)).getText().toString());
        assertEquals(punjabi[1], ((TextView) list.getChildAt(1).findViewById(R.id.name_target_language)).getText().toString());
    }

    /**
     * Resources of the Robolectric application, shared by both tests.
     */
    static Resources res() {
        return RuntimeEnvironment.getApplication().getResources();
    }

    /**
     * Measures with exact specs, 720 wide and 1280 high, and lays the list out at the origin. That
     * height is expected to fit at least two rows, so child 1 exists.
     */
    static RecyclerView laidOut(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }
}
