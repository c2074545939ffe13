/*
 * The main screen. onCreate prepares the database, the search box and its suggestion loader, a
 * five-page ViewPager and a drawer whose rows name handler methods. Typing cancels the previous
 * SuggestionLoader and starts a new one, whose result fills the dropdown, while picking a
 * suggestion or pressing search sends the word to lookUp and on to homeFragment. The page
 * fragments register themselves through the setters and call back in, for example runQuery for
 * list searches and handlePendingIntent for text brought by a share or by the word-of-day action.
 * Most android:onClick handlers pass straight to homeFragment or to HistoryNavigator.
 */
package com.solrivo.android.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppConfig;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DisplaySettings;
import com.solrivo.android.main.utility.HistoryNavigator;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import adapter.DrawerAdapter;
import adapter.SuggestionAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.model.CountedEntry;
import com.solrivo.android.main.flashcard.FlashCardActivity;
import com.solrivo.android.main.grammar.GrammarActivity;
import app.dictionary.ui.BaseWordFragment;
import app.dictionary.ui.DictionaryFragment;
import app.dictionary.ui.HistoryFragment;
import app.dictionary.ui.WordListFragment;
import app.dictionary.ui.SearchFragment;
import app.dictionary.ui.SpecialityWordFragment;
import app.dictionary.ui.WordOfDayFragment;
import app.model.TimedWordPair;
import app.model.WordPair;
import callback.QuickReturnHost;
import data.Database;
import helper.SuggestionLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: a search box with suggestions over four pages, the home page with the
 * looked-up word (DictionaryFragment), the A-Z word list, the speciality words and the
 * word-of-the-day log. Rows and buttons of the pages that name an android:onClick land here and
 * go on to the home page.
 */
public class DictionaryActivity extends DBhandlerActivityActivity implements QuickReturnHost {
    /**
     * Page positions in the pager; titles and pageActions list the pages in this order (3 word of
     * the day, 4 history), and getItem returns WordOfDayFragment for any other position, so these
     * values and those arrays must change together.
     */
    public static int searchPageIndex = 1;
    public static int specialityPageIndex = 2;
    public static int historyPageIndex = 4;
    public static int wordOfDayPageIndex = 3;

    /**
     * lookUp, openWord, handlePendingIntent and onCurrentWordLongClick return early while it is
     * null; the other handlers call it directly.
     */
    public DictionaryFragment homeFragment;
    /**
     * Set by setWordOfDayFragment and refreshed when a favorite changes.
     */
    public BaseWordFragment wordFragment;
    /**
     * True when the launch brought text to look up; handlePendingIntent clears it.
     */
    public boolean hasPendingIntent;
    // How many looked-up words the history keeps at hand (HistoryNavigator's selected list).
    public int maxSuggestions;
    /**
     * Starts equal to maxSuggestions.
     */
    public int queryLimit;

    Database database;
    Handler handler;
    DisplaySettings settings;
    View toolbar;
    AutoCompleteTextView searchInput;
    SuggestionAdapter suggestionAdapter;
    /**
     * At most one loader is active: each text change cancels the previous one before starting
     * another.
     */
    SuggestionLoader suggestionTask;
    ViewPager pager;
    DrawerLayout drawer;
    SearchFragment searchFragment;
    /**
     * The word to search once the home page can take it; handlePendingIntent uses it once and then
     * sets it to null.
     */
    String pendingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        // The page has its own toolbar under the theme's colour.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_dictionary);
        // Shows progress and creates the database from assets before it is opened; the call with
        // false then hides the progress view again.
        setLoadingState(0, true);

        handler = new Handler(Looper.getMainLooper());
        database = Util.openWordDatabase(this);
        setLoadingState(0, false);
        // the app's start counts itself (k106)
        if (savedInstanceState == null) PrefStore.putInt(this, "k106", Util.getLaunchCount(this) + 1);
        settings = DisplaySettings.getInstance(this);
        // "K28" defaults to 1, giving (1 + 1) * 5 = 10 suggestions; 0 gives 5 and 3 gives 20.
        maxSuggestions = (PrefStore.getInt(this, "K28", 1) + 1) * 5;
        queryLimit = maxSuggestions;

