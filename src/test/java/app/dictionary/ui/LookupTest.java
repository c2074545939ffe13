/*
 * Looks words up through the search box of the started activity and checks the result page that
 * HomeFragment builds asynchronously. lookUp types letters, waits for the auto-complete adapter to
 * offer the word, calls its item-click listener directly, then waitForResult polls until the
 * fragment's current word matches and appears on screen. setUp clears the HistoryNavigator
 * singleton by reflection before launching, so back and forward history never carries over between
 * tests. start is overridden to also wait for the home MCQ, so every launch, including a restart
 * inside a test, ends on a loaded home page.
 */
package app.dictionary.ui;

import static data.DictionaryFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.HistoryNavigator;
import com.solrivo.android.main.utility.PrefStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import adapter.DragAdapter;
import link.WordClickSpan;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Looking up a word from the search box: suggestions, the result page, the not-found chips, the
 * favourite star and back/forward through the looked-up words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class LookupTest extends StartedApp {
    @Override
    @Before
    public void setUp() throws Exception {
        // a fresh install starts a fresh process: no looked-up words from an earlier test
        java.lang.reflect.Field history = HistoryNavigator.class.getDeclaredField("instance");
        history.setAccessible(true);
        history.set(null, null);
        start();
    }

    @Override
    void start() throws Exception {
        super.start();
        // This override also applies when a test calls tearDown and then start, so a relaunch
        // waits for the same loaded state.
        waitFor(() -> screen().contains("MCQ of the Day"));
    }

    AutoCompleteTextView searchBox() {
        return (AutoCompleteTextView) activity.findViewById(R.id.search_box);
    }

    /** Types the first letters and picks the suggestion that is the word. */
    void lookUp(String letters, String word) throws Exception {
        final AutoCompleteTextView box = searchBox();
        box.setText(letters);
        waitFor(() -> indexOf(box.getAdapter(), word) != -1);
        int position = indexOf(box.getAdapter(), word);
        // The listener gets null for both views and the position doubles as the id, so only the
        // position decides which word is opened.
        box.getOnItemClickListener().onItemClick(null, null, position, position);
        waitForResult(word);
    }

    void waitForResult(String word) throws Exception {
        // The wait needs both the case-insensitive match and the word on screen, so it ends only
        // once the page shows the word, not as soon as the fragment records it.
        waitFor(() -> activity.homeFragment.getCurrentWord() != null
                && activity.homeFragment.getCurrentWord().equalsIgnoreCase(word)
                && screen().contains(activity.homeFragment.getCurrentWord()));
    }

    /**
     * Suggestion items print as text with "=" after the word; only the part before the first "="
     * must equal the word exactly, and -1 means the adapter does not hold it yet.
     */
    static int indexOf(ListAdapter adapter, String word) {
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i).toString().split("=")[0].equals(word)) return i;
        return -1;
    }

    /**
     * True only when the favourite icon carries exactly the gold SRC_ATOP filter; no filter or any
     * other filter reads as not starred.
     */
    boolean starred() {
        ImageView star = activity.homeFragment.getView().findViewById(R.id.img_favorite_meaning);
        return new PorterDuffColorFilter(activity.getResources().getColor(R.color.gold), PorterDuff.Mode.SRC_ATOP)
                .equals(star.getColorFilter());
    }

    @Test
    public void typedLettersSuggestWordsAndTheChosenOneShowsItsMeaningAndSections() throws Exception {
        lookUp("Hap", "Happy");
        // synonyms, antonyms and senses come in after the meaning
        waitFor(() -> screen().contains("Glad") && screen().contains("Sad")
                && screen().contains("enjoying or showing joy and pleasure"));
        String screen = screen();
        assertTrue(screen, screen.contains("Happy\n"));
        assertTrue(screen, screen.contains("ਖੁਸ਼"));
        // The result page replaces the home feed, so the MCQ title must be gone.
        assertFalse(screen, screen.contains("MCQ of the Day"));
        // each antonym once, and the speaker shows on the white header
        assertEquals(screen, screen.indexOf("Sad"), screen.lastIndexOf("Sad"));
        ImageView speaker = activity.homeFragment.getView().findViewById(R.id.img_volume_meaning);
        // The speaker icon's default tint must be the header_2 colour.
        assertEquals(activity.getResources().getColor(R.color.header_2), speaker.getImageTintList().getDefaultColor());
    }

    @Test
    public void aSeededVerbShowsItsFormsAndPronunciation() throws Exception {
        lookUp("Beg", "Begin");
        waitFor(() -> screen().contains("Began, Begun"));
        assertTrue(screen(), screen().contains("ਬਿਗਿਨ"));
    }

    @Test
    public void aTypedApostropheBreaksNoSuggestionQuery() throws Exception {
        // Submitting with the IME search action runs the full search, and the caption becoming
        // visible shows it has finished.
        searchBox().setText("Don't");
        searchBox().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        final View caption = activity.homeFragment.getView().findViewById(R.id.caption);
        waitFor(() -> caption.getVisibility() == View.VISIBLE);
        // the database logs each SQL error under its tag
        assertEquals("[]", org.robolectric.shadows.ShadowLog.getLogsForTag("Database").toString());
    }

    @Test
    public void anUnknownWordShowsTheFallbackChips() throws Exception {
        searchBox().setText("qwzx");
        searchBox().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        final View caption = activity.homeFragment.getView().findViewById(R.id.caption);
        waitFor(() -> caption.getVisibility() == View.VISIBLE);
        List<String> chips = new ArrayList<>();
        texts(caption, chips);
        // The caption's chips are read in layout order: the typed text first, then the three
        // action labels; hidden views are skipped by texts.
        assertEquals("[qwzx, Speak, Web Search, Edit to Search]", chips.toString());
    }

    @Test
    public void theStarKeepsTheWordAsFavouriteAcrossARestart() throws Exception {
        lookUp("Bra", "Brave");
        assertFalse(starred());
        activity.homeFragment.getView().findViewById(R.id.img_favorite_meaning).performClick();
        waitFor(this::starred);

        // tearDown closes the database and start builds a new activity, so the star can only come
        // back from the stored favourite.
        tearDown();
        start();
        lookUp("Bra", "Brave");
        waitFor(this::starred);
    }

    @Test
    public void backAndForwardMoveThroughTheLookedUpWords() throws Exception {
        lookUp("Hap", "Happy");
        // the word goes into the history once its whole page is built
        waitFor(() -> HistoryNavigator.getInstance().getSelectedWords().indexOf("Happy") == 0);
        lookUp("Sa", "Sad");
        waitFor(() -> HistoryNavigator.getInstance().getSelectedWords().indexOf("Sad") == 0);
        // Backward must return to the earlier word Happy, and forward must then go back to Sad.
        activity.homeFragment.getView().findViewById(R.id.img_backward).performClick();
        waitForResult("Happy");
        activity.homeFragment.getView().findViewById(R.id.img_forward).performClick();
        waitForResult("Sad");
    }

    @Test
    public void aSectionDraggedToTheTopKeepsItsPlaceOnTheResultPage() throws Exception {
        // With "a34" set, resetAndLoad must show the order list, and the wait requires all four of
        // its rows.
        PrefStore.putBoolean(activity, "a34", true);
        activity.homeFragment.resetAndLoad();
        RecyclerView order = activity.homeFragment.getView().findViewById(R.id.searching_result_order_rv);
        waitFor(() -> order.getAdapter() != null && order.getAdapter().getItemCount() == 4);
        // dropping the synonyms row on the first row
        ((DragAdapter) order.getAdapter()).moveItem(3, 0);
        // The saved order lists section indexes from top to bottom; the moved 3 leads and the
        // others keep their relative order.
        assertEquals("3:0:1:2", PrefStore.getString(activity, "a33", null));

        lookUp("Hap", "Happy");
        waitFor(() -> screen().contains("Synonym") && screen().contains("Antonym"));
        String screen = screen();
        // The reordered sections must make Synonym appear above Antonym on the next result page.
        assertTrue(screen, screen.indexOf("Synonym") < screen.indexOf("Antonym"));
    }

    @Test
    public void tappingAWordOnTheResultPageLooksItUp() throws Exception {
        lookUp("Hap", "Happy");
        waitFor(() -> wordSpan(activity.homeFragment.getView(), "Sad") != null);
        Object[] found = wordSpan(activity.homeFragment.getView(), "Sad");
        ((WordClickSpan) found[1]).onClick((View) found[0]);
        waitForResult("Sad");
    }

    /** The text view and the tappable span of a word shown on the page. */
    static Object[] wordSpan(View view, String word) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (WordClickSpan span : text.getSpans(0, text.length(), WordClickSpan.class))
                if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(word))
                    return new Object[]{view, span};
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Object[] found = wordSpan(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        return null;
    }
}
