/*
 * Keeps recently looked-up words in memory, newest first, with a position for stepping through
 * them, plus a shorter selected list. loadHistory fills both lists once from the database.
 * updateHistory moves a word to the current position and to the front of selected.
 * updateNavigationVisibility shows or hides the previous and next views depending on the position.
 */
package com.solrivo.android.main.utility;

import android.database.Cursor;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import data.Database;

public class HistoryNavigator {
    private static HistoryNavigator instance;
    private List<String> history = new ArrayList<>();
    private List<String> selected = new ArrayList<>();
    /**
     * Index into history, where 0 is the newest word. moveNext and movePrevious do not check
     * bounds, so check hasPosition before calling getCurrentWord.
     */
    int position;
    View prevView;
    View nextView;

    private HistoryNavigator() {
    }

    public static HistoryNavigator getInstance() {
        if (instance == null) {
            synchronized (Database.class) {
                if (instance == null) {
                    instance = new HistoryNavigator();
                }
            }
        }
        return instance;
    }

    /**
     * Resets position to 0 even when it returns early. The list is loaded only while history is
     * empty, so later calls keep the earlier list.
     */
    public void loadHistory(Database database, int limit) {
        position = 0;
        if (history == null) {
            return;
        }
        if (database == null) {
            return;
        }
        if (history.size() > 0) {
            return;
        }
        Cursor cur = null;
        try {
            // The query always reads at most 50 rows; limit only caps how many words go into
            // selected.
            cur = database.query("select word from wn_history_new order by ins_time desc limit 50");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (cur == null) {
            return;
        }
        try {
            while (cur.moveToNext()) {
                history.add(cur.getString(0));

            }
        } catch (Exception e) {
            e.printStackTrace();
            cur.close();
            return;
        }
        cur.close();
        // Copies the first limit words. With 3 rows and limit 10, get(3) throws and the loop stops
        // after three words.
        for (int i = 0; i < limit; i++) {
            try {
                selected.add(history.get(i));
            } catch (IndexOutOfBoundsException ex) {
                break;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    public String getCurrentWord() {
        return history.get(position);
    }

    public List<String> getSelectedWords() {
        return selected;
    }

    public void moveNext() {
        this.position++;
    }

    public void movePrevious() {
        this.position--;
    }

    public boolean hasPosition() {
        return (position < history.size() && position >= 0);
    }

    public void setNavigationViews(View prevView, View nextView) {
        this.prevView = prevView;
        this.nextView = nextView;
    }

    public void updateNavigationViews() {
        updateNavigationVisibility(prevView, nextView);
    }


    /**
     * The previous view hides at the last, oldest index, and the future view hides at 0. With one
     * entry both views stay hidden; with five entries and position 2 both are visible.
     */
    public void updateNavigationVisibility(View previous, View future) {
        if (history == null) {
            return;
        }
        if (previous == null || future == null) {
            return;
        }
        if (position == history.size() - 1) {
            previous.setVisibility(View.INVISIBLE);
        }
        if ((position == 0)) {
            future.setVisibility(View.INVISIBLE);
        }
        if (position < history.size() - 1) {
            previous.setVisibility(View.VISIBLE);
        }
        if (position > 0) {
            future.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes any earlier copy of word and inserts it at the current position. Puts it first in
     * selected, then removes the entry at index limit (remove(int), not remove(Object)).
     * Failures in each step are ignored.
     */
    public void updateHistory(String word, int limit) {
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        if (history == null) {
            return;
        }
        if (selected == null) {
            return;
        }
        // Removing first shifts later indices: history [a,b,c] with position 2 and word a becomes
        // [b,c], then [b,c,a]. A position beyond the list size throws, and the exception is
        // ignored.
        try {
            history.remove(word);
            history.add(position, word);
        } catch (Exception ignored) {
        }
        try {
            selected.remove(word);
            selected.add(0, word);
            // With limit 3, [x,y,z] plus w becomes [w,x,y,z], and removing index 3 leaves [w,x,y].
            // When the list then holds limit or fewer entries, the removal throws and is ignored.
            selected.remove(limit);
        } catch (Exception ignored) {
        }
        try {
            updateNavigationViews();
        } catch (Exception ignored) {
        }
    }
}
