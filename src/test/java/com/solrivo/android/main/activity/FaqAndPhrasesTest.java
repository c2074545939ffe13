package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaqActivity.class)
                .putExtra("questions", new String[]{"Q1", "Q2"})
                .putExtra("answers", new String[]{"A1", "A2"});
        RecyclerView list = laidOut(Robolectric.buildActivity(FaqActivity.class, intent).setup().get());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Q2", ((TextView) list.getChildAt(1).findViewById(R.id.question)).getText().toString());
        assertEquals("A2", ((TextView) list.getChildAt(1).findViewById(R.id.answer)).getText().toString());
    }

    @Test
    public void phrasesListEachPhraseWithItsTranslation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhrasesActivity.class)
                .putExtra("titles", new String[]{"Good morning"})
                .putExtra("bodies", new String[]{"ਸ਼ੁਭ ਸਵੇਰ"});
        RecyclerView list = laidOut(Robolectric.buildActivity(PhrasesActivity.class, intent).setup().get());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Good morning", ((TextView) list.getChildAt(0).findViewById(R.id.name_native_language)).getText().toString());
        assertEquals("ਸ਼ੁਭ ਸਵੇਰ", ((TextView) list.getChildAt(0).findViewById(R.id.name_target_language)).getText().toString());
    }

    static RecyclerView laidOut(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }
}
