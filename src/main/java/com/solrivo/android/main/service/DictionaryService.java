/*
 * A long-running Android service that watches the clipboard and offers word lookups in a floating
 * bubble and a system overlay window, depending on stored preferences. onCreate opens the word
 * database, starts text-to-speech, wires the WordHistoryAdapter with this service as its load
 * listener, registers a local broadcast receiver and loads history on a worker thread.
 * onStartCommand then attaches the clipboard listener and the bubble according to "k67" and
 * "k108". Copied text goes from clipListener through handleClipboardText to showWord or
 * updateContent, which passes the query to the adapter. The adapter answers through onResult,
 * which fills the overlay text views and fetches meanings off the main thread, posting them back
 * through mainHandler. The overlay, its window params and the bubble are fields shared by all
 * these callbacks, and each caller of removeOverlay in this class also sets overlayView to null so
 * the next lookup builds it again.
 */
package com.solrivo.android.main.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.receiver.BootTimeReceiver;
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

import ads.TemplateAd;

import bubble.FloatingBubble;

import data.Database;

import helper.SuggestionLoader;

import listener.ResultListener;

import app.model.WordPair;

/**
 * Implements ResultListener so the adapter can report finished lookups back through onResult; the
 * adapter is given this service as its load listener in onCreate.
 */
public class DictionaryService extends Service implements ResultListener {


    /**
     * Base row index for the result list; the expand handler adds one to it to address the first
     * row after the hidden header.
     */
    public static final int INITIAL_POSITION = 0;
    /**
     * Created in onCreate and stopped, shut down and cleared in onDestroy; speakText uses it for
     * every spoken word.
     */
    TextToSpeech tts;
    /**
     * Bound to the main looper so worker threads can post view updates, and used to delay opening
     * the keyboard.
     */
    Handler mainHandler;
    /**
     * Parameter map passed with each speak call; it carries only the utterance id set in onCreate.
     */
    HashMap<String, String> speechParams;
    WordHistoryAdapter resultAdapter;
    /**
     * Rebuilt as a new object on each configureWindowParams call; whether it carries
     * FLAG_NOT_FOCUSABLE decides if the overlay can take keyboard input.
     */
    WindowManager.LayoutParams windowParams;
    WindowManager windowManager;
    /**
     * Null means no overlay exists; showWord and showEmptyOverlay build it on demand through
     * createOverlayView.
     */
    View overlayView;
    AutoCompleteTextView wordInput;
    TextView paragraphView, partOfSpeechView;
    FloatingBubble bubbleView;
    /**
     * Time in milliseconds of the last clipboard change that clipListener accepted, used for its
     * one-second throttle.
     */
    long lastClipTime;
    BroadcastReceiver foregroundReceiver;
    RecyclerView resultList;
    Database database;
    SuggestionAdapter suggestionAdapter;
    /**
     * Number of history entries loaded at start, derived from "K28" in onCreate.
     */
    int maxSuggestions;
    DisplaySettings textSizes;
    SuggestionLoader suggestionTask;
    /**
     * Replaced by updateContent on each lookup once the launch count allows it, and destroyed in
     * removeOverlay and onDestroy.
     */
    private TemplateAd templateAd;

    public DictionaryService() {
        // Starting at zero makes the first clipboard change pass the throttle, because the current
        // time minus zero is far above 1000 ms.
        lastClipTime = 0;
    }

    /**
     * Called by the system when the service is first created
     */
    @Override
    public void onCreate() {

        // Views may only be touched on the main thread, so background work hands its results to
        // this handler.
        mainHandler = new Handler(Looper.getMainLooper());
        textSizes = DisplaySettings.getInstance(this);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // A single database handle is shared by the history thread, the meaning lookup in onResult
        // and the favorite calls.
        database = Util.openWordDatabase(getApplicationContext());


        // Stops and releases any engine already held before a new one is created, so two engines
        // are never kept at once.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        speechParams = new java.util.HashMap<String, String>();
        // An utterance id must be present for the progress listener set in TtsInitListener to
        // receive callbacks for speak calls.
        speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "eng");
        // The engine initializes asynchronously; the field is assigned before onInit runs, so
        // onInit can read it.
        tts = new TextToSpeech(this, new TtsInitListener(true));

