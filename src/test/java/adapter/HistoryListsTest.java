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

import app.dictionary.ui.HistoryFragment;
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
    public void historyPageListsSessionsAndTheTickedOneFiltersAndTagsNewLookups() throws Exception {
        final long school = addSession("School");
        final long home = addSession("Home");
        Util.saveHistoryWord("Fire", "meaning", db, context);
        ActivityController<DictionaryActivity> controller = Robolectric.buildActivity(DictionaryActivity.class).setup();
        DictionaryActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(DictionaryActivity.historyPageIndex);
        HistoryFragment found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof HistoryFragment && f.getView() != null) found = (HistoryFragment) f;
        }
        final HistoryFragment page = found;
        final RecyclerView list = page.getView().findViewById(R.id.sessions);
        final HistoryAdapter history = (HistoryAdapter) ((RecyclerView) page.getView().findViewById(R.id.rv)).getAdapter();
        waitFor(() -> list.getChildCount() == 2 && history.getListSize() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("School", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // ticking Home makes it current and shows only its words (none yet)
        list.getChildAt(1).findViewById(R.id.current).performClick();
        waitFor(() -> history.getListSize() == 0);
        assertEquals(home, PrefStore.getLong(context, "a7", -1L));

        Util.saveHistoryWord("Water", "meaning", db, context);
        page.refresh();
        waitFor(() -> history.getListSize() == 1 && contains(history, "Water") && list.getChildCount() == 2
                && "1".equals(((TextView) list.getChildAt(1).findViewById(R.id.count)).getText().toString()));
        assertTrue(((CompoundButton) list.getChildAt(1).findViewById(R.id.current)).isChecked());

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Home", ((SessionListAdapter) list.getAdapter()).getSession(0).getTag());
        controller.pause().stop().destroy();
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