        String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // Text shared from another app is kept until the home page asks for it.
        if (Intent.ACTION_SEND.equals(getIntent().getAction()) && text != null) {
            hasPendingIntent = true;
            pendingText = text;
        }
        // The word-of-the-day notification opens the day's word (k44).
        if ("wordoftheday".equals(getIntent().getAction())) {
            hasPendingIntent = true;
            pendingText = PrefStore.getString(this, "k44", null);
        }

        toolbar = findViewById(R.id.toolbar);
        searchInput = (AutoCompleteTextView) findViewById(R.id.search_box);
        searchInput.setHint(AppConstants.SEARCH_HINT);
        suggestionAdapter = new SuggestionAdapter(this, android.R.layout.simple_dropdown_item_1line);
        searchInput.setAdapter(suggestionAdapter);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (suggestionTask != null) {
                    // Cancelling keeps a slower earlier query from replacing suggestions for newer
                    // text.
                    suggestionTask.cancel(true);
                    suggestionTask = null;
                }
                // the A-Z page, when shown, follows the typed text
                prepareSearch();
                // Text set by picking a suggestion, and blank text, start no new lookup.
                if (searchInput.isPerformingCompletion() || s.toString().trim().isEmpty())
                    return;
                int mode = PrefStore.getInt(getApplicationContext(), "b44", AppConstants.DEFAULT_DB_TYPE);
                // A "b44" value of -1 turns suggestions off.
                if (mode == -1)
                    return;
                suggestionTask = new SuggestionLoader(database, searchInput, mode, maxSuggestions,
                        getApplicationContext(), new SuggestionLoader.Listener() {
                    @Override
                    public void onResult(List<String> result) {
                        showSuggestions(result);
                    }
                });
                // Results come back through onResult into showSuggestions.
                suggestionTask.execute();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String word = suggestionAdapter.getSuggestion(position);
                // A suggestion of the form "word=meaning" is cut to "word", so "cat=x" becomes
                // "cat"; one without "=" stays whole.
                if (word.contains("="))
                    word = word.substring(0, word.indexOf("="));
                searchInput.setText(word);
                // Puts the cursor after the inserted word.
                searchInput.setSelection(word.length());
                lookUp(word);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the default handling still runs.
                if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE)
                    return false;
                lookUp(v.getText().toString());
                return true;
            }
        });

        final String[] titles = {"Home", "All Words", "Speciality Words", "Word of the Day", "History"};
        pager = (ViewPager) findViewById(R.id.pager);
        // Keeps all five pages alive, so each fragment is created once and the references it
        // registers here stay valid.
        pager.setOffscreenPageLimit(titles.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0)
                    return new DictionaryFragment();
                if (position == searchPageIndex)
                    return new SearchFragment();
                if (position == specialityPageIndex)
                    return new SpecialityWordFragment();
                if (position == historyPageIndex)
                    return new HistoryFragment();
                return new WordOfDayFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        // a list page may have scrolled the search bar away: each page shows it again
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                toolbar.setTranslationY(0);
            }
        });

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Drawer rows carry the name of the method below that each one runs (see onDrawerItemClick).
        List<Object> drawerItems = new ArrayList<>();
        // Each name must match a public method taking one View, because onDrawerItemClick finds it
        // by reflection; a wrong name fails only when tapped.
        String[] pageActions = {"onHomeClick", "onAllWordsClick", "onSpecialityWordsClick", "onWordOfDayClick", "onHistoryClick"};
        for (int i = 0; i < titles.length; i++)
            drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, titles[i], pageActions[i]));
        drawerItems.add(new Object());
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_grammar, "Grammar", "onGrammarClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Quotes", "onQuotesClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Phrases", "onPhrasesClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Quiz", "onQuizClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "MCQ", "onMcqClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Word Book", "onWordBookClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Flash Cards", "onFlashCardClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Word Matching", "onWordMatchingClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "GRE Words", "onGreListClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Subtitles", "onSubtitleClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Nearby Devices", "onNearbyDevicesClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Set Live Wallpaper", "onSetLWPClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Settings", "onSettingsClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "FAQ", "onFaqClick"));
        drawerItems.add(new Object());
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Rate", "onRateClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Share", "onShareAppClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Feedback", "onFeedbackClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Home Screen Shortcut", "onShortcutClick"));
        drawerItems.add(new CountedEntry(R.drawable.theme_icon_app, "Terms and Conditions", "onTermsClick"));
        RecyclerView drawerList = (RecyclerView) findViewById(R.id.drawer_list);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the display settings along with the rows.
        drawerList.setAdapter(new DrawerAdapter(this, drawerItems, settings));
    }

    // android:onClick of a drawer_item: runs the method named by the row's tag.
    public void onDrawerItemClick(View view) {
        // The drawer is closed first, so it closes even when the call fails.
        drawer.closeDrawers();
        try {
            // getMethod only finds public methods; a missing name, or an exception thrown inside
            // the handler (wrapped by invoke), is caught and only printed.
            getClass().getMethod((String) view.getTag(), View.class).invoke(this, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onHomeClick(View view) {
        pager.setCurrentItem(0);
    }

    public void onAllWordsClick(View view) {
        pager.setCurrentItem(searchPageIndex);
    }

    public void onSpecialityWordsClick(View view) {
        pager.setCurrentItem(specialityPageIndex);
    }

    public void onWordOfDayClick(View view) {
        pager.setCurrentItem(wordOfDayPageIndex);
    }

    public void onHistoryClick(View view) {
        pager.setCurrentItem(historyPageIndex);
    }

    public void onGrammarClick(View view) {
        startActivity(new Intent(this, GrammarActivity.class));
    }

    public void onQuotesClick(View view) {
        startActivity(new Intent(this, QuotesActivity.class));
    }

    public void onPhrasesClick(View view) {
        startActivity(new Intent(this, PhrasesActivity.class));
    }

    public void onQuizClick(View view) {
        startActivity(new Intent(this, QuizActivity.class));
    }

    public void onMcqClick(View view) {
        startActivity(new Intent(this, MCQActivity.class));
    }

    public void onWordBookClick(View view) {
        startActivity(new Intent(this, WordBookActivity.class));
    }

    public void onFlashCardClick(View view) {
        startActivity(new Intent(this, FlashCardActivity.class));
    }

    public void onWordMatchingClick(View view) {
        startActivity(new Intent(this, ActivityWordMatching.class));
    }

    public void onGreListClick(View view) {
        startActivity(new Intent(this, GREListActivity.class));
    }

    public void onSubtitleClick(View view) {
        startActivity(new Intent(this, ActivitySubtitle.class));
    }

    public void onNearbyDevicesClick(View view) {
        startActivity(new Intent(this, NearbyDevicesActivity.class));
    }

    public void onRateClick(View view) {
        Util.rateApp(this);
    }

    public void onShareAppClick(View view) {
        Util.shareApp(this);
    }

    public void onFeedbackClick(View view) {
        Util.sendMail(this, AppConfig.feedbackEmail, "Feedback", "");
    }

    public void onShortcutClick(View view) {
        Util.createShortcut(this, getString(R.string.app_name), R.drawable.theme_icon_app, DictionaryActivity.class);
    }

    // android:onClick of a home card of instant_scanning_item: the floating-icon card (1006) turns the bubble on, the
    // instant-scanning card (1000) clipboard scanning; the service then runs. The course card (1010) opens the
    // developer's page, the remove-ads card (1002) the app's page.
    public void onInstantScanClick(View view) {
        // A tag that is not an Integer makes the tap do nothing.
        if (!(view.getTag() instanceof Integer)) return;
        int index = (Integer) view.getTag();
        if (index == 1010) Util.openDeveloperPage(this);
        if (index == 1002) Util.openAppPage(this);
        // Cards 1010 and 1002 stop here after opening their page, and so does any other number.
        if (index != 1006 && index != 1000) return;
        // 1006 sets "k108" and 1000 sets "k67", and the service is then toggled.
        PrefStore.putBoolean(this, index == 1006 ? "k108" : "k67", true);
        Util.toggleService(this, DictionaryService.class);
    }

    public void onTermsClick(View view) {
        startActivity(new Intent(this, ShowTermsAndCondition.class));
    }

    public void onSetLWPClick(View view) {
        Util.openLiveWallpaperChooser(this, 0);
    }

    public void onSettingsClick(View view) {
        startActivity(new Intent(this, ActivitySettings.class));
    }

    public void onFaqClick(View view) {
        startActivity(new Intent(this, FaqActivity.class));
    }

    @Override
    public View getToolbar() {
        return toolbar;
    }

    public Database getDatabase() {
        return database;
    }

    public AutoCompleteTextView getSearchBox() {
        return searchInput;
    }

    public Handler getHandler() {
        return handler;
    }

    public DisplaySettings getSettings() {
        return settings;
    }

    /**
     * A long press on a word copies it.
     */
    public View.OnLongClickListener getLongClickListener() {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A tag, when set, wins over the text; a view with no tag must be a TextView,
                // because its text is read through a cast.
                Object tag = v.getTag();
                copyText(tag != null ? tag.toString() : ((TextView) v).getText().toString());
                return true;
            }
        };
    }

    public void onCurrentWordLongClick(View view) {
        if (homeFragment != null && homeFragment.getCurrentWord() != null)
            copyText(homeFragment.getCurrentWord());
    }

    /**
     * Replaces the primary clip with the word and confirms it with a short toast.
     */
    void copyText(String text) {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("word", text));
        Toast.makeText(this, "Copied: " + text, Toast.LENGTH_SHORT).show();
    }

    void lookUp(String word) {
        // Null, empty or whitespace-only words are ignored; "  cat " is searched as "cat" after
        // the pager goes home.
        if (homeFragment == null || word == null || word.trim().isEmpty())
            return;
        pager.setCurrentItem(0);
        searchInput.dismissDropDown();
        homeFragment.searchWord(word.trim());
    }

    final void showSuggestions(List<String> words) {
        if (words != null && !words.isEmpty()) {
            suggestionAdapter.setItems(words);
            // The dropdown opens only while the box has focus or is on screen; the items are
            // replaced either way.
            if (searchInput.hasFocus() || searchInput.isShown())
                searchInput.showDropDown();
        } else {
            suggestionAdapter.clear();
            suggestionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs a word query of a list page (words that contain the typed text when none starts with
     * it), with the values for its ?s, and offers the words it finds as suggestions.
     */
    public void runQuery(final String sql, final String... args) {
        // Each call starts its own thread, so the query runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> words = new ArrayList<>();
                Cursor cursor = database.rawQuery(sql, args);
                // Only the first column of each row is used, so the query must select the word
                // first.
                while (cursor != null && cursor.moveToNext())
                    words.add(cursor.getString(0));
                if (cursor != null)
                    cursor.close();
                // An empty result leaves the current suggestions as they are, unlike
                // showSuggestions, which would clear them.
                if (words.isEmpty())
                    return;
                // Adapter and view changes go back through the main-thread handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSuggestions(words);
                    }
                });
            }
        }).start();
    }

    public void handlePendingIntent() {
        // The flag drops before the null check; pendingText survives a call made while the home
        // page is missing.
        hasPendingIntent = false;
        if (homeFragment == null)
            return;
        homeFragment.loadHomeItems();
        if (pendingText != null) {
            // Setting the box's text also runs the TextWatcher, so suggestions load for the
            // pending word too.
            searchInput.setText(pendingText);
            homeFragment.searchWord(pendingText);
            pendingText = null;
        }
    }

    public void onEntryLoaded() {
        pager.setCurrentItem(0);
        searchInput.dismissDropDown();
    }

    public void clearSearchFocus() {
        // Drops focus and hides the keyboard, using the search box's window token.
        searchInput.clearFocus();
        hideKeyboard();
    }

    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    public void showSearchBar() {
        // Brings the toolbar back into view before focusing the box and asking for the keyboard.
        toolbar.setTranslationY(0);
        searchInput.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
    }

    public void onFavoriteToggled(boolean favorite, TimedWordPair word) {
        if (wordFragment != null)
            wordFragment.refresh();
        // The home page is refreshed only while its view exists.
        if (homeFragment != null && homeFragment.getView() != null)
            homeFragment.refreshWordState(word.getEnglish(), favorite);
    }

    public BaseWordFragment getCurrentWordFragment() {
        // Returns the first resumed word page; since only the shown page is resumed, this is null
        // whenever the shown page is not a BaseWordFragment.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            if (fragment instanceof BaseWordFragment && fragment.isResumed())
                return (BaseWordFragment) fragment;
        return null;
    }

    public void onItemSelected(String word) {
        lookUp(word);
    }

    public void updateSearchMode(boolean wordMode) {
        // The hint tells which side the box searches: words, or meanings.
        searchInput.setHint(wordMode ? AppConstants.SEARCH_HINT : "Search meaning");
    }

    public void openWord(WordPair word) {
        if (word == null || homeFragment == null)
            return;
        pager.setCurrentItem(0);
        homeFragment.startSearch(word.getEnglish(), true);
    }

    public boolean isPageSelected(int page) {
        return pager != null && pager.getCurrentItem() == page;
    }

    public void prepareSearch() {
        // Only runs while the All Words page is shown; typing on other pages leaves it alone.
        if (searchFragment != null && isPageSelected(searchPageIndex))
            searchFragment.searchFromInput();
    }

    public void setSearchFragment(SearchFragment fragment) {
        searchFragment = fragment;
    }

    public void setWordOfDayFragment(WordOfDayFragment fragment) {
        wordFragment = fragment;
    }

    // android:onClick targets of the home page's rows and buttons.

    // The A-Z pages' footer switch: flips the shown page between word and meaning order.
    public void onSwitchLanguageClick(View view) {
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            if (fragment instanceof WordListFragment && fragment.isResumed())
                ((WordListFragment) fragment).updateCharLayoutVisibility();
    }

    // The footers' "Custom": the shown list page (the A-Z page from home) lists the words that contain the typed text.
    public void onCustomSearchClick(View view) {
        // From home, it switches to the All Words page first.
        if (isPageSelected(0))
            pager.setCurrentItem(searchPageIndex);
        // Every resumed WordListFragment gets the box's current text.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            if (fragment instanceof WordListFragment && fragment.isResumed())
                ((WordListFragment) fragment).customSearch(searchInput.getText().toString());
    }

    public void onMenuClick(View view) {
        drawer.openDrawer(findViewById(R.id.drawer_list));
    }

    public void onOptionClick(View view) {
        homeFragment.onOptionClick(view);
    }

    public void onMcqDoneClick(View view) {
        homeFragment.reloadItems();
    }

    public void onMcqNewClick(View view) {
        homeFragment.enableSelection();
    }

    public void onBasicEnglishToggleClick(View view) {
        homeFragment.onBasicEnglishToggleClick(view);
    }

    public void onItemDismiss(View view) {
        homeFragment.onItemDismiss(view);
    }

    public void onFavoriteClick(View view) {
        homeFragment.toggleCurrentFavorite();
    }

    /**
     * Bookmarks the quote of the day ("b1" its id, "k80" 1 when bookmarked) or takes the bookmark
     * off.
     */
    public void onQuoteFavoriteClick(View view) {
        // Toggles between 0 and 1: 1 - 0 = 1 bookmarks, 1 - 1 = 0 takes the bookmark off.
        final int bookmark = 1 - PrefStore.getInt(this, "k80", 0);
        final int quoteId = PrefStore.getInt(this, "b1", 1);
        PrefStore.putInt(this, "k80", bookmark);
        // The database write runs on its own thread, while the preference and the toggle change at
        // once without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Util.setBookmark(quoteId, database, bookmark);
            }
        }).start();
        homeFragment.setSearchToggle(bookmark);
    }

    public void onSpeakClick(View view) {
        String word = homeFragment.getCurrentWord();
        // QUEUE_FLUSH drops any speech still playing in favor of the current word.
        if (word != null && textToSpeech != null)
            textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    public void onBackwardClick(View view) {
        // Backward moves with moveNext; when no entry remains there, movePrevious undoes the step,
        // so the navigator stays on its last valid position.
        HistoryNavigator.getInstance().moveNext();
        if (HistoryNavigator.getInstance().hasPosition())
            homeFragment.applyPendingSearch();
        else
            HistoryNavigator.getInstance().movePrevious();
    }

    public void onForwardClick(View view) {
        // The mirror of onBackwardClick: movePrevious, undone by moveNext when it runs out of
        // entries.
        HistoryNavigator.getInstance().movePrevious();
        if (HistoryNavigator.getInstance().hasPosition())
            homeFragment.applyPendingSearch();
        else
            HistoryNavigator.getInstance().moveNext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the premium item each time the screen comes back.
        if (homeFragment != null)
            homeFragment.refreshPremiumItem();
    }

    @Override
    protected void onPause() {
        // The ad is paused before the activity itself pauses.
        if (homeFragment != null)
            homeFragment.pauseAd();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the home page first, then clears a shown entry, and only then leaves the
        // screen.
        if (pager.getCurrentItem() != 0)
            pager.setCurrentItem(0);
        else if (homeFragment != null && homeFragment.hasCurrentEntry())
            homeFragment.resetAndLoad();
        else
            super.onBackPressed();
    }
}