        // The adapter gets its own main-looper handler, and its header row is hidden in this
        // overlay.
        resultAdapter = new WordHistoryAdapter(this, new Handler(Looper.getMainLooper()));
        resultAdapter.setHideHeader(true);
        // Connects the adapter to this service so a finished query calls onResult.
        resultAdapter.setLoadListener(this);
        resultAdapter.initUtility();
        resultAdapter.setItemClickListener(wordClickListener);
        resultAdapter.setMoreClickListener(actionClickListener);
        resultAdapter.setWordClickListener(wordTextClickListener);
        // Each step of "K28" adds five entries: a stored 0 gives 5, a stored 2 gives (2 + 1) * 5 =
        // 15.
        maxSuggestions = (PrefStore.getInt(this, "K28", 0) + 1) * 5;
        IntentFilter intf = new IntentFilter();
        intf.addAction("com.example.servicecomponent.updated");
        // The receiver is created once and reused if onCreate finds it already set; onDestroy
        // unregisters and clears it.
        if (foregroundReceiver == null) {
            foregroundReceiver = new ForegroundReceiver();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(foregroundReceiver, intf);

        // History is read from the database on a worker thread so service creation does not wait
        // on disk; any failure is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HistoryNavigator.getInstance().loadHistory(database, maxSuggestions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Removing first keeps at most one registration, since onStartCommand can run many times
        // and each run may add the listener again.
        cm.removePrimaryClipChangedListener(clipListener); // For remove existing listener(waiting for paste)

        // Only when "k67" is true does the service listen for clipboard changes; clipListener
        // checks the same key again when it fires.
        if (PrefStore.getBoolean(this, "k67", false))
            cm.addPrimaryClipChangedListener(clipListener);

        // When "k108" is true the bubble is built only once, while bubbleView is null; when false
        // it is dismissed and cleared so a later start builds it fresh.
        if (PrefStore.getBoolean(this, "k108", false)) {
            if (bubbleView == null) {
                com.rey.material.widget.ImageView iconView = new com.rey.material.widget.ImageView(this);
                // Icon transparency comes from "a1", defaulting to 50 when the key is unset.
                Util.setImageAlpha(this, iconView, PrefStore.getInt(this, "a1", 50));
                FloatingBubble.Builder builder = new FloatingBubble.Builder(this);
                builder.setIconView(iconView);
                builder.setListener(
                        new FloatingIconListener(this));
                builder.setCloseIcon(R.drawable.ic_cancel_white_24dp);
                builder.setCloseBackground(R.drawable.bottom_shadow);
                builder.setDraggable(true);
                builder.setMoveToEdge(true);
                builder.setRemovable(false);
                // Starts 50 px in from the right edge at the top, e.g. x = 1080 - 50 = 1030 on a
                // 1080 px wide screen.
                builder.setStartPosition(Util.getScreenWidth
                        (getApplicationContext()) - 50, 0);
                bubbleView = builder.build();
                bubbleView.show();

            }
        } else {
            if (bubbleView != null)
                bubbleView.dismiss();
            bubbleView = null;

        }

        // Each scheduling step has its own try block, so a failure in one still lets the others
        // run and the command return normally.
        try {
            Util.updateForegroundNotification(this);
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            Util.resetWordOfTheDayAlarm(getApplicationContext());
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            Util.scheduleBackupAlarm(getApplicationContext());
        } catch (Exception e) {

            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // argument is never read, so a null redelivered intent does no harm.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A client is binding to the service with bindService()
        return null;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // The clipboard listener is removed first so no copy event arrives while the overlay and
        // engine are being torn down.
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.removePrimaryClipChangedListener(clipListener);
        } catch (Exception e) {

            e.printStackTrace();
        }
        removeOverlay(overlayView);
        overlayView = null;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }

        // While either the clipboard or bubble feature is on, an alarm aimed at BootTimeReceiver
        // is set for 5000 ms after this moment.
        if (PrefStore.getBoolean(getApplicationContext(), "k67", false) ||
                PrefStore.getBoolean(getApplicationContext(), "k108", false)) {
            Intent alarmIntent = new Intent(this, BootTimeReceiver.class);
            Util.scheduleAlarm(getBaseContext(), System.currentTimeMillis() + 5000, alarmIntent, 0);
        }


        if (bubbleView != null) {
            bubbleView.dismiss();
            bubbleView = null;
        }
        try {


            // The receiver field is cleared even if unregistering throws, so a later onCreate
            // registers a new one.
            if (foregroundReceiver != null)
                LocalBroadcastManager.getInstance(this).unregisterReceiver(foregroundReceiver);
            foregroundReceiver = null;
        } catch (Exception e) {

            e.printStackTrace();
        }


        if (templateAd != null) templateAd.destroy();

