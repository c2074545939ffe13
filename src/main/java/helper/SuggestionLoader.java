/*
 * Runs one suggestion lookup per execute call. It reads the box's text on the calling thread, runs
 * the query on a new thread, then posts the list to the listener through a main-looper Handler. A
 * volatile flag shared by both threads lets cancel stop both the row reading and the delivery.
 */
package helper;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.utility.Util;

import data.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestion lookup behind a search box. It reads the typed text from the box, finds the words
 * that start with it off the main thread and hands them to the listener on the main thread. Search
 * mode ("b44") 3 and up gives "word=meaning" items.
 */
public class SuggestionLoader {

    public interface Listener {
        void onResult(List<String> result);
    }

    final Database database;
    final AutoCompleteTextView view;
    final int mode;
    final int limit;
    final Context context;
    final Listener listener;
    /**
     * Written by cancel on the main thread and read by the worker, so it is volatile.
     */
    private volatile boolean cancelled;

    public SuggestionLoader(Database database, AutoCompleteTextView view, int mode, int limit, Context context,
                    Listener listener) {
        this.database = database;
        this.view = view;
        this.mode = mode;
        this.limit = limit;
        this.context = context;
        this.listener = listener;
    }

    public void execute() {
        // The view's text is read before the thread starts, so execute must be called on the main
        // thread.
        final String word = view.getText().toString().trim();
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each call starts a new thread; an older loader's result is stopped only by cancelling
        // that loader.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> words = findWords(word);
                // Checked again inside the post, because cancel can arrive while the delivery is
                // still queued.
                if (cancelled)
                    return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled)
                            listener.onResult(words);
                    }
                });
            }
        }).start();
    }

    public void cancel(boolean interrupt) {
        // The interrupt flag is ignored and the thread runs on until its next check. The flag is
        // never reset, so a cancelled loader never delivers again, even from a later execute.
        cancelled = true;
    }

    List<String> findWords(String word) {
        List<String> words = new ArrayList<>();
        // Empty text or a null database gives an empty list, which is still delivered unless
        // cancelled.
        if (word.isEmpty() || database == null)
            return words;
        String query = Util.buildSearchQuery(word, Util.containsLetters(word, context), true, mode, limit);
        Cursor cursor = null;
        try {
            // rawQuery returns null on an SQL error, which ends the loop and delivers an empty
            // list.
            cursor = database.rawQuery(query);
            // Cancelling stops row reading at once; the partial list is then dropped by the
            // cancelled checks.
            while (cursor != null && cursor.moveToNext() && !cancelled) {
                // Row ("apple", "fruit") becomes "apple=fruit"; a null second column or a
                // one-column row gives "apple".
                if (cursor.getColumnCount() > 1 && cursor.getString(1) != null)
                    words.add(cursor.getString(0) + "=" + cursor.getString(1));
                else
                    words.add(cursor.getString(0));
            }
        } catch (Exception e) {
            // Any other exception is printed, and the rows read so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return words;
    }
}
