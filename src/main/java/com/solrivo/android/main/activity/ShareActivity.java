/*
 * Runs as a share or process-text target that looks up shared text and shows the result in a
 * themed dialog window, or hands it off elsewhere, depending on the integer preference "b42". In
 * mode 0 or any other value except 1 and 2, onCreate applies a dialog theme (mode 0 only), binds
 * the views, and passes the text to showResult, which sets the query on the WordHistoryAdapter.
 * The adapter calls back into onResult, which updates the parts-of-speech text, loads a meaning on
 * a worker thread, tints the favorite icon and starts the history task. Click listeners, the
 * text-to-speech engine and the HistoryNavigator singleton share the same adapter, database and
 * views.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DisplaySettings;
import com.solrivo.android.main.utility.HistoryNavigator;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.MyAutoComplete;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.HashMap;
import java.util.List;

import adapter.ResultAdapter;
import adapter.SuggestionAdapter;
import adapter.WordHistoryAdapter;
import helper.SuggestionLoader;
import data.Database;
import listener.ResultListener;
import app.model.WordPair;
import ads.TemplateAd;

/**
 * Receives adapter load callbacks through ResultListener.onResult once a query set by showResult
 * has produced results.
 */
public class ShareActivity extends AppCompatActivity implements ResultListener {
    public static final int defaultFlag = 0;
    /**
     * Created in onCreate and used for every query, click and favorite action, so it must exist
     * before showResult or any listener runs.
     */
    WordHistoryAdapter resultAdapter;
    SuggestionLoader suggestionTask;
    HashMap<String, String> speechParams;
    Handler handler;
    Database database;
    /**
     * Replaced in onCreate and shut down in onDestroy; speak reports a missing engine through the
     * exception path.
     */
    TextToSpeech textToSpeech;
    DisplaySettings displaySettings;
    AutoCompleteTextView searchText;
    TextView partsOfSpeechView, paragraphView;
    View rootView;
    /**
     * Derived from "K28" as (value + 1) * 5, so 0 gives 5 and 2 gives 15 history entries to load.
     */
    int maxSuggestions;
    RecyclerView recyclerView;
    SuggestionAdapter suggestionAdapter;
    private TemplateAd templateAd;
    /**
     * Reads the row position stored as an Integer tag on the clicked view and toggles that row in
     * the adapter.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ResultAdapter resultAdapter = ShareActivity.this.resultAdapter;
            if (resultAdapter == null) return;
            resultAdapter.toggleItem((int) v.getTag());

        }
    };
    /**
     * Sends each row action to its handler by view id; each handler reads the row position or
     * WordPair from the view tag.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.del:
                    ShareActivity.this.onHistoryDelClick(v);
                    break;
                case R.id.add:
                    ShareActivity.this.onHistoryAddToFavoriteClick(v);
                    break;
                case R.id.remove:
                    ShareActivity.this.onRemoveFromFavoriteClick(v);
                    break;
                case R.id.mic:
                    speakFromView(ShareActivity.this, v);
                    break;
            }
        }
    };
    /**
     * A tapped word becomes a new lookup through showResult.
     */
    protected View.OnClickListener resultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String text = ((TextView) v).getText().toString();
            showResult(text);

        }
    };

    /**
     * The view's tag must hold a WordPair; only its English text is spoken.
     */
    static void speakFromView(ShareActivity instance, View v) {

        instance.speak(((WordPair) v.getTag()).getEnglish());
    }

    /**
     * With "a10" false the suggestion list is cleared; with no selected history words the current
     * suggestions are left unchanged.
     */
    static void refreshSuggestions(ShareActivity instance) {
        if (!PrefStore.getBoolean(instance, "a10", false)) {
            instance.showSuggestions(null);
            return;
        }
        List<String> suggestions = HistoryNavigator.getInstance().getSelectedWords();
        if (suggestions == null || suggestions.size() == 0) {
            return;
        }
        instance.showSuggestions(suggestions);
    }

    /**
     * A favorite word is drawn gold; any other word is drawn white.
     */
    private void setFavoriteTint(boolean add, ImageView imageView) {
        if (add) {
            imageView.setColorFilter(getResources().getColor(R.color.gold));
        } else {
            imageView.setColorFilter(getResources().getColor(R.color.white));
        }
    }

    /**
     * Returns the shared text, reduced by Util.normalizeQuery when it is a single word, or "" when
     * nothing usable is found.
     */
    private String getSharedText() {
        String sharedText = null;

        try {
            sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            // A non-null but blank EXTRA_TEXT skips this branch and also the fallback below, so
            // the method returns "".
            if (sharedText != null && !sharedText.trim().equals("")) {
                if (Util.isSingleWord(sharedText)) {
                    return Util.normalizeQuery(sharedText);
                }
                return sharedText;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // fall back to text selected through the "process text" action
        if (sharedText == null) {
            try {
                // If EXTRA_PROCESS_TEXT is missing, toString throws on null and the catch returns
                // "".
                sharedText = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT).toString();
                if (Util.isSingleWord(sharedText)) {
                    sharedText = Util.normalizeQuery(sharedText);
                }
                return sharedText;
            } catch (Exception ignored) {
                ignored.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Null or empty input clears the dropdown; otherwise the items replace the old ones and the
     * dropdown opens at once.
     */
    final void showSuggestions(List<String> suggestions) {
        if (suggestions == null || suggestions.size() == 0) {
            suggestionAdapter.clear();
            suggestionAdapter.notifyDataSetChanged();
            return;
        }
        suggestionAdapter.setItems(suggestions);
        suggestionAdapter.notifyDataSetChanged();
        searchText.showDropDown();
    }

    /**
     * Binds every view and listener on the first call, then on each call resets the old text and
     * starts a new query. If no main_layout view is found, rootView stays null and only the
     * adapter query runs.
     */
    final void showResult(String word) {

        if (this.rootView == null) {
            rootView = findViewById(R.id.main_layout);
            if (null != rootView) {

                // This Integer tag is sent as "layout_id" by onInstantSettingsClick and cast to
                // Integer in onResult. It is set on both paths and must stay an Integer.
                rootView.findViewById(R.id.settings).setTag(35);
                // The adapter is attached here, so it must already be created in onCreate before
                // the first showResult.
                recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
                WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new DividerItemDecoration(this, null, Util.getDividerDrawable(this)));
                // set adapter
                recyclerView.setAdapter(resultAdapter);


                // The navigator keeps these arrow views so that updateNavigationViews can enable
                // or disable them later.
                HistoryNavigator.getInstance().setNavigationViews(rootView.findViewById(R.id.left), rootView.findViewById(R.id.right));

                //set search view
                searchText = (AutoCompleteTextView) rootView.findViewById(R.id.auto_text);
                searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.shareItemText);
                // The hint style is chosen from the theme (light or dark) and the "k99"
                // preference, giving four possible styles.
                if (Util.isStandardTheme(this)) {

                    if (PrefStore.getBoolean(this, "k99", AppConstants.DEFAULT_MESSENGER_STYLE)) {
                        searchText.setTextAppearance(this, R.style.search_view_hint_light_style_messenger);
                    } else {
                        searchText.setTextAppearance(this, R.style.search_view_hint_light_style);
                    }
                } else {

                    if (PrefStore.getBoolean(this, "k99", AppConstants.DEFAULT_MESSENGER_STYLE)) {
                        searchText.setTextAppearance(this, R.style.search_view_hint_dark_style_messenger);
                    } else {
                        searchText.setTextAppearance(this, R.style.search_view_hint_dark_style);
                    }
                }
                paragraphView = (TextView) findViewById(R.id.paragraph);
                partsOfSpeechView = (TextView) findViewById(R.id.parts_of_speech);
                paragraphView.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.searchItemMeaning);
                partsOfSpeechView.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaySettings.searchItemTense);
                paragraphView.setTextColor(Util.getTextColorForTheme(this));
                Util.applyIconTint(this, (ImageView) findViewById(R.id.left));
                Util.applyIconTint(this, (ImageView) findViewById(R.id.right));
                Util.applyIconTint(this, (ImageView) findViewById(R.id.expand));


                // The suggestion adapter is created only here, so showSuggestions relies on the
                // first showResult having bound the views.
                if (searchText != null) {
                    suggestionAdapter = new SuggestionAdapter(this, R.layout.item_suggestion);
                    suggestionAdapter.setNotifyOnChange(true);
                    searchText.setHint(AppConstants.SEARCH_HINT);
                    searchText.setAdapter(suggestionAdapter);
                }
                ((MyAutoComplete) this.searchText).setBackKeyListener(new SearchViewListener(this));
                searchText.setOnEditorActionListener(new EditorActionListener(this));
                searchText.setOnItemClickListener(new SearchItemClickListener(this, searchText));
                searchText.addTextChangedListener(new SearchTextWatcher(this, searchText));
                searchText.setOnClickListener(new SearchClickListener(this));
                rootView.findViewById(R.id.expand).setOnClickListener(new ExpandClickListener(this));
                rootView.findViewById(R.id.left).setOnClickListener(new LeftClickListener(this));
                rootView.findViewById(R.id.right).setOnClickListener(new RightClickListener(this));
                rootView.findViewById(R.id.volume_up).setOnClickListener(new VolumeClickListener(this));
                rootView.findViewById(R.id.icon).setOnClickListener(new IconClickListener(this));
                rootView.findViewById(R.id.favorite_icon).setOnClickListener(new FavoriteClickListener(this));
                rootView.findViewById(R.id.settings).setOnClickListener(new SettingsClickListener(this));
                rootView.findViewById(R.id.show_more_option).setOnClickListener(new MoreOptionClickListener(this));

                // Touch handling on the root view is installed only when "k68" is true, which is
                // the default.
                if (PrefStore.getBoolean(getApplicationContext(), "k68", true)) {
                    rootView.setOnTouchListener(new TouchListener(this));
                }
                paragraphView = (TextView) rootView.findViewById(R.id.paragraph);
                partsOfSpeechView = (TextView) rootView.findViewById(R.id.parts_of_speech);
                paragraphView.setOnClickListener(new ParagraphClickListener(this));

                // Focus is requested during setup, but the clearFocus at the end of this method
                // releases it on the same call.
                searchText.requestFocus();
            }
        } else {
            //set settings icon
            rootView.findViewById(R.id.settings).setTag(35);
            //clear previous text
            try {
                paragraphView.setText("");
                partsOfSpeechView.setText("");
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        // The word is stored on the icon view's tag so that the icon's click listener can reach
        // the current query.
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.card_view).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.icon).setTag(word);
        }
        // Clearing the search box before the query keeps the old input from showing next to the
        // new result.
        if (searchText != null) searchText.setText("");
        // An empty or null word hides the result container and starts no query.
        if (word != null && !word.isEmpty()) {


            if (rootView != null) rootView.findViewById(R.id.container).setVisibility(View.VISIBLE);
            // The split is done only to choose a branch; the whole string, such as "good morning",
            // is still sent to setQuery.
            String[] newWords = word.split("\\s");
            if (newWords == null) {
                resultAdapter.clearItems();
                resultAdapter.notifyDataSetChanged();
            } else {
                resultAdapter.setQuery(word);
            }
        } else {
            if (rootView != null) rootView.findViewById(R.id.container).setVisibility(View.GONE);
        }
        if (searchText != null) {
            searchText.clearFocus();
        }
    }

    /**
     * QUEUE_ADD appends after any utterance already playing, so repeated taps play in order.
     */
    private void speak(String text) {
        try {
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, speechParams);
        } catch (Exception e) {
            // A failed speak call shows a themed toast; a failure to show the toast is only
            // logged.
            try {
                Util.showToast(new ContextThemeWrapper(this, Util.getThemeResId(getApplicationContext())), "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
            } catch (Exception ee) {
                ee.printStackTrace();
            }

        }
    }

    /**
     * Runs after the adapter finishes a query. Without views in mode 2 the result becomes a
     * notification; otherwise the views are updated.
     */
    @Override
    public void onResult() {
        String text = resultAdapter.getResultText();
        if (rootView != null) ((Integer) rootView.findViewById(R.id.settings).getTag()).intValue();
        // rootView is null here when showResult found no layout, or after onInstantSettingsClick
        // or onDestroy cleared it.
        if (rootView == null && PrefStore.getInt(getApplicationContext(), "b42", 0) == 2) {
            Util.showNotification(getApplicationContext(), null, getString(R.string.app_name), text, text, 4, false, 4);
        } else {
            if (partsOfSpeechView != null) {
                partsOfSpeechView.setVisibility(View.VISIBLE);
                partsOfSpeechView.setText(text);

                // The meaning lookup runs off the main thread and posts its result through the
                // main-looper handler, because views may only change on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // handler is set only on the dialog path in onCreate, so in mode 2 this
                        // worker stops at once.
                        if (handler == null) return;
                        ResultAdapter resultAdapter = ShareActivity.this.resultAdapter;
                        if (resultAdapter == null) return;
                        final List<WordPair> words = resultAdapter.getItems();
                        // A meaning is loaded only when exactly one item came back; for example,
                        // two matching items show no paragraph.
                        if (database == null || words == null || words.size() == 0 || words.size() > 1)
                            return;
                        try {
                            final String meaning = Util.loadWordMeanings(words.get(0).getEnglish(), database);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (meaning != null) {
                                        paragraphView.setVisibility(View.VISIBLE);
                                        paragraphView.setText(meaning);
                                        // The meaning is limited to three lines; onParagraphClick
                                        // handling is left to ParagraphClickListener.
                                        paragraphView.setMaxLines(3);
                                    } else {
                                        paragraphView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();

                        }

                    }
                }).start();
            }
            if (rootView != null) {

                //check if word is in favorite or not
                View favView = rootView.findViewById(R.id.favorite_icon);
                List<WordPair> items = resultAdapter.getItems();
                // As with the meaning, the tint is updated only when the result has exactly one
                // item.
                if (items != null && items.size() != 0 && items.size() <= 1) {
                    setFavoriteTint(Util.isFavoriteWord(items.get(0).getEnglish(), database), (ImageView) favView);
                }
            }
        }
        // The looked-up words are saved to history after every result change.
        new Thread(new SuggestionLoadTask(this)).start();
    }

    /**
     * Picks the window theme and mode from preferences, then either hands off the shared text and
     * finishes, or builds the dialog UI.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme runs before super.onCreate so that the dialog theme applies when the window is
        // created.
        if (PrefStore.getInt(this, "b42", 0) == 0) {
            int dialogTheme;
            // Theme indexes 1 to 16 map to named dialog themes; any other index uses the default
            // at the end.
            switch (Util.resolveThemeIndex(this)) {
                case 1:
                    dialogTheme = R.style.DialogFacebookTheme;
                    break;
                case 2:
                    dialogTheme = R.style.DialogGooglePlusTheme;
                    break;
                case 3:
                    dialogTheme = R.style.DialogAppTheme;
                    break;
                case 4:
                    dialogTheme = R.style.DialogThemeIndigo;
                    break;
                case 5:
                    dialogTheme = R.style.DialogThemeDeep_Purple;
                    break;
                case 6:
                    dialogTheme = R.style.DialogThemeTear;
                    break;
                case 7:
                    dialogTheme = R.style.DialogThemeBlue_Gray;
                    break;
                case 8:
                    dialogTheme = R.style.DialogThemeWhatsAp;
                    break;
                case 9:
                    dialogTheme = R.style.DialogThemeGrammer;
                    break;
                case 10:
                    dialogTheme = R.style.DialogThemeSteel;
                    break;
                case 11:
                    dialogTheme = R.style.DialogThemeGreen;
                    break;
                case 12:
                    dialogTheme = R.style.DialogThemeSweet;
                    break;
                case 13:
                    dialogTheme = R.style.DialogBlack_Theme;
                    break;
                case 14:
                    dialogTheme = R.style.DialogTeleGram_theme;
                    break;
                case 15:
                    dialogTheme = R.style.DialogThemeRedish;
                    break;
                case 16:
                    dialogTheme = R.style.DialogThemeClassic;
                    break;
                default:
                    dialogTheme = R.style.DialogTwitterTheme;
                    break;
            }
            setTheme(dialogTheme);
        }
        super.onCreate(savedInstanceState);

        // Mode 1 passes the text to Util.shareWordToDictionary and closes without showing any UI.
        if (PrefStore.getInt(this, "b42", 0) == 1) {
            Util.shareWordToDictionary(getSharedText(), this);
            finish();
            return;
        }
        // Mode 2 starts the query and finishes at once. The result arrives later through
        // onResult as a notification.
        if (PrefStore.getInt(this, "b42", 0) == 2) {
            // In mode 2 there are no views, so only the database and adapter needed by onResult
            // are created.
            database = Util.openWordDatabase(getApplicationContext());
            resultAdapter = new WordHistoryAdapter(getApplicationContext(), new Handler(Looper.getMainLooper()));
            resultAdapter.setLoadListener(this);
            showResult(getSharedText());
            finish();
            return;
        } else {
            Window window = getWindow();
            int gravityMode = PrefStore.getInt(getApplicationContext(), "k71", 0);
            // "k71" picks the window position: 0 is top-centre, 1 is centre, and any other value
            // such as 2 is bottom-centre.
            window.getAttributes().gravity = gravityMode == 0 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : (gravityMode == 1 ? Gravity.CENTER : (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            setContentView(R.layout.instant_scannin);
            // A touch outside the dialog window closes the activity.
            setFinishOnTouchOutside(true);

            displaySettings = DisplaySettings.getInstance(this);
            // This handler lets the meaning thread in onResult post to the main thread.
            handler = new Handler(Looper.getMainLooper());
            database = Util.openWordDatabase(getApplicationContext());

            //initialize text to speech engine
            if (textToSpeech != null) {
                // On a new activity the field is still null, so this only matters if the engine
                // was set up earlier.
                textToSpeech.stop();
                textToSpeech.shutdown();
                textToSpeech = null;
            }
            speechParams = new HashMap<String, String>();
            // Every utterance uses the same id, which the progress listener attached in
            // TtsInitListener receives.
            speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "eng");
            // The engine is usable only after TtsInitListener.onInit reports success.
            textToSpeech = new TextToSpeech(this, new TtsInitListener(true));

            //initialize list
            resultAdapter = new WordHistoryAdapter(getApplicationContext(), new Handler(Looper.getMainLooper()));
            // Listeners are attached before any query so that rows bound by the adapter get them.
            resultAdapter.setHideHeader(true);
            resultAdapter.setLoadListener(this);
            resultAdapter.initUtility();
            resultAdapter.setItemClickListener(itemClickListener);
            resultAdapter.setMoreClickListener(actionClickListener);
            resultAdapter.setWordClickListener(resultClickListener);

            maxSuggestions = (PrefStore.getInt(this, "K28", 0) + 1) * 5;
            // History loads in the background; any failure is only logged, so the navigator may
            // stay empty.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HistoryNavigator.getInstance().loadHistory(database, maxSuggestions);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }).start();

            String type;
            try {
                type = getIntent().getType();
                // A null type makes equals throw, and the catch skips the lookup, so only
                // "text/plain" intents start a query.
                if (type.equals("text/plain")) {
                    showResult(getSharedText());
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        // During the first three launches the ad container's parent is hidden; from then on an ad
        // is loaded into it.
        if (Util.getLaunchCount(this) < 3) {
            ((ViewGroup) findViewById(R.id.templateContainer).getParent()).setVisibility(View.GONE);
        } else {
            templateAd = new TemplateAd(this, "", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", (ViewGroup) findViewById(R.id.templateContainer));
        }
    }

    /**
     * Releases the speech engine and the ad before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        // With rootView null, any late onResult skips the favorite tint.
        rootView = null;
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        if (templateAd != null) templateAd.destroy();
        super.onDestroy();
    }

    /**
     * Toggles the result list and swaps the arrow icon; exceptions, such as a null recyclerView
     * when the layout was never bound, are only logged.
     */
    public void onExpandClick(View v) {
        try {
            ImageView imageView = (ImageView) v;
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
                Util.setImageResourceCompat(getApplicationContext(), imageView, R.drawable.double_down);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                Util.setImageResourceCompat(getApplicationContext(), imageView, R.drawable.double_up);
                // The single item sits in the first row after the header.
                if (resultAdapter.getListSize() == 1)
                    resultAdapter.toggleItem(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only on the first result item: it switches its favorite state in the database and
     * shows a toast naming the word.
     */
    public void onFavClick(View v) {
        List<WordPair> items = resultAdapter.getItems();
        if (items == null || items.size() == 0) return;
        if (items.get(0) == null) return;
        boolean wasFavorite = Util.isFavoriteWord(items.get(0).getEnglish(), database);
        if (wasFavorite) {

            Util.deleteFavoriteWord(items.get(0).getEnglish(), database);
            try {
                Toast.makeText(new ContextThemeWrapper(this, Util.getThemeResId(getApplicationContext())), "\"" + items.get(0).getEnglish() + "\"" + " removed from favorite", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Util.addFavoriteWord(items.get(0).getEnglish(), items.get(0).getMeaning(), database);
            try {
                Toast.makeText(new ContextThemeWrapper(this, Util.getThemeResId(getApplicationContext())), "\"" + items.get(0).getEnglish() + "\"" + " added to favorite", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Row 1 is refreshed so that the list shows the new favorite state.
        resultAdapter.notifyItemChanged(1);
        // The tint shows the state after the toggle, so a word just added becomes gold.
        setFavoriteTint(!wasFavorite, (ImageView) v);
    }

    public void onHistoryAddToFavoriteClick(View v) {
        // The view tag holds the row position as an Integer; a missing or non-Integer tag would
        // throw here.
        int position = (int) v.getTag();
        WordPair item = resultAdapter.bookmarkItem(position);
        Util.showToast(new ContextThemeWrapper(this, Util.getThemeResId(getApplicationContext())), "\"" + item.getEnglish() + "\" added to favorite", Toast.LENGTH_LONG);
    }

    public void onHistoryDelClick(View v) {
        resultAdapter.deleteItem((int) v.getTag());
    }

    /**
     * Opens settings on tab 2 with the tag stored on the settings icon as "layout_id".
     */
    public void onInstantSettingsClick(View v) {
        if (rootView == null) return;
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 2);
        intent.putExtra("layout_id", ((int) rootView.findViewById(R.id.settings).getTag()));
        // FLAG_ACTIVITY_NEW_TASK starts settings in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // After this, the favorite-tint step in onResult is skipped because rootView is null.
        rootView = null;
    }

    public void onRemoveFromFavoriteClick(View v) {
        int position = (int) v.getTag();
        WordPair word = resultAdapter.removeItem(position);
        // removeItem may return null, in which case no toast is shown.
        if (word != null) {
            Util.showToast(new ContextThemeWrapper(this, Util.getThemeResId(getApplicationContext())), "\"" + word.getEnglish() + "\" removed from favorite", Toast.LENGTH_LONG);
        }
    }

    /**
     * Speaks only the first space-separated token of the parts-of-speech text, so "run (verb)"
     * speaks "run".
     */
    public void onSpeakClick(View v) {
        if (partsOfSpeechView == null) return;
        String text = partsOfSpeechView.getText().toString();
        if (text == null || text.trim().isEmpty()) return;
        String words[] = text.split(" ");
        if (words == null || words.length < 1) return;
        speak(words[0]);
    }

    /**
     * Shows the history word at the navigator's position, if there is one, and refreshes the
     * left/right buttons either way.
     */
    public void showHistoryWord() {
        // The word is shown only when the navigator has a position, but the arrow views are
        // updated either way.
        if (HistoryNavigator.getInstance().hasPosition()) {
            showResult(HistoryNavigator.getInstance().getCurrentWord());
        }
        HistoryNavigator.getInstance().updateNavigationViews();
    }

    /**
     * Receives the engine's setup result and starts the context task whether or not setup
     * succeeded.
     */
    private class TtsInitListener implements TextToSpeech.OnInitListener {
        public TtsInitListener(boolean shutdown) {
        }

        @Override
        public void onInit(final int status) {
            TextToSpeech textToSpeech = ShareActivity.this.textToSpeech;
            // The progress listener is attached only when the engine started and the field still
            // holds it.
            if (status == TextToSpeech.SUCCESS) {
                try {
                    if (textToSpeech != null)
                        textToSpeech.setOnUtteranceProgressListener(new TtsProgressListener(ShareActivity.this));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The failure toast depends on "a16", which defaults to true.
                if (PrefStore.getBoolean(ShareActivity.this, "a16", true))
                    Util.showToast(ShareActivity.this, "Sorry, We could not check text to speech engine", Toast.LENGTH_LONG);
            }
            // Runs after every init result, success or failure.
            new Thread(new ShareContextRunnable(ShareActivity.this)).start();
        }


    }
}
