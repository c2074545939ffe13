/*
 * Drives one RecyclerView list that shows either home items or the results for a searched word. A
 * search starts LoadEntryTask on a worker thread, which sets currentEntry and posts
 * ApplyEntryRunnable; showSearchResults then clears the list, adds the entry and calls
 * loadNextSection. loadNextSection reads the colon-separated section order in "a33" one slot at a
 * time and starts a loader thread for each enabled section. nextSectionSlot is the only cursor
 * through that order: clearResults resets it to 0, cases 0 to 3 bump it, and loadSynonyms and
 * loadWordForms call loadNextSection themselves when they find nothing. Once the slot passes the
 * end, lookupAndShow stores the word in history and posts a reload. loadHomeItems rebuilds the
 * home list from onCreateView or resetAndLoad.
 */
package app.dictionary.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.facebook.ads.NativeAd;
import com.solrivo.android.main.activity.DBhandlerActivityActivity;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.model.SearchModel;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DisplaySettings;
import com.solrivo.android.main.utility.HistoryNavigator;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.FlowLayout;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import adapter.DragAdapter;
import adapter.HomeListAdapter;
import adapter.SearchResultAdapter;
import listener.AdEventListener;
import ads.AdLoader;
import callback.QuickReturnHost;
import data.Database;
import drag.DragListener;
import app.model.CountedEntry;
import app.model.ExtendedSearchPair;
import app.model.HintedEntry;
import app.model.IndexHolder;
import app.model.OrderItem;
import app.model.QuestionSearchPair;
import app.model.RankedSearchPair;
import app.model.SearchPair;
import app.model.ToggleSearchPair;
import app.model.ValueHolder;
import app.model.WordPair;
import app.scroll.ScrollHideListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DictionaryFragment extends Fragment {
    public static final int NO_TAB = 0;

    Database database;
    /**
     * Holds both the home items and the search results; onCreateView creates it once and
     * clearResults empties it between uses.
     */
    HomeListAdapter adapter;
    RecyclerView list;
    /**
     * The activity's handler. It carries the 10 ms section steps, LoadEntryTask's result and
     * EntryUpdateRunnable back to the main thread.
     */
    Handler handler;
    int highlightColor;
    /**
     * Starts as 6 dp. onCreateView converts it to pixels before rootView is cached, and later
     * calls return the cached view early, so the conversion happens once.
     */
    int columnCount = 6;
    ViewGroup container;
    /**
     * Set in onAttach. onCreateView reads the toolbar from it as the header that
     * ScrollHideListener hides on scroll.
     */
    private QuickReturnHost quickReturnListener;
    LinearLayoutManager layoutManager;
    private View.OnClickListener suggestionClickListener;
    View.OnLongClickListener longClickListener;
    /**
     * Starts as 1 dp and gets the same one-time pixel conversion as columnCount.
     */
    int gridSpan = 1;
    /**
     * The searched entry, or null while the home list is shown. LoadEntryTask writes it from a
     * worker thread, and resetCurrentWord and resetAndLoad set it back to null.
     */
    ExtendedSearchPair currentEntry = null;
    EditText searchBox;
    DisplaySettings settings;
    ScrollHideListener quickReturn;
    FloatingActionButton fab;
    private AdLoader adLoader;
    /**
     * Index into the "a33" order that loadNextSection reads next. Only clearResults resets it to
     * 0.
     */
    int nextSectionSlot = 0;
    /**
     * Section ids from "a33" kept as strings. They are refilled only when loadHomeItems first
     * builds the order list.
     */
    List<String> sortOrder = new ArrayList<>();
    /**
     * Null while "a34" is off. loadHomeItems builds it once when the setting turns on and drops
     * the reference when it turns off.
     */
    RecyclerView orderList;
    DragAdapter orderAdapter;
    /**
     * Negative header height handed to ScrollHideListener. onCreateView sets it to minus the tab
     * strip height plus 4 dp.
     */
    int quickReturnOffset;
    /**
     * Also acts as the created-view check in checkSavedWord, since onCreateView sets it.
     */
    View footer;
    /**
     * The first view that onCreateView inflates. Later onCreateView calls return it unchanged, and
     * onDestroyView detaches it from its old parent so it can be added again.
     */
    View rootView;
    final PointF touchPoint = new PointF();

    public DictionaryFragment() {
        // Created in the constructor so the adapter, the caption words and the
        // SuggestionLookupTask chain all share one listener bound to this fragment.
        suggestionClickListener = new SuggestionClickListener(this);
    }

    /**
     * Loads the next result section in the saved section order.
     */

    final void loadNextSection() {

        // Each call reads the slot at nextSectionSlot, and every case bumps nextSectionSlot before
        // branching. A direct recursive call therefore moves on to the next slot; without the bump
        // the same slot would repeat forever.
        if (getActivity() == null)
            return;

        // Each of these three guards ends the sequence and leaves nextSectionSlot as it was. A
        // fragment that is detached, being removed or without a view therefore starts no more
        // loaders.
        if (isRemoving())
            return;

        if (getView() == null)
            return;

        // The order is a colon-separated list of section ids. With the default "0:1:2:3",
        // nextSectionSlot 0..3 picks ids 0, 1, 2, 3, and nextSectionSlot 4 falls past the end.
        String savedOrder = PrefStore.getString(getActivity(), "a33",
                "0:1:2:3");

        String[] splits = savedOrder.split(":");

        int itemId;

        try {
            // A slot past the end of the array and a non-numeric piece both throw here and land in
            // the catch.
            itemId = Integer.parseInt(splits[nextSectionSlot]);
        } catch (Exception e) {
            // Past the last section: make sure the indexes exist, then store the word.
            if (nextSectionSlot >= 4) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int indices = 0;
                        // Counts the rows of sqlite_master whose type is index. An empty or failed
                        // query leaves indices at 0, which also leads to index creation.
                        Cursor cursor = database.query("SELECT * FROM 'sqlite_master' where type='index'");
                        try {
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    indices = cursor.getCount();
                                }
                            }
                        } catch (Exception e) {
                        } finally {
                            if (cursor != null)
                                cursor.close();
                        }
                        // Fewer than 12 indexes triggers Util.createLookupIndexes before the word is
                        // stored.
                        if (indices < 12)
                            Util.createLookupIndexes(database);
                        try {
                            // Runs on this worker thread. lookupAndShow itself posts the list
                            // reload to the main thread.
                            lookupAndShow(DictionaryFragment.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }
            // Every catch path returns here. When the slot is below 4 nothing is stored and the
            // sequence simply ends; for example, with the order "0:1", slot 2 fails and stops
            // here.
            return;
        }

        switch (itemId) {

            case 0:
                nextSectionSlot++;
                // The translation loader needs a current entry. With translations off or no entry,
                // the recursive call below moves straight on to the bumped slot.
                if (currentEntry != null && settings.showTranslations) {
                    new Thread(new ResultLoaderTask(DictionaryFragment.this))
                            .start();
                } else {
                    loadNextSection();
                }
                break;

            case 1:
                // itemId is reused to hold the bumped slot; for example, slot 1 makes it 2. The
                // itemId == 0 test below reads this value, not the section id.
                itemId = ++nextSectionSlot;
                if (settings.showAntonyms && currentEntry != null) {
                    new Thread(new AntonymLoader(DictionaryFragment.this))
                            .start();
                } else if (itemId == 0) {
                    loadNextSection();
                } else {
                    // When antonyms are off or there is no entry, the sequence continues through
                    // NextSectionRunnable posted 10 ms later instead of recursing.
                    handler.postDelayed(
                            new NextSectionRunnable(DictionaryFragment.this), 10);
                }
                break;

            case 2:
                nextSectionSlot++;

                // Definitions are loaded only when there is a non-empty source text. In that case
                // the method returns after starting the thread; otherwise it falls through to the
                // recursive call.
                if (settings.showDefinitions) {
                    if (currentEntry != null
                            && currentEntry.getSourceText() != null
                            && !currentEntry.getSourceText().isEmpty()) {
                        new Thread(new LoadWordRunnable(DictionaryFragment.this))
                                .start();
                        return;
                    }
                }

                loadNextSection();

                break;

            case 3:

                nextSectionSlot++;
                // Uses the same source-text condition as case 2, combined with showSynonyms.
                if (settings.showSynonyms && currentEntry != null
                        && currentEntry.getSourceText() != null
                        && !currentEntry.getSourceText().isEmpty())
                    new Thread(new SynonymLoader(DictionaryFragment.this))
                            .start();
                else
                    loadNextSection();

                // Runs after the synonym thread has started, or after the recursive call returns.
                // The loading state is therefore cleared when section id 3 is reached, not when
                // the synonyms arrive. The cast fails on any other host activity, and that
                // exception is logged.
                try {

                    ((DBhandlerActivityActivity) getActivity())
                            .setLoadingState(1, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Ads are requested once per pass through section id 3, after the result sections
                // have been started.
                loadAd();

                break;

            // An id outside 0 to 3, such as a 5 saved in "a33", breaks out without bumping
            // nextSectionSlot, so the sequence stops at that slot.
            default:
                break;
        }
    }

    /**
     * Looks up on a new thread whether the word is a favorite, copies the flag into currentEntry
     * and redraws the star through updateFavoriteState. It returns without doing anything until
     * onCreateView has set footer and database.
     */
    private void checkSavedWord(final String word) {
        if (footer == null)
            return;
        if (database == null)
            return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean state = Util.isFavoriteWord(word, database);
                if (currentEntry != null) {
                    currentEntry.setFavorite(state);
                }
                updateFavoriteState(state);
            }
        }).start();
    }

    /**
     * Uses entry and seed to render caption and search results.
     */

    final void showSearchResults(ExtendedSearchPair entry, String seed) {

        // Resets nextSectionSlot to 0, so a new result always restarts the section sequence from the
        // first slot.
        clearResults();

        // An entry with neither bottom nor source text counts as not found. The caption is built
        // only when a seed is given, so reshowCurrentEntry, which passes a null seed, just leaves
        // the list cleared.
        if (entry == null
                || (entry.getBottomText() == null && entry.getSourceText() == null)) {

            if (seed != null) {
                String query = Util.normalizeQuery(seed);

                if (getActivity() == null)
                    return;

                FlowLayout flow = new FlowLayout(getActivity());

                // Splits on single spaces. Each word of the normalized query becomes a tappable
                // view using suggestionClickListener, so tapping a word searches for it.
                Util.addWordViews(query.split(" "), flow, suggestionClickListener,
                        longClickListener, settings, getActivity(),
                        false);

                // clearResults hid the container, so it is shown again here and emptied before the
                // new caption rows are added.
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(flow);

                ViewGroup speakRow = new FlowLayout(getActivity());

                TextView speak = Util.createTextView(
                        getActivity(), "Speak", settings.searchItemMoreOrLess,
                        Util.getTextColorForTheme(getContext()));
                // The action listeners read the query from the view tag rather than from the label
                // text, so each button below is tagged the same way.
                speak.setTag(query);
                speakRow.addView(speak);
                container.addView(speakRow);

                speak.setOnClickListener(new SpeakClickListener(this));

                FlowLayout search = new FlowLayout(getActivity());

                TextView searchButton = Util.createTextView(getActivity(), "Web Search",
                        settings.searchItemMoreOrLess, Util.getTextColorForTheme(getContext()));
                searchButton.setTag(query);
                search.addView(searchButton);

                searchButton.setOnClickListener(new WebSearchClickListener(this));

                container.addView(search);

                ViewGroup editParent = new FlowLayout(getActivity());

                TextView edit = Util
                        .createTextView(getActivity(), "Edit to Search", settings.searchItemMoreOrLess,
                                Util.getTextColorForTheme(getContext()));

                edit.setTag(query);
                editParent.addView(edit);

                container.addView(editParent);

                edit.setOnClickListener(new EditSearchClickListener(this));

                // The sentence action is offered only for queries with more than one word; for
                // example, "good day" gets it and "good" does not.
                if (query.contains(" ")) {

                    ViewGroup translateParent = new FlowLayout(getActivity());
                    TextView translate = Util.createTextView(
                            getActivity(), "Translate Sentence",
                            settings.searchItemMoreOrLess,
                            Util.getTextColorForTheme(getContext()));

                    translate.setTag(query);
                    translateParent.addView(translate);
                    container.addView(translateParent);

                    translate.setOnClickListener(new TranslateClickListener(this));

                }

                // CaptionLoader runs after all caption rows exist on the main thread.
                new Thread(new CaptionLoader(this)).start();
            }

            return;
        }

        // Depends on currentEntry, not on the entry argument, together with "a9" (default true).
        // Any exception, such as one from a missing activity, is logged.
        if (currentEntry != null) {
            try {
                if (PrefStore.getBoolean(getActivity(),
                        "a9", true))
                    new Thread(new CrossAppMeaningLoader(DictionaryFragment.this))
                            .start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The entry is added first, so every section that the sequence loads is placed after it.
        adapter.addExtendedItem(entry);
        loadNextSection();

    }

    /**
     * Loads synonyms of entry from database
     */

    static void loadSynonyms(DictionaryFragment fragment) {
        // An empty result or any exception still calls loadNextSection, so the later sections are
        // not blocked.
        if (!fragment.isRemoving()) {

            // Runs on a worker thread, so loadNextSection on the empty and failing paths is also
            // called off the main thread.
            try {

                Database database = fragment.database;
                List<String> words = Util.getSynonyms(
                        database, fragment.currentEntry.getSourceText());
                boolean textSize = fragment.settings.listWithMeanings;
                boolean textColor = fragment.settings.listOnOneLine;
                List<IndexHolder> items = Util.buildResultList(
                        database, words, 3, "Synonym",
                        19, textSize, textColor);

                // A null or empty list continues the sequence directly. A non-empty one is shown
                // by SynonymListRunnable on the main thread.
                if (items == null || items.size() == 0) {
                    fragment.loadNextSection();
                } else
                    fragment.getActivity().runOnUiThread(
                            new SynonymListRunnable(fragment, items));
            } catch (Exception e) {
                e.printStackTrace();
                fragment.loadNextSection();
            }

        }
    }

    /**
     * Runs when the ad loader reports a loaded ad. If the list already holds a native-ad item, the
     * ad goes into that item. Otherwise it is inserted at the section count in basic English mode,
     * or appended at the end in any other mode. A NativeAd is refreshed as type 22 and any other
     * object as type 21.
     */
    static void refreshAd(DictionaryFragment fragment) {
        boolean adShown = false;
        if (fragment.adapter == null)
            return;

        if (fragment.getActivity() == null)
            return;

        if (fragment.adLoader == null)
            return;

        // An existing native-ad item is reused, so a reload replaces the ad in place instead of
        // adding a second row.
        IndexHolder item = fragment.adapter
                .findNativeAdItem();

        Object ad = fragment.adLoader.getAd();

        if (item != null) {

            ValueHolder holder = (ValueHolder) item;
            if (ad != null) {
                holder.setValue(ad);
                int adType;

                adShown = true;
                if (ad instanceof NativeAd) {
                    adType = 22;
                } else {

                    adType = 21;
                }

                fragment.adapter
                        .refreshItemType(adType);
            }

        }

        if (!adShown) {

            if (fragment.isBasicEnglishMode()) {

                // In basic English mode the ad is inserted at the index the adapter reports as its
                // section count. A value of -1 skips the insert.
                int headerIndex = fragment.adapter
                        .getSectionCount();

                if (headerIndex != -1) {
                    Object loadedAd = fragment.adLoader.getAd();
                    if (loadedAd != null) {
                        ValueHolder holder;
                        int adType;
                        if (loadedAd instanceof NativeAd) {
                            adType = 22;
                        } else {
                            adType = 21;
                        }

                        // The inserted holder gets type 1009 for a NativeAd and 21 otherwise. The
                        // refresh below still uses 22 or 21.
                        if (adType == 22)
                            holder = new ValueHolder(1009, loadedAd);
                        else
                            holder = new ValueHolder(21, loadedAd);

                        fragment.adapter
                                .insertItem(holder, headerIndex);
                        fragment.adapter
                                .refreshItemType(adType);
                    }
                }
            } else {
                Object loadedAd = fragment.adLoader.getAd();
                ValueHolder holder;
                int adType;
                if (loadedAd instanceof NativeAd) {
                    adType = 22;
                } else {
                    adType = 21;
                }

                holder = new ValueHolder(adType,
                        loadedAd);

                // Outside basic English mode the ad is appended after every existing item.
                fragment.adapter.appendItem(holder);

                fragment.adapter
                        .refreshItemType(adType);

            }
        }

    }

    /**
     * Stores the current word and refreshes the list when that succeeds.
     */

    static void lookupAndShow(DictionaryFragment fragment) {
        // Called from the worker thread that loadNextSection starts once the slot passes the end
        // of the order.
        if (fragment.currentEntry == null) {
            return;
        }

        String word = fragment.getCurrentWord();

        if (word == null)
            return;

        // Starts another favorite check for the word through checkSavedWord before the history
        // write.
        fragment.reloadCurrentWord();

        // Stores the word together with the entry's upper text. The returned count is only tested
        // against -1 below.
        int resultCount = Util.saveHistoryWord(word, fragment.currentEntry.getUpperText(), fragment.database,
                fragment.getActivity());

        // The cast requires the host to be DictionaryActivity, whose maxSuggestions value is
        // passed on to the history.
        if (fragment.getView() != null)
            HistoryNavigator.getInstance().updateHistory(word,
                    ((DictionaryActivity) fragment.getActivity()).maxSuggestions);

        // A result of -1 from saveHistoryWord, or a detached fragment, means no reload is posted.
        if (resultCount == -1 || fragment.getActivity() == null)
            return;

        // DictionaryReloadTask runs on the main thread after the history write has finished.
        fragment.getActivity()
                .runOnUiThread(new DictionaryReloadTask(fragment));
    }

    /**
     * Loads the word's senses grouped by part of speech.
     */

    @SuppressWarnings({"rawtypes", "unchecked"})
    static void loadWordForms(DictionaryFragment fragment, String word) {

        if (fragment.isRemoving()) {
            return;
        }

        if (word == null) {
            return;
        }

        // Column 0 holds a part-of-speech tag and column 1 holds the sense text. A null cursor
        // moves straight on to the next section.
        Cursor cursor = Util.queryGlossCursor(word, fragment.database);

        if (cursor == null) {
            fragment.loadNextSection();
            return;
        }

        // Index 0 is Verb, 1 is Noun, 2 is Adjective and 3 is Adverb. The tag tests below write
        // into these indexes.
        List<SearchModel>[] forms = Util.createSearchResultLists(new String[]{
                "Verb", "Noun", "Adjective", "Adverb"}, word);

        ArrayList items = new ArrayList<>();

        if (cursor.moveToFirst()) {

            // Each part of speech numbers its senses from 1 on its own. For example, two noun
            // senses and one verb sense get noun ranks 1 and 2 and verb rank 1.
            short verbRank = 1;
            short nounRank = 1;
            short adjectiveRank = 1;
            short adverbRank = 1;

            // Added before any sense, so items begins with this toggle even if every list is later
            // left out.
            items.add(new ToggleSearchPair(1, "English"));
            do {

                // Only the first character counts. 'v', 'n' and 'r' pick verb, noun and adverb;
                // every other tag goes to the adjective list at index 2.
                char tag = cursor.getString(0).charAt(0);
                String senseText = cursor.getString(1);
                String more = null;

                // The first double quote splits the gloss from its example. For example, a sense
                // `swift, quick "a quick run"` keeps `swift, quick ` and, with showExamples on,
                // puts `"a quick run"` into more.
                int exampleStart = senseText.indexOf("\"");
                if (exampleStart != -1) {
                    if (fragment.settings.showExamples) {
                        more = senseText.substring(exampleStart);
                        senseText = senseText.substring(0, exampleStart);
                    } else
                        senseText = senseText.substring(0, exampleStart);
                }

                if (tag == 'v') {
                    // Every comma gets a following space and the text is lowercased; for example,
                    // "Big,Large" becomes "big, large".
                    forms[0].add(new RankedSearchPair(
                            15, more, senseText
                            .replace(",", ", ").toLowerCase(), verbRank));
                    verbRank++;
                } else if (tag == 'n') {
                    forms[1].add(new RankedSearchPair(
                            16,
                            more, senseText.replace(",", ", ")
                            .toLowerCase(), nounRank));
                    nounRank++;
                } else if (tag == 'r') {
                    forms[3].add(new RankedSearchPair(
                            18,
                            more, senseText.replace(",", ", ")
                            .toLowerCase(), adverbRank));
                    adverbRank++;

                } else {
                    forms[2].add(new RankedSearchPair(
                            17,
                            more, senseText.replace(",", ", ")
                            .toLowerCase(), adjectiveRank));
                    adjectiveRank++;
                }

            } while (cursor.moveToNext());

            // The cursor is closed on both branches. An empty result moves on to the next section
            // instead of posting a list.
            cursor.close();

        } else {
            cursor.close();
            fragment.loadNextSection();
            return;
        }

        for (int i = 0; i < forms.length; i++) {
            // A list is added only when it holds at least two elements, whatever
            // createSearchResultLists put into it.
            if (forms[i] != null && forms[i].size() > 1) {
                items.addAll(forms[i]);
            }
        }

        try {
            // ListUpdateRunnable shows the items on the main thread. A detached fragment makes
            // getActivity() null here, and the resulting exception is logged.
            fragment.getActivity().runOnUiThread(
                    new ListUpdateRunnable(fragment, items));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * At slot 0 the sequence restarts directly; otherwise it continues through NextSectionRunnable
     * posted 10 ms later.
     */
    static void scheduleNextSection(DictionaryFragment fragment) {
        if (fragment.nextSectionSlot == 0)
            fragment.loadNextSection();
        else
            fragment.handler.postDelayed(
                    new NextSectionRunnable(fragment), 10);
    }

    /**
     * Updates favorite icon state of current word item.
     */

    final void updateFavoriteState(final boolean updatedState) {

        // Marks the first type 1001 item on the calling thread, which is a worker thread when
        // checkSavedWord calls this method. Only the redraw below is moved to the main thread.
        HomeListAdapter adapter = this.adapter;
        int itemIndex = adapter
                .indexOfType(1001);
        if (itemIndex != -1) {
            IndexHolder item = adapter.getItem(itemIndex);

            if (item != null) {
                try {
                    ((ExtendedSearchPair) item)
                            .setFavorite(updatedState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (getActivity() == null)
            return;
        // Both type 1001 and type 0 items are refreshed with the same one-element payload list
        // holding 1.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (DictionaryFragment.this.adapter != null) {
                    try {
                        List<Integer> indices = new ArrayList<>();
                        indices.add(1);

                        DictionaryFragment.this.adapter
                                .refreshItemTypeWithIndices(
                                        1001,
                                        indices);
                        DictionaryFragment.this.adapter
                                .refreshItemTypeWithIndices(
                                        0,
                                        indices);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * Clears adapter for new results.
     */

    private void clearResults() {
        // Each new result restarts the section order from slot 0 and brings the header back into
        // view.
        nextSectionSlot = 0;
        if (quickReturn != null)
            quickReturn.setHeaderTranslationY(0);

        // The caption holds only not-found content, so it is hidden until showSearchResults fills
        // it again.
        container.setVisibility(View.GONE);
        if (orderList != null)
            orderList.setVisibility(View.VISIBLE);

        if (adapter != null)
            try {
                adapter.clearItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Creates the ad loader on first use, reloads it afterwards.
     */

    private void loadAd() {
        if (getActivity() == null)
            return;

        // Ads load only in the free version and when canShowAd allows kind 1. In every other case
        // the method leaves adLoader untouched.
        if (!Util.isFreeVersion(getActivity()))
            return;
        if (!Util.canShowAd(getActivity(), 1))
            return;

        // The loader is built once, and later calls only reload it. Each loaded ad reaches the
        // list through refreshAd.
        if (adLoader == null) {

            String adId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

            adLoader = new AdLoader(getActivity(), adId,
                    new AdEventListener() {

                        @Override
                        public void onAdLoaded(int status,
                                               Object obj) {

                            refreshAd(DictionaryFragment.this);

                        }

                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdFailed(int status,
                                               int data) {

                        }
                    });
        } else
            adLoader.reload();

    }

    /**
     * Setting either "a40" or "a42" hides the item; otherwise the caller's flag decides.
     * loadHomeItems and refreshPremiumItem pass isFreeVersion.
     */
    private boolean shouldShowAds(boolean premium) {
        if (PrefStore.getBoolean(getActivity(),
                "a40", false))
            return false;

        if (PrefStore.getBoolean(getActivity(),
                "a42", false))
            return false;

        return premium;
    }

    /**
     * Refresh status of items with specified type.
     */

    public void notifyItems(int type, List<Integer> indices) {
        HomeListAdapter adapter = this.adapter;

        if (adapter == null)
            return;

        adapter.refreshItemTypeWithIndices(type, indices);

    }

    /**
     * In basic English mode the saved "k44" word and "k45" meaning are toggled; otherwise the
     * current word and its subtitle are. The method stops only when both values are null, and the
     * favorite write runs on its own thread.
     */
    public void toggleCurrentFavorite() {
        if (getActivity() == null)
            return;

        if (database == null)
            return;

        String text;
        String display;

        if (isBasicEnglishMode()) {
            text = PrefStore.getString(getActivity(), "k44",
                    null);
            display = PrefStore.getString(getActivity(), "k45",
                    null);
        } else {
            text = getCurrentWord();
            display = getCurrentSubtitle();
        }

        if (text == null && display == null)
            return;

        // FavoriteToggleTask receives the text and display values exactly as chosen above.
        new Thread(new FavoriteToggleTask(this, text, display))
                .start();
    }

    public void reloadItems() {
        adapter.checkMcqAnswer();
    }

    /**
     * Drops the current entry and puts back the saved word of the day ("k44" word, "k45" meaning).
     */
    public void resetCurrentWord() {
        if (rootView == null)
            return;

        if (getActivity() == null)
            return;

        currentEntry = null;

        // The adapter gets the saved word of the day back, and checkSavedWord then re-reads its
        // favorite flag.
        adapter.updateWordOfDay(PrefStore.getString(getActivity(), "k44",
                null), PrefStore.getString(getActivity(), "k45", null));

        checkSavedWord(PrefStore.getString(getActivity(), "k44",
                null));

    }

    /**
     * Removes the remove-ads item whenever shouldShowAds says no. Any exception, such as one from
     * a missing adapter, is ignored.
     */
    public void refreshPremiumItem() {
        try {
            boolean premium = Util.isFreeVersion(getActivity());
            if (!shouldShowAds(premium))
                adapter.removeRemoveAdsItem();
        } catch (Exception e) {
        }
    }

    public void updateFabIcon() {
        try {
            // "k77" selects the search icon when true and the add icon otherwise; this method does
            // nothing while fab is null.
            boolean searching = PrefStore
                    .getBoolean(getActivity(), "k77", false);

            if (fab != null) {
                if (searching)
                    fab.setImageResource(R.drawable.ic_search_white_24dp);
                else
                    fab.setImageResource(R.drawable.ic_add_white_24dp);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Needs a database, an attached activity and a created view. The exact flag comes from
     * containsLetters on the word.
     */
    public void searchWord(String word) {
        if (database == null)
            return;

        if (getActivity() == null)
            return;

        if (rootView == null)
            return;

        startSearch(word,
                Util.containsLetters(word, getActivity()));
    }

    public void startSearch(String word,
                            boolean exact) {

        // Null, empty and blank words start no thread.
        if (word == null || word.trim().isEmpty())
            return;

        // LoadEntryTask sets currentEntry on this thread and posts ApplyEntryRunnable to the
        // handler, which then renders the entry.
        Thread entryLoader = new Thread(new LoadEntryTask(this, word,
                exact));

        entryLoader.setPriority(Thread.MAX_PRIORITY);
        entryLoader.start();
    }

    public void applyPendingSearch() {
        // The word at the history position is always searched as exact; the back/forward arrows
        // are refreshed only when getView() is non-null.
        if (HistoryNavigator.getInstance().hasPosition()) {

            startSearch(HistoryNavigator.getInstance().getCurrentWord(), true);
        }

        if (getView() != null)
            HistoryNavigator.getInstance().updateNavigationViews();
    }

    public void reloadCurrentWord() {
        if (database == null)
            return;

        if (getActivity() == null)
            return;

        String word = getCurrentWord();

        // With no current word, the saved "k44" word is used instead. If that is also blank, no
        // favorite check starts.
        if (word == null || word.trim()
                .isEmpty()) {
            word = PrefStore.getString(getActivity(), "k44", null);
        }

        if (word != null && !word.trim()
                .isEmpty()) {

            checkSavedWord(word);
        }

    }

    public void enableSelection() {
        adapter.reloadMcq(true);
    }

    public void updateDictionaryItem(WordPair wordPair) {
        if (adapter == null)
            return;

        // Writes the English text into the upper text and the meaning into the bottom text of the
        // first type 1001 item, then redraws that type.
        SearchPair item = (SearchPair) adapter
                .findItemByType(1001);

        if (item == null)
            return;

        item.setUpperText(wordPair.getEnglish());
        item.setBottomText(wordPair.getMeaning());

        adapter
                .refreshItemType(1001);
    }

    /**
     * Re-renders only when the view exists and currentEntry has non-empty source text.
     * refreshEntryOnStart and refreshEntryOnRetry apply the same checks before calling
     * reshowCurrentEntry.
     */
    public void refreshEntryOnResume() {
        if (getView() == null)
            return;
        if (currentEntry == null)
            return;

        if (currentEntry.getSourceText() == null
                || currentEntry.getSourceText().isEmpty())
            return;

        reshowCurrentEntry();
    }

    public void refreshEntryOnStart() {
        if (getView() == null)
            return;

        if (currentEntry == null)
            return;

        if (currentEntry.getSourceText() == null
                || currentEntry.getSourceText().isEmpty())
            return;

        reshowCurrentEntry();
    }

    public void refreshEntryOnRetry() {
        if (getView() == null)
            return;

        if (currentEntry == null)
            return;

        if (currentEntry.getSourceText() == null
                || currentEntry.getSourceText().isEmpty())
            return;

        reshowCurrentEntry();
    }

    public void setSearchToggle(int state) {
        // Marks the type 1003 item and redraws its star; a state of 1 sets the favorite flag.
        int itemIndex = adapter
                .indexOfType(1003);

        SearchPair item = (SearchPair) adapter
                .getItem(itemIndex);

        if (item == null)
            return;

        ((ExtendedSearchPair) item)
                .setFavorite(state == 1);
        List<Integer> indices = new ArrayList<>();
        indices.add(1);
        // The adapter position is one past the items index, the same offset that
        // onBasicEnglishToggleClick uses when it scrolls.
        adapter.notifyItemChanged(itemIndex + 1, indices);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement QuickReturnHost. Any other host aborts the attach with
        // ClassCastException, because onCreateView needs its toolbar.
        if (context instanceof QuickReturnHost) {
            quickReturnListener = (QuickReturnHost) context;
        } else {
            throw new ClassCastException(
                    "Parent container must implement the QuickReturnInterface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container, Bundle savedInstanceState) {

        ((DictionaryActivity) getActivity()).homeFragment = this;

        // The host registration above runs on every call. The cached view is then returned, so the
        // list, adapter and scroll listeners are never built twice.
        if (rootView != null) {
            return rootView;
        }

        columnCount = Util.dpToPx(getResources(), columnCount);
        gridSpan = Util.dpToPx(getResources(), gridSpan);

        View view = inflater.inflate(R.layout.fragment_home,
                container, false);

        rootView = view;

        // Database, search box, handler, long-click listener and settings all come from the host,
        // so the host must be DictionaryActivity.
        database = ((DictionaryActivity) getActivity()).getDatabase();
        searchBox = ((DictionaryActivity) getActivity())
                .getSearchBox();

        handler = ((DictionaryActivity) getActivity()).getHandler();

        longClickListener = ((DictionaryActivity) getActivity())
                .getLongClickListener();

        footer = view
                .findViewById((R.id.quick_return_footer));

        ImageView greIcon = footer
                .findViewById(R.id.icon_2);

        Util.setImageResourceCompat(getContext(), greIcon, R.drawable.gre);
        TextView greText = footer
                .findViewById(R.id.text_2);
        greText.setText("GRE");

        ImageView customIcon = footer
                .findViewById(R.id.icon_3);

        Util.setImageResourceCompat(getContext(), customIcon, R.drawable.custom_search);
        TextView customText = footer
                .findViewById(R.id.text_3);

        customText.setText("Custom");

        Util.applyTextSize(getActivity(), (TextView) footer
                        .findViewById(R.id.text_1), greText,
                customText);

        this.container = view
                .findViewById(R.id.caption);

        // For example, a 96 px strip height at density 3 gives -96 + 12 = -84.
        quickReturnOffset = -getResources().getDimensionPixelSize(
                R.dimen.bottom_title_and_tab_strip_height)
                + Util
                .dpToPx(getResources(), 4);

        int footerHeight = getResources().getDimensionPixelSize(
                R.dimen.bottom_title_and_tab_strip_height);
        footer.setEnabled(false);

        settings = ((DictionaryActivity) getActivity())
                .getSettings();

        highlightColor = getResources().getColor(
                R.color.green_lime);

        // The list and adapter are created only once, so items that survive in the adapter are
        // kept across view creations.
        if (list == null) {

            list = rootView
                    .findViewById(R.id.rv_basic_verb);

            adapter = new HomeListAdapter(
                    getActivity(), highlightColor, settings, handler);
            layoutManager = new WrapContentLinearLayoutManager(
                    getActivity());

            adapter.setClickListener(suggestionClickListener);
            adapter.setLongClickListener(longClickListener);

            list.setLayoutManager(layoutManager);
            list.setAdapter(adapter);
        }

        // Only the lite version gets the floating button. It starts hidden, and
        // DelayedSetupRunnable is posted on the main looper 300 ms later.
        if (Util.isLiteVersion(getActivity())) {
            fab = rootView
                    .findViewById(R.id.fab);
            fab.hide(false);
            updateFabIcon();
            new Handler(Looper.getMainLooper())
                    .postDelayed(new DelayedSetupRunnable(this), 300);

            fab.setOnClickListener(new FabClickListener(this));
            fab.setOnLongClickListener(new FabLongClickListener(this));
        }

        // A pending intent is handled by the activity instead of loading the home list, since that
        // intent usually leads to its own search.
        if (((DictionaryActivity) getActivity()).hasPendingIntent) {
            ((DictionaryActivity) getActivity())
                    .handlePendingIntent();
        } else {
            loadHomeItems();
        }

        new Thread(new StartupLoader(this)).start();

        ScrollHideListener.Builder config = new ScrollHideListener.Builder(5);

        View toolbar = quickReturnListener.getToolbar();

        config.setHeader(toolbar);
        // The header height is the negative quickReturnOffset, while the footer uses the positive
        // strip height.
        config.setHeaderHeight(quickReturnOffset);
        config.setFooter(footer);
        config.setFooterHeight(footerHeight);
        config.setHideEnabled(true);

        quickReturn = config.build();
        quickReturn
                .addScrollListener(new ScrollVisibilityListener(this));

        // Scrolling the result list drives the header and footer through quickReturn.
        list.addOnScrollListener(quickReturn);

        return rootView;
    }

    @Override
    public void onViewCreated(final View view,
                   Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) {
            return;
        }

        // The cached rootView still sits in the old container. Removing it here lets the next
        // onCreateView return it into a new container, because Android throws when a view that
        // already has a parent is added again.
        ViewParent parent = rootView.getParent();
        if (parent == null) {
            return;
        }

        try {
            ((ViewGroup) parent)
                    .removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (fab != null) {
            // Brings back the button and footer that scrolling may have hidden while the fragment
            // was away.
            fab.show(false);
        }

        if (quickReturn != null) {
            quickReturn.setFooterTranslationY(0);
        }

    }

    public void reshowCurrentEntry() {

        if (list != null) {
            // Setting the adapter to null and back makes the list rebind every item.
            list.setAdapter(null);
            list.setAdapter(adapter);
        }

        if (currentEntry == null)
            return;

        // The target text is cleared and the seed is null, so showSearchResults rebuilds only from
        // the entry's own texts.
        currentEntry.setTargetText(null);

        showSearchResults(currentEntry, null);

    }

    public void refreshWord(final String word, boolean viaInstant) {
        if (rootView == null)
            return;

        // viaInstant starts a fresh search. Otherwise the favorite flag is re-read only when the
        // word matches the current word, ignoring case.
        if (viaInstant) {
            startSearch(word, Util.containsLetters(word, getActivity()));
        } else {
            if (getCurrentWord() != null
                    && getCurrentWord().equalsIgnoreCase(word))
                checkSavedWord(word);
        }
    }

    public void refreshWordState(String word, boolean state) {
        try {

            // The entry flag follows on a case-insensitive current-word match. The icon is redrawn
            // only for the basic English word of the day or the current word, and any exception is
            // logged.
            if (currentEntry != null
                    && word.equalsIgnoreCase(getCurrentWord()))
                currentEntry.setFavorite(state);

            boolean basicState = false;

            if (isBasicEnglishMode())
                basicState = word.equalsIgnoreCase(PrefStore.getString(
                        getActivity(), "k44", null));

            // When getCurrentWord() returns null and there is no basic-mode match, this call
            // throws, and the catch below logs it.
            if (!basicState
                    && !getCurrentWord().equalsIgnoreCase(word))
                basicState = false;
            else
                basicState = true;

            if (basicState)
                updateFavoriteState(state);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void pauseAd() {
        if (adLoader == null)
            return;

        adLoader.pause();

    }

    /**
     * Returns subtitle of current word.
     *
     * @return subtitle
     */
    public String getCurrentSubtitle() {
        if (currentEntry == null)
            return null;

        return currentEntry.getUpperText();
    }

    public void onBasicEnglishToggleClick(View view) {
        if (quickReturn != null)
            quickReturn.setHeaderTranslationY(0);

        // The tag must be the Integer items index of the group; its adapter position is one more.
        int position = (Integer) view.getTag();
        adapter.collapseGroupAt(position);
        list.getLayoutManager().smoothScrollToPosition(list, null, position + 1);
    }

    /**
     * Forwards an option click to the adapter.
     */

    public void onOptionClick(View view) {
        adapter.onOptionClicked(view);
    }

    /**
     * Returns current word.
     *
     * @return word
     */
    public String getCurrentWord() {
        if (currentEntry == null)
            return null;

        // When both texts are set, the bottom text is used.
        if (currentEntry.getBottomText() != null)
            return currentEntry.getBottomText();
        else
            return currentEntry.getSourceText();
    }

    /**
     * Returns -1 when there is no adapter or no item at the given position; otherwise it returns
     * the item's index.
     */
    public int getItemWordId(int position) {
        HomeListAdapter adapter = this.adapter;

        if (adapter == null)
            return -1;

        IndexHolder item = adapter.getItem(position);
        if (item == null)
            return -1;

        return item.getIndex();
    }

    public CountedEntry getCurrentCard() {
        return Util.loadCurrentQuote(getActivity(), database);
    }

    public String getItemText(int position) {
        return ((SearchPair) adapter.getItem(position))
                .getBottomText();
    }

    /**
     * Rebuilds the home list in a fixed order after clearResults: greeting, word of the day,
     * scanning or floating-icon prompt, card, quiz, course, daily word, then the ads offer. Items
     * whose saved values are missing are loaded on worker threads and appended on the main thread
     * later. They therefore land after everything appended in this pass.
     */
    public void loadHomeItems() {
        if (database == null)
            return;

        if (getActivity() == null)
            return;

        clearResults();

        if (getActivity() == null)
            return;

        boolean premium = false;
        try {
            // "premium" holds the result of isFreeVersion. If that call throws, it stays false, so
            // neither the course item nor the ads offer is added.
            premium = Util.isFreeVersion(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "b26" defaults to true. A blank greeting is skipped, and a non-blank one is inserted at
        // index 0, ahead of everything appended below.
        if (PrefStore.getBoolean(getActivity(),
                "b26", true)) {
            String banner = Util.getGreeting(getActivity());
            if (!Util.isBlank(banner)) {
                SearchPair item = new SearchPair(
                        1005, banner);
                adapter.insertItem(item,
                        0);
            }
        }

        // With "k44" saved, the word of the day is appended at once. Otherwise getSavedWordPair
        // runs on a worker thread and the item follows later, for example after the quiz item.
        if (PrefStore.getBoolean(getActivity(),
                "k82", AppConstants.showWordOfDay)) {
            FragmentActivity context = getActivity();
            WordPair saved = null;

            String english = PrefStore.getString(context, "k44", null);

            if (english != null) {
                String meaning = PrefStore.getString(context, "k45", null);
                saved = new WordPair(english, meaning);
            }

            if (saved != null) {

                SearchPair item = new ExtendedSearchPair(
                        1001, saved.getEnglish(), saved.getMeaning());

                adapter.appendItem(item);
                checkSavedWord(saved.getEnglish());
            } else {

                Runnable wordTask = new Runnable() {
                    @Override
                    public void run() {
                        final WordPair wordPair = Util.getSavedWordPair(getActivity(), database);

                        if (getActivity() == null)
                            return;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (wordPair == null)
                                    return;

                                SearchPair item = new ExtendedSearchPair(
                                        1001,
                                        wordPair.getEnglish(), wordPair.getMeaning());
                                adapter
                                        .appendItem(item);
                                adapter
                                        .refreshItemType(item.getIndex());

                                checkSavedWord(wordPair.getEnglish());
                            }
                        });

                    }
                };

                new Thread(wordTask).start();
            }

        }

        // API level 29 and above shows the type 1006 floating-icon prompt until "k108" is set.
        // Older versions show the type 1000 scanning prompt until "k67" is set.
        if (Build.VERSION.SDK_INT > 28) {

            if (!PrefStore.getBoolean(getActivity(), "k108", false)) {
                String tText = getString(R.string.show_floating_icon);

                SearchPair item = new SearchPair(
                        1006, tText);
                adapter.appendItem(item);
            }

        } else {
            if (!PrefStore.getBoolean(getActivity(), "k67", false)) {
                IndexHolder item = new SearchPair(
                        1000,
                        "Enable Instant Scanning");
                adapter.appendItem(item);
            }
        }

        if (PrefStore.getBoolean(getActivity(), "k83",
                AppConstants.showCard)) {

            FragmentActivity context = getActivity();
            CountedEntry saved = null;

            // The saved card is read from "b2" text, "b1" index (default 1), "b3" translation and
            // "k80" count. Its star is on only when the count equals 1.
            String text = PrefStore.getString(context, "b2", null);

            if (text != null) {
                saved = new CountedEntry();
                saved.setIndex(PrefStore.getInt(context, "b1",
                        1));
                saved.setFirst(text);
                String translation = PrefStore.getString(context, "b3", null);
                saved.setSecond(translation);
                saved.setCount(PrefStore.getInt(context, "k80", 0));
            }

            if (saved != null) {
                String title = saved.getFirst();
                String subtitle = saved.getSecond();
                SearchPair item = new ExtendedSearchPair(
                        1003, title,
                        subtitle);
                ((ExtendedSearchPair) item)
                        .setFavorite(saved.getCount() == 1);
                adapter.appendItem(item);
            } else {

                // Without a saved "b2" text, the card is loaded from the database on a worker
                // thread and uses the same count-equals-1 rule for its star.
                Runnable quoteTask = new Runnable() {
                    @Override
                    public void run() {
                        final CountedEntry card = Util.loadCurrentQuote(getActivity(),
                                database);

                        if (getActivity() == null)
                            return;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (card != null) {
                                    SearchPair item = new ExtendedSearchPair(
                                            1003,
                                            card.getFirst(),
                                            card.getSecond());
                                    ((ExtendedSearchPair) item)
                                            .setFavorite(card.getCount() == 1);
                                    adapter
                                            .appendItem(item);
                                    adapter.refreshItemType(item
                                            .getIndex());
                                }
                            }
                        });

                    }
                };

                new Thread(quoteTask).start();

            }

        }

        if (PrefStore.getBoolean(getActivity(), "k84",
                AppConstants.showQuiz)) {
            adapter.appendItem(new QuestionSearchPair(
                    1004));

        }

        // Added when isFreeVersion returned true.
        if (premium) {
            SearchPair item = new SearchPair(
                    1010,
                    "Online course by developer");
            adapter.appendItem(item);
        }

        if (PrefStore.getBoolean(getActivity(),
                "b30", AppConstants.showDailyWord)) {

            FragmentActivity context = getActivity();
            HintedEntry saved = null;

            String text = PrefStore.getString(context, "b28", null);

            if (text != null) {
                saved = new HintedEntry();
                saved.setFirst(text);
                saved.setSecond(PrefStore.getString(context, "b29", null));
                saved.setHint(PrefStore.getString(context, "b31", null));
            }

            // The saved daily word is reused only when "b29" equals Util.getTodayKey(). Its subtitle
            // is day and month followed by the hint, as "dd-MM-hint".
            if (saved != null && saved.getSecond().equals(Util.getTodayKey())) {
                String title = saved.getFirst();
                String subtitle = Util.formatDate(
                        System.currentTimeMillis(), "dd-MM")
                        + "-"
                        + saved.getHint();
                SearchPair item = new ExtendedSearchPair(
                        1007, title,
                        subtitle);
                adapter.appendItem(item);
            } else {

                // Re-reads "b28", "b29" and "b31" on the worker thread. It falls back to
                // loadTodayEvent when no text is saved or when the saved key differs from today's
                // key.
                Runnable dailyWordTask = new Runnable() {
                    @Override
                    public void run() {
                        FragmentActivity context = getActivity();
                        HintedEntry saved;

                        String text = PrefStore.getString(context, "b28", null);

                        if (text != null) {
                            saved = new HintedEntry();
                            saved.setFirst(text);
                            saved.setSecond(PrefStore.getString(context, "b29", null));
                            saved.setHint(PrefStore.getString(context, "b31", null));

                            if (!saved.getSecond().equals(Util.getTodayKey()))
                                saved = Util.loadTodayEvent(context, database);
                        } else
                            saved = Util.loadTodayEvent(context, database);

                        // Checked after the database work, since the fragment may have detached
                        // while it ran.
                        if (getActivity() == null)
                            return;

                        final HintedEntry card = saved;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (card != null) {
                                    SearchPair item = new ExtendedSearchPair(
                                            1007,
                                            card.getFirst(), Util.formatDate(
                                            System.currentTimeMillis(), "dd-MM")
                                            + "-"
                                            + card.getHint());
                                    adapter
                                            .appendItem(item);
                                    adapter.refreshItemType(item
                                            .getIndex());
                                }
                            }
                        });

                    }
                };

                new Thread(dailyWordTask).start();

            }

        }

        // Uses the same "a40" and "a42" checks as refreshPremiumItem, so that method later removes
        // exactly this type 1002 item.
        if (shouldShowAds(premium)) {

            adapter
                    .appendItem(new SearchPair(
                            1002,
                            "Download ads free full version"));
        }

        // Runs on a worker thread and only in basic English mode. It extends the type 1005 header
        // with a meaning or with equivalent words. If neither is found, it replaces the text with
        // what resolveWordEntry builds.
        Runnable greetingTask = new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {

                if (!isBasicEnglishMode())
                    return;

                SearchPair header = (SearchPair) adapter
                        .findItemByType(1005);

                if (header != null) {

                    String text = header.getBottomText();

                    String result = Util.lookupMeaningByEquivalent(text, database);

                    if (result != null) {
                        text += " : " + result;
                    } else {
                        ArrayList<String> change = (ArrayList<String>) Util
                                .getWordsForMeaning(text, database);

                        if (change.size() > 0) {
                            // Arrays.toString yields "[a, b]", and the substring strips the
                            // brackets, giving "a, b".
                            String sub = Arrays.toString(change.toArray());
                            text += " : "
                                    + sub.substring(1,
                                    sub.length() - 1);
                        } else {
                            // A limit of 3 keeps any extra words in the last piece; for example,
                            // "a b c d" splits into "a", "b" and "c d".
                            String[] x = text.split("\\s", 3);
                            StringBuilder builder = new StringBuilder();
                            for (String w : x) {
                                if (w != null) {
                                    w = w.trim();
                                    if (!w.isEmpty())
                                        Util.resolveWordEntry(w, 1,
                                                database,
                                                builder, null,
                                                false, null);
                                }
                            }

                            text = builder.toString();
                        }
                    }

                    // The post happens only when the text changed, so an unchanged header causes
                    // no redraw.
                    if (!header.getBottomText().equals(text)) {

                        header.setBottomText(text);
                        handler.post(new EntryUpdateRunnable(
                                DictionaryFragment.this));
                    }

                }

            }
        };

        new Thread(greetingTask).start();

        if (getActivity() != null) {
            // "a34" off hides the order list and drops the reference, so turning the setting back
            // on builds a new list.
            if (!PrefStore.getBoolean(getActivity(),
                    "a34", false)) {
                if (orderList != null)
                    orderList.setVisibility(View.GONE);

                orderList = null;
            } else {
                if (orderList == null) {
                    sortOrder.clear();
                    String[] splits = null;
                    try {
                        String savedOrder = PrefStore
                                .getString(getActivity(), "a33",
                                        "0:1:2:3");
                        splits = savedOrder.split(":");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (splits != null) {
                        Collections.addAll(sortOrder, splits);

                        ArrayList<OrderItem> entries = new ArrayList<>();
                        int[] heads = AppConstants.getResultOrderTitles();

                        // Row i shows the title of the id stored at position i, taken from the
                        // resource text after its first colon. For example, the order "2:0:1:3"
                        // puts the title of id 2 first. sortOrder must have at least heads.length
                        // entries.
                        for (int i = 0; i < heads.length; i++) {
                            int index = Integer.parseInt(sortOrder
                                    .get(i));
                            String header = getString(heads[index])
                                    .split(":")[1];
                            entries.add(new OrderItem(header, i));
                        }

                        orderList = rootView
                                .findViewById(R.id.searching_result_order_rv);
                        orderList
                                .setLayoutManager(new LinearLayoutManager(
                                        getActivity()));
                        orderList
                                .addOnScrollListener(new ResultScrollListener(
                                        DictionaryFragment.this));

                        orderAdapter = new SearchResultAdapter(
                                entries, getActivity(),
                                new ResultClickListener(DictionaryFragment.this));
                        orderAdapter
                                .setItemDismissListener(new ItemDismissListener(
                                        DictionaryFragment.this));
                        orderList.setAdapter(orderAdapter);
                        // Drag is enabled at once, so rows can be reordered as soon as the list is
                        // shown.
                        DragListener listener = new DragListener(
                                orderList, orderAdapter);
                        listener.setDragEnabled(true);

                        orderList.setOnDragListener(listener);
                    }

                }

                // The order list stays hidden in basic English mode, even when "a34" is on.
                if (isBasicEnglishMode()) {
                    if (orderList != null)
                        orderList.setVisibility(View.GONE);
                } else {
                    if (orderList != null)
                        orderList.setVisibility(View.VISIBLE);
                }
            }
        }

        // Called on every rebuild; after the first call it only reloads the existing loader.
        loadAd();

    }

    public void onItemDismiss(View view) {
        // The tag must be an Integer index, which is passed straight to toggleExpand.
        int tag = (Integer) view.getTag();
        adapter.toggleExpand(tag);
    }

    public void resetAndLoad() {

        if (rootView == null)
            return;

        // Dropping the entry before rebuilding keeps the favorite and word lookups on the saved
        // word of the day.
        currentEntry = null;
        loadHomeItems();
    }

    public boolean hasCurrentEntry() {
        return currentEntry != null;
    }

    public boolean isBasicEnglishMode() {

        // Returns false until onCreateView creates the adapter; after that, the adapter's
        // first-item check decides.
        HomeListAdapter adapter = this.adapter;
        if (adapter == null)
            return false;

        return adapter
                .isFirstItemHeader();
    }
}
