package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.WordPair;
import data.Database;
import data.DictionaryFixture;

@RunWith(RobolectricTestRunner.class)
public class HistoryListsTest extends DictionaryFixture {
    Database db;
    Handler handler;

    @Before
    public void setUp() {
        db = Util.openWordDatabase(context);
        handler = new Handler(Looper.getMainLooper());
    }

    long addSession(String name) {
        ContentValues values = new ContentValues();
        values.put("word", name);
        values.put("ins_time", System.currentTimeMillis());
        return db.insert("bsession", values);
    }

    static boolean contains(ResultAdapter adapter, String word) {
        for (WordPair item : adapter.getItems())
            if (item != null && item.getEnglish().equals(word)) return true;
        return false;
    }

    @Test
    public void sessionsListWithCountsAndTheChosenOneTagsNewLookups() throws Exception {
        final long school = addSession("School");
        final long home = addSession("Home");
        final int[] changes = {0};
        final SessionListAdapter sessions = new SessionListAdapter(org.robolectric.Robolectric.setupActivity(android.app.Activity.class), db, () -> changes[0]++);
        sessions.loadSessions();
        waitFor(() -> sessions.getItemCount() == 2 && changes[0] == 1);
        assertEquals("School", sessions.getSession(0).getTag());
        assertEquals(-1, sessions.findSelectedPosition());

        sessions.selectSession(home);
        waitFor(() -> changes[0] == 2);
        assertEquals(home, PrefStore.getLong(context, "a7", -1L));
        Util.saveHistoryWord("Water", "meaning", db, context);
        sessions.loadSessions();
        waitFor(() -> changes[0] == 3 && sessions.getItemCount() == 2 && sessions.getSession(1).getLevel() == 1);
        assertEquals(1, sessions.findSelectedPosition());
        assertEquals(0, sessions.getSession(0).getLevel());
    }

    @Test
    public void lookedUpWordIsListedUnderTheCurrentSessionAndCanBeDeleted() throws Exception {
        addSession("School");
        long home = addSession("Home");
        Util.saveHistoryWord("Fire", "meaning", db, context);
        PrefStore.putLong(context, "a7", home);
        Util.saveHistoryWord("Water", "meaning", db, context);

        final HistoryAdapter history = new HistoryAdapter(context, handler, new RecyclerView(context));
        waitFor(() -> history.sessionIds != null && history.sessionIds.size() == 2);
        history.setPage(0);
        waitFor(() -> history.getListSize() == 2);

        history.selectSession(2);
        waitFor(() -> history.getListSize() == 1);
        assertTrue(contains(history, "Water"));

        history.loadPage(1);
        waitFor(() -> history.getListSize() == 0);
        Cursor c = db.query("select word from wn_history_new where word='Water'");
        assertFalse(c.moveToFirst());
        c.close();
    }

    @Test
    public void wordOfTheDayLogListsTheDaysWordAndClears() throws Exception {
        Util.loadWordOfDay(db, context);
        String word = PrefStore.getString(context, "k44", null);
        final WordOfDayAdapter log = new WordOfDayAdapter(context, handler, new RecyclerView(context));
        log.setPage(0);
        waitFor(() -> log.getListSize() == 1);
        assertEquals(word, log.getItem(1).getEnglish());

        log.onRefresh();
        waitFor(() -> log.getListSize() == 0);
        Cursor c = db.query("select count(*) from wn_word_of_day");
        assertTrue(c.moveToFirst());
        assertEquals(0, c.getInt(0));
        c.close();
    }
}
