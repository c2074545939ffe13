/*
 * Places the widget through the shadow AppWidgetManager, which runs SimpleWidgetProvider and
 * returns the view built from widget_view. It checks that the word and meaning stored under k44
 * and k45 on a fresh install are what the widget shows. It also checks that the widget's grammar
 * button starts GrammarActivity.
 */
package com.solrivo.android.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.grammar.GrammarActivity;
import com.solrivo.android.main.utility.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import data.DictionaryFixture;

@RunWith(RobolectricTestRunner.class)
public class SimpleWidgetProviderTest extends DictionaryFixture {

    @Test
    public void widgetShowsTodaysWordAndOpensItsScreens() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int id = shadowOf(manager).createWidget(SimpleWidgetProvider.class, R.layout.widget_view);
        View view = shadowOf(manager).getViewFor(id);

        // a fresh install picks the day's word from the dictionary for the widget
        String word = PrefStore.getString(context, "k44", null);
        assertNotNull(word);
        assertEquals(word, ((TextView) view.findViewById(R.id.word_english)).getText().toString());
        assertEquals(PrefStore.getString(context, "k45", null),
                ((TextView) view.findViewById(R.id.word_bangla)).getText().toString());

        // The click fires the button's pending intent, which is recorded against the application
        // context.
        view.findViewById(R.id.grammar).performClick();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(GrammarActivity.class.getName(), started.getComponent().getClassName());
    }
}
