/*
 * Expands and collapses the first header of the grammar list by clicking its row, and counts the
 * adapter's items each time. The count goes from the collapsed headers, to those plus the first
 * header's children, and back to the headers.
 */
package com.solrivo.android.main.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GrammarActivityTest {

    @Test
    public void headerExpandsAndCollapses() {
        GrammarActivity activity = Robolectric.buildActivity(GrammarActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.grammar_list);
        int headers = list.getAdapter().getItemCount();
        assertTrue(headers > 1);
        assertEquals("Parts of speech",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_grammar_header)).getText().toString());

        list.getChildAt(0).performClick();
        relayout(list);
        // For example, with 5 headers and 4 children under the first, the count goes from 5 to 9,
        // and the first child, Noun, sits right below its header.
        GrammarHeaderItem first = (GrammarHeaderItem) activity.adapter.items.get(0);
        assertEquals(headers + first.children.size(), list.getAdapter().getItemCount());
        assertEquals("Noun", ((TextView) list.getChildAt(1).findViewById(R.id.parents_text)).getText().toString());

        list.getChildAt(0).performClick();
        relayout(list);
        assertEquals(headers, list.getAdapter().getItemCount());
    }

    /**
     * Runs the queued main-looper work, then measures and lays out the list by hand so that its
     * children match the adapter's new items before getChildAt is used.
     */
    static void relayout(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }
}
