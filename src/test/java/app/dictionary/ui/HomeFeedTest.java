/*
 * Drives the home page of the activity launched by StartedApp. Each test waits with waitFor for
 * the cards that fill in asynchronously, then reads the page as text or clicks its views. It then
 * checks what the clicks leave behind in PrefStore, the database, started intents or the shadow
 * service list. The word of the day and the quote are matched through values kept in PrefStore, so
 * assertions compare the screen against what the page itself used. card and quoteCard return null
 * until a matching RecyclerView row is laid out, and waitFor polls on exactly that.
 */
package app.dictionary.ui;

import static data.DictionaryFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.PrefStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import data.Database;

/**
 * The started app's home page: greeting, word of the day with its meaning from the shipped data,
 * quote and MCQ; answering the MCQ changes the score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeFeedTest extends StartedApp {
    @Test
    public void homeShowsGreetingWordOfDayQuoteAndMcq() throws Exception {
        // The question text is checked as well because the section titles can show before the MCQ
        // is filled in, and an earlier read of the screen would miss it.
        waitFor(() -> screen().contains("Quote of the Day") && screen().contains("MCQ of the Day")
                && screen().contains("Word of the Day") && !((TextView) activity.homeFragment.getView()
                .findViewById(R.id.question)).getText().toString().isEmpty());
        String screen = screen();
        assertTrue(screen, screen.startsWith("Good "));
        String word = PrefStore.getString(activity, "k44", null);
        String meaning = PrefStore.getString(activity, "k45", null);
        assertNotNull(word);
        // Single quotes are doubled so a word containing an apostrophe still forms a valid SQL
        // literal; the meaning on screen must equal the EB row for the word stored under "k44".
        android.database.Cursor c = Database.getInstance(activity)
                .query("select meaning from EB where word='" + word.replace("'", "''") + "'");
        assertTrue(c.moveToFirst());
        assertEquals(c.getString(0), meaning);
        c.close();
        // screen joins visible non-empty texts in layout order with newlines, so title, word and
        // meaning must be three consecutive text views.
        assertTrue(screen, screen.contains("Word of the Day\n" + word + "\n" + meaning));
        assertTrue(screen, screen.contains(PrefStore.getString(activity, "b2", "?")));
    }

    @Test
    public void answeringTheMcqChangesTheScore() throws Exception {
        final View root = activity.homeFragment.getView();
        waitFor(() -> !((TextView) root.findViewById(R.id.question)).getText().toString().isEmpty());
        // tick every option that the question marks as an answer, then press Done
        int[] answers = activity.homeFragment.adapter.getMcq().getQuestion().getExcludedIndexes();
        int[] rows = {R.id.mcq_linear1, R.id.mcq_linear2, R.id.mcq_linear3, R.id.mcq_linear4};
        for (int a : answers) root.findViewById(rows[a]).performClick();
        String before = ((TextView) root.findViewById(R.id.score)).getText().toString();
        root.findViewById(R.id.id_done).performClick();
        // The score changes asynchronously after Done, so the test waits for any change and then
        // requires exactly "1".
        waitFor(() -> !before.equals(((TextView) root.findViewById(R.id.score)).getText().toString()));
        assertEquals("1", ((TextView) root.findViewById(R.id.score)).getText().toString());
        assertNotEquals(before, ((TextView) root.findViewById(R.id.score)).getText().toString());
    }

    @Test
    public void theQuoteStarBookmarksTheQuote() throws Exception {
        final RecyclerView list = activity.homeFragment.getView().findViewById(R.id.rv_basic_verb);
        waitFor(() -> quoteCard(list) != null);
        quoteCard(list).findViewById(R.id.favorite).performClick();
        // "b1" gives the _id of the quote shown; its bookmark column is polled because the write
        // does not finish within the click.
        int quote = PrefStore.getInt(activity, "b1", -1);
        waitFor(() -> {
            android.database.Cursor c = Database.getInstance(activity).query("select bookmark from quotes where _id=" + quote);
            boolean marked = c.moveToFirst() && c.getInt(0) == 1;
            c.close();
            return marked;
        });
        assertEquals(1, PrefStore.getInt(activity, "k80", 0));
        ImageView star = quoteCard(list).findViewById(R.id.favorite);
        // The filters are compared with equals, so the star must carry exactly the gold colour
        // with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(R.color.gold), PorterDuff.Mode.SRC_ATOP),
                star.getColorFilter());
    }

    /**
     * Matches the title by its "Quote of the" prefix and returns the whole row so its star can be
     * clicked; null means the card is not laid out yet.
     */
    static View quoteCard(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && title.getText().toString().startsWith("Quote of the")) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theFloatingIconCardTurnsTheBubbleOn() throws Exception {
        final RecyclerView list = activity.homeFragment.getView().findViewById(R.id.rv_basic_verb);
        final String text = activity.getString(R.string.show_floating_icon);
        waitFor(() -> card(list, text) != null);
        card(list, text).performClick();
        // One click must both save "k108" as true and start DictionaryService, which the shadow
        // application records as the next started service.
        assertTrue(PrefStore.getBoolean(activity, "k108", false));
        android.content.Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(com.solrivo.android.main.service.DictionaryService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void newMcqsOfferEachOptionOnce() throws Exception {
        final View root = activity.homeFragment.getView();
        waitFor(() -> activity.homeFragment.adapter.getMcq().getQuestion() != null && root.findViewById(R.id.id_new) != null);
        // Runs 100 new questions; each must be a new object before its options are read, and
        // options are upper-cased so two that differ only in case still count as a repeat.
        for (int n = 0; n < 100; n++) {
            final Object before = activity.homeFragment.adapter.getMcq().getQuestion();
            root.findViewById(R.id.id_new).performClick();
            waitFor(() -> activity.homeFragment.adapter.getMcq().getQuestion() != before);
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (app.model.SelectableOption option : activity.homeFragment.adapter.getMcq().getQuestion().getOptions())
                assertTrue(option.getText(), seen.add(option.getText().toUpperCase()));
        }
    }

    @Test
    public void theCourseAndRemoveAdsCardsOpenTheirPages() throws Exception {
        final RecyclerView list = activity.homeFragment.getView().findViewById(R.id.rv_basic_verb);
        waitFor(() -> card(list, "Online course by developer") != null && card(list, "Download ads free full version") != null);
        // the remove-ads card stays when the app comes back
        controller.pause().resume();
        waitFor(() -> card(list, "Download ads free full version") != null);
        card(list, "Online course by developer").performClick();
        // The course card must open a URI containing "developer?id="; for the remove-ads card the
        // test only requires that some activity is started.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("developer?id="));
        card(list, "Download ads free full version").performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theFootersGreOpensTheGreList() {
        activity.homeFragment.getView().findViewById(R.id.text_2).performClick();
        assertEquals(com.solrivo.android.main.activity.GREListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachStartCountsTheLaunch() throws Exception {
        // The first launch for this test reads 1; tearDown then start launches again on the same
        // stored preferences, which must raise "k106" to 2.
        assertEquals(1, PrefStore.getInt(activity, "k106", 0));
        tearDown();
        start();
        assertEquals(2, PrefStore.getInt(activity, "k106", 0));
    }

    @Test
    public void theWordOfDayCardShowsTheLoadedInterstitialsSlot() throws Exception {
        final View root = activity.homeFragment.getView();
        // The ad view can be missing until the card is bound, so null is ruled out before its
        // visibility is read.
        waitFor(() -> root.findViewById(R.id.ads_word_of_day) != null
                && root.findViewById(R.id.ads_word_of_day).getVisibility() == View.VISIBLE);
    }

    /**
     * contentEquals lets a styled label match plain text; only the row's R.id.text view is
     * compared, and null means no bound row has it yet.
     */
    static View card(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.text);
            if (label != null && text.contentEquals(label.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
