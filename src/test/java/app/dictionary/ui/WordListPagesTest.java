/*
 * Exercises the ViewPager pages that list words from the shipped database, and the drawer and
 * footer actions that move between them. showPage switches the pager, idles the main looper until
 * the requested fragment exists, then waits until its adapter has data and row 1 is loaded. Row 0
 * of these adapters holds no word, so item counts are expected as words plus one and words are
 * read from 1. row scrolls the drawer list until the row tagged with an action name is bound. The
 * expected counts and words depend on the seeded data.
 */
package app.dictionary.ui;

import static data.DictionaryFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.activity.DictionaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adapter.SqlResultAdapter;
import app.model.WordPair;
import data.Database;

@RunWith(RobolectricTestRunner.class)
public class WordListPagesTest extends StartedApp {
    <T extends WordListFragment> T showPage(int index, Class<T> type) throws Exception {
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(index);
        T page = null;
        // Tries for up to 100 rounds of about 20 ms; the fragment is only added once the pager's
        // change has been processed on the main looper.
        for (int i = 0; i < 100 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f)) page = type.cast(f);
            Thread.sleep(20);
        }
        assertNotNull(page);
        final T p = page;
        // getPage(1) returning a word means the first rows have been loaded, not just counted.
        waitFor(() -> p.adapter != null && p.adapter.isDataReady() && p.adapter.getPage(1) != null);
        return page;
    }

    @Test
    public void azPageListsSeededWordsAndLetterJumpsToItsWords() throws Exception {
        final SearchFragment page = showPage(DictionaryActivity.searchPageIndex, SearchFragment.class);
        // 52 seeded words plus the row without a word.
        assertEquals(52 + 1, page.adapter.getItemCount());
        assertEquals("Abandon", page.adapter.getPage(1).getEnglish());

        // the letter bar lists the first letters; tapping S jumps to the first S word
        final RecyclerView bar = page.rootView.findViewById(R.id.english_char_layout);
        waitFor(() -> bar.getChildCount() > 0);
        TextView letterS = null;
        // Letter rows are bound only when on screen, so each position is scrolled to and the
        // looper idled before its holder is looked up.
        for (int i = 0; i < bar.getAdapter().getItemCount(); i++) {
            bar.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder vh = bar.findViewHolderForAdapterPosition(i);
            if (vh != null && "S".equals(((TextView) vh.itemView).getText().toString())) letterS = (TextView) vh.itemView;
        }
        assertNotNull(letterS);
        letterS.performClick();
        // The first word of the tapped letter is read at highlight index + 1, and that row has to
        // be loaded before it is read.
        waitFor(() -> page.adapter.getHighlightIndex() > 0
                && page.adapter.getPage(page.adapter.getHighlightIndex() + 1) != null);
        WordPair first = page.adapter.getPage(page.adapter.getHighlightIndex() + 1);
        assertEquals("Sad", first.getEnglish());
    }

    @Test
    public void longPressSavesTheFavoriteWhenThePageIsLeftBeforeItEnds() throws Exception {
        final SearchFragment page = showPage(DictionaryActivity.searchPageIndex, SearchFragment.class);
        final Throwable[] crash = new Throwable[1];
        // The previous handler is kept so it can be restored; in between, any uncaught exception
        // on any thread is recorded in crash.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        final Database db = Database.getInstance(activity);
        db.getSqlDatabase().beginTransaction();  // holds the save back until the page is gone
        // Child 1 is the first word row, Abandon, whose favourite save is held by the open
        // transaction.
        page.recyclerView.getChildAt(1).performLongClick();
        controller.pause().stop().destroy();
        // Ending the transaction releases the database, so the held save runs only after the
        // activity has been destroyed.
        db.getSqlDatabase().endTransaction();
        waitFor(() -> com.solrivo.android.main.utility.Util.isFavoriteWord("Abandon", db));
        // Gives a late failure from the save time to reach the recording handler before it is
        // replaced.
        Thread.sleep(200);
        Thread.setDefaultUncaughtExceptionHandler(before);
        // A fresh launch gives tearDown a live controller after the earlier destroy.
        start();
        assertNull(crash[0]);
    }

    @Test
    public void letterBarStartsUnderTheSearchBar() throws Exception {
        final SearchFragment page = showPage(DictionaryActivity.searchPageIndex, SearchFragment.class);
        final RecyclerView bar = page.rootView.findViewById(R.id.english_char_layout);
        waitFor(() -> bar.getChildCount() > 0);
        int[] letterA = new int[2], toolbar = new int[2];
        bar.getChildAt(0).getLocationInWindow(letterA);
        activity.getToolbar().getLocationInWindow(toolbar);
        // The first letter's top must sit at or below the toolbar's bottom edge in window
        // coordinates.
        assertTrue(letterA[1] >= toolbar[1] + activity.getToolbar().getHeight());
    }

    @Test
    public void searchBarScrolledAwayOnTheListShowsOnTheNextPage() throws Exception {
        final SearchFragment page = showPage(DictionaryActivity.searchPageIndex, SearchFragment.class);
        page.recyclerView.scrollBy(0, 400);
        // Scrolling the list moves the toolbar up through a negative translation, and changing
        // pages must reset it to 0.
        assertTrue(activity.getToolbar().getTranslationY() < 0);
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(DictionaryActivity.historyPageIndex);
        assertEquals(0f, activity.getToolbar().getTranslationY(), 0f);
    }

    @Test
    public void footerOptionOpensSettingsAndCustomFromTheListOrHomeListsTheWordsThatContainTheText() throws Exception {
        final SearchFragment page = showPage(DictionaryActivity.searchPageIndex, SearchFragment.class);
        ((android.view.View) page.rootView.findViewById(R.id.icon_1).getParent()).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith(".ActivitySettings"));

        String[] texts = {"an", "ea"};
        // The first round uses the list page's footer with "an"; the second uses the home page's
        // footer with "ea", which must also switch to the A-Z page.
        for (int i = 0; i < 2; i++) {
            activity.getSearchBox().setText(texts[i]);
            shadowOf(Looper.getMainLooper()).idle();
            if (i == 0) ((android.view.View) page.rootView.findViewById(R.id.icon_3).getParent()).performClick();
            else {
                ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);
                activity.homeFragment.getView().findViewById(R.id.icon_3).performClick();
                assertTrue(activity.isPageSelected(DictionaryActivity.searchPageIndex));
            }
            // The same LIKE match counted in the database gives the number the toast must report
            // and the number of word rows expected.
            android.database.Cursor c = Database.getInstance(activity).query("select count(word) from EB where word like '%" + texts[i] + "%'");
            assertTrue(c.moveToFirst());
            final int count = c.getInt(0);
            c.close();
            assertEquals(count + " words match", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            waitFor(() -> page.adapter.getItemCount() == count + 1 && page.adapter.getPage(count) != null);
            for (int k = 1; k <= count; k++)
                assertTrue(page.adapter.getPage(k).getEnglish().toLowerCase().contains(texts[i]));
        }
    }

    @Test
    public void aCustomSearchBeforeTheLetterCountsAreLoadedListsItsWords() throws Exception {
        // the A-Z page's adapter before its first load has counted the words of each letter
        final SqlResultAdapter list = new SqlResultAdapter(activity, activity.getHandler(),
                Database.getInstance(activity), null, null, null);
        list.search("'%an%'", true);
        // Waits until the last row is loaded, so every row the loop reads is present.
        waitFor(() -> list.getItemCount() > 1 && list.getPage(list.getItemCount() - 1) != null);
        for (int k = 1; k < list.getItemCount(); k++)
            assertTrue(list.getPage(k).getEnglish().toLowerCase().contains("an"));
    }

    static android.view.View row(RecyclerView list, String action) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(i);
            if (vh != null && action.equals(vh.itemView.getTag())) return vh.itemView;
        }
        // Failing here names the missing action instead of returning null.
        throw new AssertionError("no drawer row " + action);
    }

    @Test
    public void drawerRowsOpenThePagesAndTheWallpaperChooser() {
        RecyclerView list = activity.findViewById(R.id.drawer_list);
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.pager);
        // Each action is paired by position with the page index the pager must show; home is page
        // 0.
        String[] actions = {"onAllWordsClick", "onSpecialityWordsClick", "onWordOfDayClick", "onHistoryClick", "onHomeClick"};
        int[] pages = {DictionaryActivity.searchPageIndex, DictionaryActivity.specialityPageIndex,
                DictionaryActivity.wordOfDayPageIndex, DictionaryActivity.historyPageIndex, 0};
        for (int i = 0; i < actions.length; i++) {
            row(list, actions[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], pager.getCurrentItem());
        }
        row(list, "onSetLWPClick").performClick();
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        // The wallpaper row must start the live wallpaper chooser action.
        assertEquals(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
    }

    @Test
    public void specialityPageListsOnlySpecialityWords() throws Exception {
        final SpecialityWordFragment page = showPage(DictionaryActivity.specialityPageIndex, SpecialityWordFragment.class);
        // Ten speciality words plus the row without a word.
        assertEquals(10 + 1, page.adapter.getItemCount());
        waitFor(() -> page.adapter.getPage(10) != null);
        Database db = Database.getInstance(activity);
        for (int i = 1; i <= 10; i++) {
            // Each listed word's speciality column must read "1" in the database.
            android.database.Cursor c = db.query("select speciality from EB where word='" + page.adapter.getPage(i).getEnglish() + "'");
            assertTrue(c.moveToFirst());
            assertEquals("1", c.getString(0));
            c.close();
        }
    }

    @Test
    public void specialityPageSuggestsTheSpecialityWordsThatContainTheTypedText() throws Exception {
        final SpecialityWordFragment page = showPage(DictionaryActivity.specialityPageIndex, SpecialityWordFragment.class);
        activity.getSearchBox().setText("ave");
        Thread.sleep(300);  // the search box's own suggestions come first
        shadowOf(Looper.getMainLooper()).idle();
        // a tap on W scrolls to the W words, none of which starts with the text
        final RecyclerView bar = page.rootView.findViewById(R.id.english_char_layout);
        waitFor(() -> bar.getChildCount() > 0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        final android.widget.ListAdapter suggestions = activity.getSearchBox().getAdapter();
        // The suggestions must settle on a single entry, Brave, which is the only speciality word
        // containing "ave".
        waitFor(() -> suggestions.getCount() == 1 && "Brave".equals(suggestions.getItem(0)));
    }

    @Test
    public void drawerRowsOpenTheScreens() {
        RecyclerView list = activity.findViewById(R.id.drawer_list);
        // Each pair is a drawer row's tag and the simple class name of the activity it must start.
        String[][] screens = {{"onGrammarClick", "GrammarActivity"}, {"onQuotesClick", "QuotesActivity"},
                {"onQuizClick", "QuizActivity"}, {"onMcqClick", "MCQActivity"}, {"onWordBookClick", "WordBookActivity"},
                {"onFlashCardClick", "FlashCardActivity"}, {"onWordMatchingClick", "ActivityWordMatching"},
                {"onGreListClick", "GREListActivity"}, {"onSubtitleClick", "ActivitySubtitle"},
                {"onNearbyDevicesClick", "NearbyDevicesActivity"}, {"onSettingsClick", "ActivitySettings"},
                {"onFaqClick", "FaqActivity"}, {"onPhrasesClick", "PhrasesActivity"}, {"onTermsClick", "ShowTermsAndCondition"}};
        for (String[] screen : screens) {
            row(list, screen[0]).performClick();
            android.content.Intent started = shadowOf(activity).getNextStartedActivity();
            // Matching "." plus the name prevents a class whose name merely ends in the same
            // letters from passing.
            assertTrue(screen[0], started.getComponent().getClassName().endsWith("." + screen[1]));
        }
    }
}