        super.onDestroy();
    }


    /**
     * QUEUE_ADD appends to the engine's queue instead of cutting off speech already playing. Any
     * exception from speak, including a null engine after onDestroy, is answered with a toast.
     */
    private void speakText(String text) {
        try {
            tts.speak(text, TextToSpeech.QUEUE_ADD, speechParams);
        } catch (Exception e) {

            try {
                // The service context has no activity theme, so the toast is built on a
                // ContextThemeWrapper using the app's chosen theme.
                Util.showToast(new ContextThemeWrapper(DictionaryService.this, Util.getThemeResId(getApplicationContext())), "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs after the adapter finishes a query. With no overlay and "a19" set to 2 it posts a
     * notification; otherwise it fills the overlay's text views and favorite tint. The word-list
     * thread starts in every case.
     */
    @Override
    public void onResult() {

        String line = resultAdapter.getResultText();
        if (overlayView != null)
            overlayView.findViewById(R.id.settings).getTag();

        // Matches handleClipboardText, which removes the overlay before searching when "a19" is 2,
        // so this branch sees overlayView as null.
        if (overlayView == null && PrefStore.getInt(getApplicationContext(), "a19", 0) == 2)
            /*SHOW AS NOTIFICATION*/
            Util.showNotification(getApplicationContext(), null, getString(R.string.app_name), line, line, 4, false, 4);
        else {

            // The adapter's result text goes into the part-of-speech view at three lines; tapping
            // the view expands it.
            if (partOfSpeechView != null) {
                partOfSpeechView.setVisibility(View.VISIBLE);
                partOfSpeechView.setText(line);
                partOfSpeechView.setMaxLines(3);
                // Meanings are loaded only for exactly one result: an empty list or two or more
                // items return early and leave the paragraph view untouched.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (mainHandler == null) {
                            return;
                        }
                        ResultAdapter repository = resultAdapter;
                        if (repository == null) {
                            return;
                        }
                        final List<WordPair> list = repository.getItems();
                        if (database == null || list == null || list.size() == 0) {
                            return;
                        }
                        if (list.size() > 1)
                            return;
                        try {
                            // The database lookup runs on this worker thread, and only the view
                            // update is posted to the main thread.
                            final String meaning = Util.loadWordMeanings(list.get(0).getEnglish(), database);

                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // A null meaning hides the paragraph view instead of showing
                                    // empty text.
                                    if (meaning != null) {
                                        paragraphView.setVisibility(View.VISIBLE);
                                        paragraphView.setText(meaning);
                                        paragraphView.setMaxLines(3);
                                    } else paragraphView.setVisibility(View.GONE);


                                }
                            });
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }


                    }
                }).start();

            }
            if (overlayView != null) {
                View favoriteIcon = overlayView.findViewById(R.id.favorite_icon);
                List<WordPair> list = resultAdapter.getItems();
                // Like the meaning lookup, the star tint is set only when the list holds exactly
                // one word.
                if (list != null && list.size() != 0 && list.size() <= 1) {
                    boolean isInFavorite = Util.isFavoriteWord(list.get(0).getEnglish(), database);
                    setFavoriteTint(isInFavorite, ((ImageView) favoriteIcon));
                }

            }

        }
        // Runs on a new thread after every result, whichever output branch was taken.
        new Thread(new WordListUpdater(this)).start();

    }


    /**
     * Listener for tts initialization
     */
    private class TtsInitListener implements TextToSpeech.OnInitListener {
        public TtsInitListener(boolean b) {
        }

        @Override
        public void onInit(int status) {
            // Reads the current field, which is null if onDestroy ran before initialization
            // finished; the null check then skips the listener.
            TextToSpeech textToSpeech = tts;
            if (status == TextToSpeech.SUCCESS) {
                if (textToSpeech != null) {
                    try {
                        textToSpeech.setOnUtteranceProgressListener(
                                new TtsProgressListener(DictionaryService.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (PrefStore.getBoolean(DictionaryService.this, "a16", true)) {
                Util.showToast(DictionaryService.this, "Sorry, We could not check text to speech engine", Toast.LENGTH_LONG);
            }

            new Thread(new SettingsRefreshRunnable(DictionaryService.this)).start();
        }
    }

    /**
     * The clicked view's tag holds the adapter position to expand or collapse; nothing happens
     * once the adapter field is null.
     */
    private View.OnClickListener wordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ResultAdapter resultAdapter = DictionaryService.this.resultAdapter;
            if (resultAdapter == null) {
                return;
            }
            resultAdapter.toggleItem((int) view.getTag());
        }
    };

    /**
     * Dispatches by view id to the add, delete, speak and unfavorite handlers; any other id is
     * ignored.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.add:
                    onHistoryAddToFavoriteClick(view);
                    break;
                case R.id.del:
                    onHistoryDelClick(view);
                    break;
                case R.id.mic:
                    onMicClick(view);

                    break;
                case R.id.remove:
                    onRemoveFromFavoriteClick(view);

                    break;


            }


        }
    };

    /**
     * The tag holds an adapter position; removeItem returns the removed pair or null, and the
     * toast appears only for a non-null pair.
     */
    public void onRemoveFromFavoriteClick(View view) {

        int position = ((int) (view.getTag()));
        WordPair wp = resultAdapter.removeItem(position);
        if (wp != null) Util.showToast(new ContextThemeWrapper
                        (
                                this,
                                Util.getThemeResId(getApplicationContext())

                        ),
                "\""
                        + wp
                        .getEnglish()
                        + "\" removed from favorite", Toast.LENGTH_LONG);


    }

    /**
     * Unlike the position tags used elsewhere, this button's tag holds the WordPair itself, and
     * its English text is spoken.
     */
    public void onMicClick(View view) {

        speakText(((WordPair) view.getTag()).getEnglish());
    }

    /**
     * Toggles the favorite state of the first result. For a word not yet stored, it is added with
     * its meaning, the toast says added, row 1 is refreshed and the star turns gold; a stored word
     * goes the opposite way.
     */
    public void onFavClick(View view) {

        List<WordPair> items = resultAdapter.getItems();
        if (items == null || items.size() == 0) return;
        if (items.get(0) == null) return;

        boolean isInFavorite = Util.isFavoriteWord(items.get(0).getEnglish(), database);

        if (isInFavorite) {

            Util.deleteFavoriteWord(items.get(0).getEnglish(), database);
            try {
                Toast.makeText(new ContextThemeWrapper
                        (
                                DictionaryService.this,
                                Util.getThemeResId(getApplicationContext())

                        ),
                        "\""
                                + items
                                .get(0)
                                .getEnglish()
                                + "\" removed from favorite", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {

            Util.addFavoriteWord(items.get(0).getEnglish(),
                    items.get(0).getMeaning(), database);
            try {
                Toast.makeText(new ContextThemeWrapper
                        (
                                DictionaryService.this,
                                Util.getThemeResId(getApplicationContext()

                                )
                        ),
                        "\""
                                + items
                                .get(0)
                                .getEnglish()
                                + "\" added to favorite", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Row 1 is the first word row after the hidden header, so only that row is redrawn.
        resultAdapter.notifyItemChanged(1);

        // The tint uses the negated earlier state instead of querying the database again.
        setFavoriteTint(!isInFavorite, (ImageView) view);

    }

    /**
     * Gold marks a favorite word and white marks a plain one, applied as a color filter over the
     * icon.
     */
    private void setFavoriteTint(boolean isInFavorite, ImageView v) {

        if (isInFavorite) {
            v.setColorFilter(getResources()
                    .getColor(R.color.gold));

        } else {
            v.setColorFilter(getResources()
                    .getColor(R.color.white));
        }


    }

    /**
     * Looks up the clicked view's text through showWord, which reuses the overlay when it exists
     * and builds it otherwise.
     */
    protected View.OnClickListener wordTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            showWord(((TextView) view).getText().toString());

        }
    };


    /**
     * Checks run cheapest first: empty clip, app in foreground (or unknown), "k67" off, then the
     * time throttle. For example, changes at 5000 and 5600 ms keep only the first, since 600 <
     * 1000, but a third at 6100 ms passes because 6100 - 5000 = 1100.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {

            String clippedText = Util.getClipboardText(getApplicationContext());
            if (clippedText == null || clippedText.isEmpty()) {
                return;
            }

            try {
                // If the application instance cannot be asked, the change is dropped instead of
                // risking an overlay over the app's own screens.
                if (DictionaryApplication.getInstance().isInForeground())
                    return;
            } catch (Exception ignored) {
                return;
            }


            if (!PrefStore.getBoolean(DictionaryService.this, "k67", false))
                return;

            // ignore clipboard changes that come within a second of the last one
            long currentClipTime = System.currentTimeMillis();
            if (currentClipTime - lastClipTime < 1000) return;
            // The stamp moves only for accepted changes, so dropped ones do not push the window
            // forward.
            lastClipTime = currentClipTime;
            handleClipboardText(DictionaryService.this);

        }
    };



    /**
     * Removes the view from the window manager only when both are non-null; a failure, such as a
     * view not attached, is logged. It does not clear overlayView, so callers set it to null
     * themselves.
     */
    public void removeOverlay(View view) {

        try {


            if (windowManager == null) ;
            else if (view == null) ;
            else windowManager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ad is destroyed with the window so it does not outlive the view it was placed in.
        if (templateAd != null) templateAd.destroy();
    }

    /**
     * Inflates the overlay with the app theme and wires the result list, history arrows,
     * suggestion box and every button. It ends with non-focusable window params and focus on the
     * input, leaving the caller to add the view to the window.
     */
    private void createOverlayView() {
        overlayView = LayoutInflater.from(new ContextThemeWrapper(this, Util.getThemeResId(getApplicationContext()))).inflate(R.layout.instant_scannin, null);

        // The tag 35 is later sent as the "layout_id" extra when settings open; showEmptyOverlay
        // sets 34 instead.
        overlayView.findViewById(R.id.settings).setTag(35);
        resultList = ((RecyclerView) overlayView.findViewById(R.id.rv));
        // The result list shares resultAdapter with the service, so a query set on the adapter
        // shows here once the overlay exists.
        resultList.setLayoutManager(new WrapContentLinearLayoutManager(this));

        resultList.addItemDecoration(new DividerItemDecoration(getApplicationContext(), null, Util.getDividerDrawable(getApplicationContext())));

        resultList.setAdapter(resultAdapter);

        // The navigator keeps the arrow views so updateNavigationViews can refresh them after each
        // history step.
        HistoryNavigator.getInstance().setNavigationViews(overlayView.findViewById(R.id.left), overlayView.findViewById(R.id.right));
        wordInput = (AutoCompleteTextView) overlayView.findViewById(R.id.auto_text);
        if (wordInput != null) {
            int itemLayout;
            // The suggestion row layout follows the theme: standard, the telegram variant, or the
            // dark variant for any other theme.
            if (Util.isStandardTheme(this))
                itemLayout = R.layout.item_suggestion;
            else if (Util.isTelegramTheme(this))
                itemLayout = R.layout.item_suggestion_for_telegram;
            else
                itemLayout = R.layout.item_suggestion_for_dark;
            suggestionAdapter = new SuggestionAdapter(this, itemLayout);
            suggestionAdapter.setNotifyOnChange(true);
            wordInput.setHint(AppConstants.searchHint);
            wordInput.setAdapter(suggestionAdapter);
        }

        ((MyAutoComplete) wordInput).setBackKeyListener(new BackKeyListener(this));
        wordInput.setOnEditorActionListener(new EditorActionHandler(this));
        wordInput.setOnItemClickListener(new DictionaryItemClickListener(this, wordInput));
        wordInput.addTextChangedListener(new AutoCompleteTextWatcher(this, wordInput));
        wordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.copyScanSize);

        // Tapping the input calls showKeyboard, which drops FLAG_NOT_FOCUSABLE so the keyboard can
        // attach.
        wordInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });

        // Toggles the result list between hidden and shown and swaps the arrow icon to match.
        overlayView.findViewById(R.id.expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ImageView iv = (ImageView) view;
                    if (resultList.getVisibility() == View.VISIBLE) {
                        resultList.setVisibility(View.GONE);
                        Util.setImageResourceCompat(getApplicationContext(), iv, R.drawable.double_down);
                    } else {
                        resultList.setVisibility(View.VISIBLE);
                        Util.setImageResourceCompat(getApplicationContext(), iv, R.drawable.double_up);
                        // When expanding with a single result, that result is opened in the first
                        // row after the header.
                        if (resultAdapter.getListSize() == 1) {
                            resultAdapter.toggleItem(INITIAL_POSITION + 1);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The left button steps with moveNext and the right one with movePrevious; both then show
        // the navigator's current word.
        overlayView.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryNavigator.getInstance().moveNext();
                showHistoryWord();
            }
        });
        overlayView.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryNavigator.getInstance().movePrevious();
                showHistoryWord();
            }
        });

        // Passes null because onSpeakClick reads only the part-of-speech text, never the view.
        overlayView.findViewById(R.id.volume_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSpeakClick(null);
            }

        });


        // The tag holds the text set by showWord; the overlay is closed and that text is handed to
        // the app through shareWordToDictionary.
        overlayView.findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                removeOverlay(overlayView);
                Util.shareWordToDictionary((String) v.getTag(), getApplicationContext());
                overlayView = null;
            }
        });
        overlayView.findViewById(R.id.favorite_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavClick(v);
            }
        });
        // removeOverlay leaves overlayView set, so the else branch runs and can still read the
        // settings tag. FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
        // context.
        overlayView.findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOverlay(overlayView);
                if (overlayView == null) ;
                else {
                    Intent intent = new Intent(DictionaryService.this, ActivitySettings.class);
                    intent.putExtra("tab", 2);
                    intent.putExtra("layout_id", (int) overlayView.findViewById(R.id.settings).getTag());

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DictionaryService.this.startActivity(intent);

                    overlayView = null;
                }
            }
        });
        overlayView.findViewById(R.id.show_more_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeOverlay(overlayView);
                overlayView = null;
            }
        });
        // With "k68" true, its default, a touch outside closes the overlay; ACTION_OUTSIDE arrives
        // because the window params carry FLAG_WATCH_OUTSIDE_TOUCH. Returning false leaves the
        // event unconsumed.
        if (PrefStore.getBoolean(getApplicationContext(), "k68", true)) {
            overlayView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        removeOverlay(view.getRootView());
                        overlayView = null;
                    }
                    return false;
                }
            });
        }
        // The window starts non-focusable, so it takes no key input until showKeyboard rebuilds
        // the params without that flag.
        configureWindowParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        paragraphView = (TextView) overlayView.findViewById(R.id.paragraph);
        partOfSpeechView = (TextView) overlayView
                .findViewById(R.id.parts_of_speech);
        // Sizes come from DisplaySettings and are applied in raw pixels.
        paragraphView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemMeaning);
        partOfSpeechView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemTense);

        // Tapping switches the line limit: 3 becomes 20, and any other value goes back to 3.
        paragraphView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((TextView) v).getMaxLines() == 3) ((TextView) v).setMaxLines(20);
                else ((TextView) v).setMaxLines(3);
            }
        });
        if (partOfSpeechView != null) {
            partOfSpeechView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((TextView) v).getMaxLines() == 3) ((TextView) v).setMaxLines(20);
                    else ((TextView) v).setMaxLines(3);
                }
            });
        }


        wordInput.requestFocus();


    }

    /**
     * The tag holds an adapter position; bookmarkItem returns the pair whose English text fills
     * the toast.
     */
    public void onHistoryAddToFavoriteClick(View view) {
        final int lastPosition = (int) (view.getTag());
        WordPair wp = resultAdapter.bookmarkItem(lastPosition);


        Util.showToast(new ContextThemeWrapper
                        (
                                DictionaryService.this,
                                Util.getThemeResId(getApplicationContext())

                        ),
                "\""
                        + wp
                        .getEnglish()
                        + "\" added to favorite", Toast.LENGTH_LONG);


    }

    /**
     * The tag holds the adapter position of the history row to delete.
     */
    public void onHistoryDelClick(View view) {
        resultAdapter.deleteItem((int) (view.getTag()));
    }


    /**
     * Clears the input, then hides the result container and stops for null or empty text.
     * Otherwise the container is shown, the ad slot is set up, and the adapter starts the query
     * whose results arrive in onResult.
     */
    protected void updateContent(String text) {
        if (wordInput != null)
            wordInput.setText("");

        if (text == null || text.isEmpty()) {
            if (overlayView != null)
                overlayView.findViewById(R.id.container).setVisibility(View.GONE);
            return;
        } else {

            if (overlayView != null)
                overlayView.findViewById(R.id.container).setVisibility(View.VISIBLE);
        }
        String[] words = text.split("\\s");

        if (words == null) {
            resultAdapter.clearItems();

            resultAdapter.notifyDataSetChanged();
        } else {

            if (overlayView != null) {
                // With fewer than three launches the ad container's parent is hidden; from three
                // on, a new ad replaces any previous one, which is destroyed first.
                if (Util.getLaunchCount(DictionaryService.this) < 3) {
                    ((ViewGroup) overlayView.findViewById(R.id.templateContainer).getParent()).setVisibility(View.GONE);

                } else {
                    if (templateAd != null) templateAd.destroy();
                    templateAd = new TemplateAd(this, "", "ca-app-pub-0000000000000000/0000000000", (ViewGroup) overlayView.findViewById(R.id.templateContainer));
                }
            }
            // This starts the lookup; the views are filled later when the adapter calls onResult.
            resultAdapter.setQuery(text);
        }

    }


    /**
     * On a broadcast carrying the "foreground" extra, the bubble is shown only while the app is
     * not in the foreground, then redrawn; without a bubble or the extra nothing happens.
     */
    private class ForegroundReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (intent.hasExtra("foreground")) {
                if (bubbleView == null) return;
                bubbleView.setVisible(!DictionaryApplication.getInstance().isInForeground());
                bubbleView.refresh();

            }
        }

    }

    /**
     * Called when the configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Lets the bubble reposition itself after changes such as a rotation that alter the screen
        // size.
        if (bubbleView != null) bubbleView.updatePosition();
    }


    /**
     * Speaks only the first space-separated token of the part-of-speech text, e.g. "apple noun"
     * speaks "apple"; blank text speaks nothing.
     */
    public void onSpeakClick(View view) {
        if (partOfSpeechView == null)
            return;
        String line = partOfSpeechView.getText().toString();
        if (line == null || line.trim().isEmpty())
            return;
        String[] words = line.split(" ");
        if (words == null || words.length < 1)
            return;
        speakText(words[0]);
    }

    /**
     * The current word is shown only when the navigator has a position, but the arrows are
     * refreshed either way.
     */
    public void showHistoryWord() {


        if (HistoryNavigator.getInstance().hasPosition())
            showWord(HistoryNavigator.getInstance().getCurrentWord());
        HistoryNavigator.getInstance().updateNavigationViews();
    }

    /**
     * True only when "b40" is 0, which is also its default.
     */
    final boolean isAutoShowEnabled() {
        if (PrefStore.getInt(getApplicationContext(), "b40", 0) == 0)
            return true;

        PrefStore.getInt(getApplicationContext(), "b40", 0);
        return false;
    }

    /**
     * A non-empty list replaces the suggestions and opens the drop-down; null or empty clears
     * them. It needs the adapter and input built by createOverlayView.
     */
    final void showSuggestions(List<String> wordsList) {
        if (wordsList != null && wordsList.size() != 0) {
            suggestionAdapter.setItems(wordsList);
            suggestionAdapter.notifyDataSetChanged();
            wordInput.showDropDown();
        } else {
            suggestionAdapter.clear();
            suggestionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only on API 23 and above, and only when the draw-over permission is missing, it shows a
     * toast and opens this package's permission screen; older versions do nothing.
     */
    private void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                try {
                    Util.showToast(this, "Overlay permission is necessary for Instant Scanning", Toast.LENGTH_LONG);
                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the params without FLAG_NOT_FOCUSABLE and applies them so the window can hold input
     * focus. The keyboard is opened 200 ms later, after the layout change. It needs an attached
     * overlay; failures are logged.
     */
    private void showKeyboard() {

        try {

            configureWindowParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            windowManager.updateViewLayout(overlayView, windowParams);
            wordInput.requestFocus();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Util.showKeyboard(DictionaryService.this, wordInput);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the overlay or resets the existing one to non-focusable params and empty text, then
     * loads the text and attaches the view if needed. A failed layout update or add leads to
     * requestOverlayPermission.
     */
    final void showWord(String text) {
        if (overlayView == null) {
            createOverlayView();
        } else {
            overlayView.findViewById(R.id.settings).setTag(35);
            configureWindowParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);


            try {
                paragraphView.setText("");
                partOfSpeechView.setText("");
                windowManager.updateViewLayout(overlayView, windowParams);
            } catch (Exception e) {
                e.printStackTrace();
                requestOverlayPermission();
            }
        }
        overlayView.setVisibility(View.VISIBLE);
        overlayView.findViewById(R.id.card_view).setVisibility(View.VISIBLE);
        // The icon's tag holds the looked-up text for the share button.
        overlayView.findViewById(R.id.icon).setTag(text);
        updateContent(text);

        // isShown is false for a view not attached to a window, so a newly built overlay is added
        // here while an attached one is only updated above.
        if (!overlayView.isShown()) {
            try {

                windowManager.addView(overlayView, windowParams);

            } catch (Exception e) {
                requestOverlayPermission();
                e.printStackTrace();
            }
        }

    }


    /**
     * Rereads the clipboard rather than taking the text from the listener. It drops empty text and
     * text Util.isIgnorableText rejects. When "k70" is true, only a single word goes on.
     */
    static void handleClipboardText(DictionaryService appService) {

        String clippedText = Util.getClipboardText(appService.getApplicationContext());
        if (clippedText == null || clippedText.isEmpty()) {
            return;
        }

        if (Util.isIgnorableText(clippedText))
            return;

        if (PrefStore.getBoolean(appService.getApplicationContext(), "k70", false)) {
            if (!Util.isSingleWord(clippedText)) {
                return;
            }
        }


        // "a19" selects the output mode. With 2 the overlay is removed and its reference dropped
        // before the search, so onResult sees no overlay and posts a notification. With 0 the word
        // is shown in the overlay. Any other value opens the text in the app.
        if (PrefStore.getInt(appService.getApplicationContext(), "a19", 0) == 2) {
            // Clearing the field before updateContent makes onResult see no overlay and post a
            // notification.
            appService.removeOverlay(appService.overlayView);
            appService.overlayView = null;
            appService.updateContent(clippedText);
        } else if (PrefStore.getInt(appService.getApplicationContext(), "a19", 0) == 0) {
            appService.showWord(clippedText);
            // The keyboard opens only when "b41" is 0; its default 1 leaves it closed.
            boolean autoshow = PrefStore.getInt(appService.getApplicationContext(), "b41", 1) == 0;
            if (autoshow)
                appService.showKeyboard();


        } else {
            // The text is handed to the app, and any overlay is closed and dropped.
            Util.shareWordToDictionary(clippedText, appService.getApplicationContext());
            appService.removeOverlay(appService.overlayView);
            appService.overlayView = null;
        }

    }

    /**
     * Shows the overlay with an empty search box.
     */
    static void showEmptyOverlay(DictionaryService appService) {
        // Tags the settings button with 34. When "b33" is false, the result container is hidden
        // and the keyboard opens only if isAutoShowEnabled. Otherwise the overlay becomes
        // focusable, and 200 ms later StartupRunnable looks up the copied text and opens the
        // keyboard as "b40" says.
        if (appService.overlayView == null) {
            // A missing overlay is built first, so the views used below are never null on this
            // path.
            appService.createOverlayView();
        }
        appService.overlayView.setVisibility(View.VISIBLE);
        appService.overlayView.findViewById(R.id.settings).setTag(34);
        appService.paragraphView.setText("");
        appService.partOfSpeechView.setText("");
        if (!appService.overlayView.isShown()) {
            try {
                // If the window cannot be added, the method stops before changing focus flags or
                // posting the startup task.
                appService.windowManager.addView(appService.overlayView, appService.windowParams);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if (!PrefStore.getBoolean(appService.getApplicationContext(), "b33", true)) {
            try {
                View overlay = appService.overlayView;
                if (overlay != null) {
                    overlay.findViewById(R.id.container).setVisibility(View.GONE);
                }
                if (appService.isAutoShowEnabled()) {
                    try {
                        appService.showKeyboard();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            appService.configureWindowParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            // updateViewLayout needs the view attached, which the add step above ensures.
            appService.windowManager.updateViewLayout(appService.overlayView, appService.windowParams);
            appService.wordInput.requestFocus();
            // The delay lets the focusable layout take effect before StartupRunnable acts.
            appService.mainHandler.postDelayed(new StartupRunnable(appService), 200);
        }
    }

    /**
     * With "a10" false the suggestions are cleared; with it true the navigator's selected words
     * are shown, and an empty or null list leaves the current suggestions as they are.
     */
    static void loadRecentSuggestions(DictionaryService appService) {
        if (!PrefStore.getBoolean(appService, "a10", false)) {
            appService.showSuggestions(null);
        } else {
            List<String> list = HistoryNavigator.getInstance().getSelectedWords();
            if (list != null && list.size() != 0) {
                appService.showSuggestions(list);
            }
        }
    }

    /**
     * Builds fresh window params, full width and content height, with the given flags and a
     * translucent format. The new object takes effect only when a caller passes it to addView or
     * updateViewLayout.
     */
    public void configureWindowParams(int flags) {
        try {
            int layoutFlag;
            // API 26 and above use TYPE_APPLICATION_OVERLAY, since apps may not use
            // TYPE_SYSTEM_ALERT there; older versions keep TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                layoutFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

            else{

                layoutFlag = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

            windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    layoutFlag,
                    flags,
                    PixelFormat.TRANSLUCENT);
            // "k71" places the window: 0 at the top center, 1 in the center, and any other value
            // at the bottom center.
            int gravityMode = PrefStore.getInt(getApplicationContext(), "k71", 0);
            if (gravityMode == 0)
                windowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            else if (gravityMode == 1)
                windowParams.gravity = Gravity.CENTER;
            else
                windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
