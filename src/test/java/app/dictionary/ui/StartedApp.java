/*
 * Base class for the UI tests. setUp launches DictionaryActivity through Robolectric's full
 * lifecycle, and tearDown takes it down and closes the Database instance, so a test can call
 * tearDown and then start to relaunch on the same stored data. texts and screen flatten the home
 * fragment's visible text into newline-joined lines that tests search with contains and indexOf.
 */
package app.dictionary.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrivo.android.main.activity.DictionaryActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import data.Database;

/**
 * For the tests of the started app: its launcher activity on a fresh install (the app's own loading step
 * makes the database), and the text its home page shows.
 */
public abstract class StartedApp {
    ActivityController<DictionaryActivity> controller;
    DictionaryActivity activity;

    @Before
    public void setUp() throws Exception {
        start();
    }

    void start() throws Exception {
        // setup drives the activity through create, start and resume, so the home fragment's view
        // exists when a test begins.
        controller = Robolectric.buildActivity(DictionaryActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // The database is closed only after the activity is destroyed; tests that relaunch call
        // start right after this.
        Database.getInstance(activity).close();
    }

    static void texts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text under a hidden
        // parent never reaches the screen string.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }

    String screen() {
        List<String> out = new ArrayList<>();
        texts(activity.homeFragment.getView(), out);
        return String.join("\n", out);
    }
}
