/*
 * Robolectric tests for the history and word-of-the-day lists. They drive either the real
 * DictionaryActivity pages or adapters built directly, using context and waitFor from the
 * DictionaryFixture base. Each test writes rows through Util helpers on the database opened in
 * setUp, then polls with waitFor until the adapter's background load shows them. Activity tests
 * end with pause, stop and destroy, so the next activity built starts fresh.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.activity.DictionaryActivity;

import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;

import app.dictionary.ui.HistoryFragment;
import app.dictionary.ui.WordOfDayFragment;
import app.model.WordPair;
import data.Database;
import data.DictionaryFixture;

@RunWith(RobolectricTestRunner.class)
public class HistoryListsTest extends DictionaryFixture {
    Database db;
    Handler handler;

    @Before
    public void setUp() {
        // Opened before each test, so every helper below writes to the database the pages read.
        db = Util.openWordDatabase(context);
        // Bound to the main looper, which Robolectric runs on the test thread when it is idled.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Inserts a session row named name, stamped with the current time. The returned row id is what
     * the session test stores under "a7" to make that session current.
     */
    long addSession(String name) {
        ContentValues values = new ContentValues();
        values.put("word", name);
        values.put("ins_time", System.currentTimeMillis());
        return db.insert("bsession", values);
    }

    /**
     * Scans all items by English word; null entries are skipped, so they never match.
     */
    static boolean contains(ResultAdapter adapter, String word) {
        for (WordPair item : adapter.getItems())
            if (item != null && item.getEnglish().equals(word)) return true;
        return false;
    }

    /**
     * Selecting the pager item does not create the page at once. This idles the main looper up to
     * 100 times until a fragment of the wanted type has a view, and fails with the index
     * otherwise.
     */
    static <T extends Fragment> T openPage(DictionaryActivity activity, int index, Class<T> type) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(index);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        throw new AssertionError("no page " + index);
    }

    static HistoryFragment openHistory(DictionaryActivity activity) {
        return openPage(activity, DictionaryActivity.historyPageIndex, HistoryFragment.class);
    }

    /**
     * The page's R.id.rv list holds the word adapter; the cast fails if the page uses another
     * adapter type.
     */
    static HistoryAdapter historyOf(Fragment page) {
        return (HistoryAdapter) ((RecyclerView) page.getView().findViewById(R.id.rv)).getAdapter();
    }

    /**
     * Starts with one saved word and no session. Adding a session makes it current, which empties
     * the shown history until a new lookup is saved under it.
     */
    @Test
    public void sessionMadeOnTheHistoryPageTagsLookupsFiltersIsAppliedOnReopenAndStaysDeleted() throws Exception {
        Util.saveHistoryWord("Fire", "meaning", db, context);
        ActivityController<DictionaryActivity> controller = Robolectric.buildActivity(DictionaryActivity.class).setup();
        HistoryFragment page = openHistory(controller.get());
        final RecyclerView list = page.getView().findViewById(R.id.sessions);
        final HistoryAdapter history = historyOf(page);
        waitFor(() -> history.getListSize() == 1);
        // No session exists yet, so the session list is not shown at all.
        assertEquals(View.GONE, list.getVisibility());

        // a new session is the current one: the next lookups are its words
        ((EditText) page.getView().findViewById(R.id.session_name)).setText("School");
        page.getView().findViewById(R.id.add_session).performClick();
        // Fire was saved before the session existed, so the current session's filter drops it and
        // the count falls to zero.
        waitFor(() -> list.getChildCount() == 1 && history.getListSize() == 0);
        assertEquals("School", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertTrue(((CompoundButton) list.getChildAt(0).findViewById(R.id.current)).isChecked());
        Util.saveHistoryWord("Water", "meaning", db, context);
        // Reloads the list, so the word saved after the page opened appears.
        page.refresh();
        waitFor(() -> history.getListSize() == 1 && contains(history, "Water"));
        // With the activity destroyed, only the database and stored settings can carry the session
        // into the next build.
        controller.pause().stop().destroy();

        // the reopened page applies it; deleted, it is gone from the table
        controller = Robolectric.buildActivity(DictionaryActivity.class).setup();
        page = openHistory(controller.get());
        final RecyclerView reopened = page.getView().findViewById(R.id.sessions);
        final HistoryAdapter filtered = historyOf(page);
        // No click is needed: the rebuilt page has the filter in place from the start, so only
        // Water shows.
        waitFor(() -> reopened.getChildCount() == 1 && filtered.getListSize() == 1 && contains(filtered, "Water"));
        reopened.getChildAt(0).findViewById(R.id.delete).performClick();
        waitFor(() -> reopened.getChildCount() == 0);
        // Counts the table itself, so a delete that only removed the row from the list would fail
        // here.
        Cursor c = db.query("select count(*) from bsession");
        assertTrue(c.moveToFirst());
        assertEquals(0, c.getInt(0));
        c.close();
        controller.pause().stop().destroy();
    }

    /**
     * Two words saved days apart exercise the row's speak button and both the order and range
     * spinners.
     */
    @Test
    public void rowSpeakSpeaksTheWordAndAPickedOrderAndTimeRangeSortAndFilterTheHistory() throws Exception {
        Util.saveHistoryWord("Fire", "meaning", db, context);
        ContentValues old = new ContentValues();
        // 3 * 24 * 3600 * 1000L is 259,200,000 ms, three days back. The L keeps the product long;
        // in int arithmetic it would overflow beyond about 24.8 days.
        old.put("ins_time", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        // Moves only Fire's row back in time, matched by word, leaving Water at the current time.
        db.update("wn_history_new", old, "word=?", new String[]{"Fire"});
        Util.saveHistoryWord("Water", "meaning", db, context);
        ActivityController<DictionaryActivity> controller = Robolectric.buildActivity(DictionaryActivity.class).setup();
        HistoryFragment page = openHistory(controller.get());
        final HistoryAdapter history = historyOf(page);
        waitFor(() -> history.getListSize() == 2);

        RecyclerView rows = page.getView().findViewById(R.id.rv);
        // Before any order is picked, word position 1 holds Water, the later word, so this presses
        // Water's speak button.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mic).performClick();
        // The shadow records the text that the activity's TextToSpeech was last asked to speak.
        assertEquals("Water", shadowOf(controller.get().textToSpeech).getLastSpokenText());

        ((Spinner) page.getView().findViewById(R.id.order)).setSelection(0);  // A-Z
        // In A-Z order Fire comes first, so word index 1 switches from Water to Fire.
        waitFor(() -> "Fire".equals(history.getItem(1).getEnglish()));
        ((Spinner) page.getView().findViewById(R.id.range)).setSelection(1);  // Today
        // The Today range drops Fire, which is three days old, leaving only Water.
        waitFor(() -> history.getListSize() == 1 && contains(history, "Water"));
        controller.pause().stop().destroy();
    }

    /**
     * Presses the same clear button on both pages, then checks that both backing tables are empty.
     */
    @Test
    public void clearAllEmptiesTheHistoryAndTheWordOfTheDayLog() throws Exception {
        Util.saveHistoryWord("Fire", "meaning", db, context);
        // Puts one entry in the word-of-the-day log, so that page has something to clear.
        Util.loadWordOfDay(db, context);
        ActivityController<DictionaryActivity> controller = Robolectric.buildActivity(DictionaryActivity.class).setup();
        Fragment[] pages = {openHistory(controller.get()),
                openPage(controller.get(), DictionaryActivity.wordOfDayPageIndex, WordOfDayFragment.class)};
        for (Fragment page : pages) {
            final ResultAdapter list = (ResultAdapter) ((RecyclerView) page.getView().findViewById(R.id.rv)).getAdapter();
            waitFor(() -> list.getListSize() == 1);
            page.getView().findViewById(R.id.clear).performClick();
            waitFor(() -> list.getListSize() == 0);
        }
        for (String table : new String[]{"wn_history_new", "wn_word_of_day"}) {
            Cursor c = db.query("select count(*) from " + table);
            assertTrue(c.moveToFirst());
            // The table name is the assert message, so a failure names the table that kept rows.
            assertEquals(table, 0, c.getInt(0));
            c.close();
        }
        controller.pause().stop().destroy();
    }

    /**
     * Builds two sessions and two words: Fire is saved before any session is current, and Water
     * after Home is made current.
     */
    @Test
    public void lookedUpWordIsListedUnderTheCurrentSessionAndCanBeDeleted() throws Exception {
        addSession("School");
        long home = addSession("Home");
        Util.saveHistoryWord("Fire", "meaning", db, context);
        PrefStore.putLong(context, "a7", home);
        Util.saveHistoryWord("Water", "meaning", db, context);

        // Built directly, without an activity. The session ids load in the background, so the test
        // waits for both before requesting a page.
        final HistoryAdapter history = new HistoryAdapter(context, handler, new RecyclerView(context));
        waitFor(() -> history.sessionIds != null && history.sessionIds.size() == 2);
        // Starts loading the first page of words.
        history.setPage(0);
        // No session is selected yet, so both words are listed.
        waitFor(() -> history.getListSize() == 2);

        // Session index 2 narrows the list to Water, the only word saved while Home was current.
        history.selectSession(2);
        waitFor(() -> history.getListSize() == 1);
        assertTrue(contains(history, "Water"));

        // Index 1 is the first word row. The delete also removes Water from wn_history_new, as the
        // query below confirms.
        history.deleteItem(1);
        waitFor(() -> history.getListSize() == 0);
        Cursor c = db.query("select word from wn_history_new where word='Water'");
        assertFalse(c.moveToFirst());
        c.close();
    }

    @Test
    public void wordOfTheDayLogListsTheDaysWord() throws Exception {
        // Picks the day's word and logs it; the word stored under "k44" is then read and compared
        // with the log.
        Util.loadWordOfDay(db, context);
        String word = PrefStore.getString(context, "k44", null);
        final WordOfDayAdapter log = new WordOfDayAdapter(context, handler, new RecyclerView(context));
        log.setPage(0);
        waitFor(() -> log.getListSize() == 1);
        // With one entry, getItem(1) returns it, so word items start at index 1.
        assertEquals(word, log.getItem(1).getEnglish());
    }

    /**
     * The words come in a HashSet, whose order is unspecified, so the checks use contains rather
     * than positions.
     */
    @Test
    public void wordsGivenToLookUpAreListedAndAnnouncedAsInserted() throws Exception {
        final WordHistoryAdapter lookup = new WordHistoryAdapter(context, handler);
        final int[] inserted = {0};
        // Adds up counts across all insert notifications, since the adapter may report one range
        // or several.
        lookup.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] += count;
            }
        });
        lookup.loadWords(new HashSet<>(Arrays.asList("Accept", "Ability")));
        waitFor(() -> lookup.getListSize() == 2);
        assertTrue(contains(lookup, "Accept") && contains(lookup, "Ability"));
        // Both items must have been announced as inserted, not only as a full data change.
        assertEquals(2, inserted[0]);
    }
}
