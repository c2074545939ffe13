/*
 * Shows lookup history rows from table wn_history_new and lets the user narrow them to one session
 * from table bsession. The constructor starts a worker thread that builds session titles with row
 * counts and the matching session ids. The title list has an "All Sessions" entry at index 0, so a
 * picker position maps to sessionIds index position - 1, and -1 means no session filter. setRange
 * adds the session condition to the base filter. Deletes and clears run on worker threads, post
 * their list changes to the handler, and then recount the sessions.
 */
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import app.model.TimedWordPair;
import app.model.WordPair;
import holder.HistoryRowHolder;
import holder.WordViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseHistoryAdapter {

    /**
     * Index into sessionIds, or -1 for all sessions; selectSession sets it from a title position
     * minus one because title 0 is the "All Sessions" entry.
     */
    int selectedSession = -1;

    /**
     * Always one entry longer than sessionIds because of the leading "All Sessions" title. Both
     * lists are replaced whole by loadSessions, never edited in place, so a reader on another
     * thread sees either the old list or the new one.
     */
    volatile List<String> sessionTitles = new ArrayList<>();

    volatile List<Integer> sessionIds = new ArrayList<>();

    public HistoryAdapter(
            Context context,
            Handler handler,
            RecyclerView listView) {

        super(context, handler, listView);

        startLoadSessions();
    }

    private void startLoadSessions() {
        // Session loading queries the database once per session, so it runs off the calling
        // thread; on an exception the message is printed and the previous lists stay in place.
        new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadSessions(HistoryAdapter.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
    }

    /**
     * Builds new lists and assigns them only at the end, so the adapter never exposes half-filled
     * lists. Example: sessions A holding 3 rows and B holding 5 give titles ["All Sessions (8)",
     * "A (3)", "B (5)"] and ids [idA, idB]. An empty bsession table gives ["All Sessions (0)"] and
     * no ids. With no database it returns and the lists stay unchanged.
     */
    static void loadSessions(HistoryAdapter adapter) {
        if (adapter.database == null) {
            return;
        }
        List<String> sessionTitles = new ArrayList<>();
        List<Integer> sessionIds = new ArrayList<>();
        String sql = "SELECT * from bsession";
        Cursor c = adapter.database.query(sql);
        int totalCount = 0;

        if (c != null && c.moveToFirst()) {
            int col = c.getColumnIndex("word");
            int idCol = c.getColumnIndex("_id");
            do {
                int id = c.getInt(idCol);
                // Each session's title shows how many wn_history_new rows carry its id, and these
                // counts also add up to the "All Sessions" total.
                int count = Util.countRows(adapter.database,
                        "wn_history_new",
                        " where session_id=" + id);

                totalCount += count;
                sessionIds.add(id);
                sessionTitles.add(c.getString(col) +
                        " (" + count + ")");
            } while (c.moveToNext());
        }
        // Added after the loop because the total is known only once every session has been
        // counted; putting it at index 0 is what shifts titles one place past ids.
        sessionTitles.add(0, "All Sessions (" + totalCount + ")");
        if (c != null) {
            c.close();
        }
        adapter.sessionTitles = sessionTitles;
        adapter.sessionIds = sessionIds;
    }

    @Override
    public void deleteItem(int position) {
        // The item is read on the calling thread before the worker starts, so the worker deletes
        // the row that was shown at that position when delete was requested.
        final WordPair item = getItem(position);
        new Thread(new Runnable() {
                @Override
                public void run() {
                    if (item == null) {
                        return;
                    }
                    try {
                        // If the delete throws, the method returns before touching the list, so
                        // the row stays on screen.
                        Util.deleteHistoryWord(item.getEnglish(), database);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // The list change is posted to the handler so that items changes on the
                    // handler's thread. RemoveItemTask removes entry position - 1 to account for
                    // the header row.
                    handler.post(new RemoveItemTask(
                            HistoryAdapter.this,
                            position));

                    // Recounts the sessions after the delete so each title shows the new row
                    // count.
                    loadSessions(HistoryAdapter.this);
                }
            }).start();
    }

    public void selectSession(int position) {
        // Set before the reload because setRange reads selectedSession when it adds the session
        // condition to the filter.
        selectedSession = position - 1;
        // the position is one of the session list as it is now
        loadSessions(this);

        updateFilter();
        reloadItems();
    }

    @Override
    public void onRefresh() {
        // Zeroed at once, before the worker deletes anything; the items list itself is cleared
        // only after the delete succeeds.
        itemCount = 0;

        new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Deletes every history row, because no where clause is given.
                        database.delete("wn_history_new", null, null);
                    } catch (SQLiteReadOnlyDatabaseException e) {
                        e.printStackTrace();
                        // On a read-only database a long toast is shown and the list is left as it
                        // was.
                        Util.showToastOnMainThread(context,
                                new StringBuilder("There is an error, Please close ")
                                        .append(context.getString(R.string.app_name))
                                        .append(" using device back button and re-open").toString(),
                                Toast.LENGTH_LONG);
                        return;
                    }
                    handler.post(new Runnable() {
                            @Override
                            public void run() {
                                items.clear();
                                notifyDataSetChanged();
                                // Session counts are reloaded after the clear so every title shows
                                // the emptied history.
                                startLoadSessions();
                            }
                        });
                }

            }).start();
    }

    @Override
    protected boolean computeExpanded() {
        // Read with default true; setExpanded writes the same key, so the two must keep matching
        // keys.
        return PrefStore.getBoolean(context, "k72", true);
    }

    @Override
    public int getPageCount() {
        // Read with default 3; onPageSelect writes the same key.
        return PrefStore.getInt(context, "b22", 3);
    }

    @Override
    protected WordViewHolder createWordHolder(
            View itemView,
            View.OnClickListener itemClickListener,
            View.OnLongClickListener itemLongClickListener,
            View.OnClickListener moreClickListener) {

        return new HistoryRowHolder(context,
                itemView, itemClickListener, itemLongClickListener, moreClickListener);
    }

    @Override
    protected void bindWordHolder(WordViewHolder holder, int position) {
        // The cast holds because createWordHolder always builds a HistoryRowHolder, and getItem
        // here is expected to return TimedWordPair rows.
        HistoryRowHolder vh = (HistoryRowHolder) holder;

        TimedWordPair item = (TimedWordPair) getItem(position);

        if (showTimestamp) {
            vh.timestampView.setVisibility(View.VISIBLE);
            vh.timestampView.setText(Util.formatDateTime(context, item.getTimestamp()));
        } else {
            vh.timestampView.setVisibility(View.GONE);
        }

        if (expanded) {
            // The delete and favorite buttons carry the position, while speak and share carry the
            // item itself, so each click handler can read what it needs from the tag.
            vh.deleteButton.setTag(position);
            vh.removeFavoriteButton.setTag(position);
            vh.addFavoriteButton.setTag(position);

            vh.speakButton.setTag(item);
            vh.shareButton.setTag(item);

            vh.actionsLayout.setVisibility(View.VISIBLE);

            bindFavoriteButtons(position, item, vh.addFavoriteButton, vh.removeFavoriteButton);
        } else {
            vh.actionsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setExpanded(boolean enabled) {
        PrefStore.putBoolean(context, "k72", enabled);
    }
    
    @Override
    protected void onPageSelect(int level) {
        PrefStore.putInt(context, "b22", level);
    }

    @Override
    public String getQuery() {
        // The base adapter uses this history table as its query source.
        return "wn_history_new";
    }
    
    @Override
    protected void setRange(long lowerBound, long upperBound) {
        // The base call builds filterText for the bounds. With a session selected, " and
        // session_id=<id>" is then appended; for example, selectedSession 1 appends the second id
        // in sessionIds.
        super.setRange(lowerBound, upperBound);
        if (selectedSession != -1) {
            try {
                filterText += " and " +
                    "session_id" + "=" + sessionIds.get(selectedSession);
            } catch (Exception e) {
                // An index past the end of sessionIds throws here; the exception is printed and
                // the filter keeps only the base bounds.
                e.printStackTrace();
            }
        }
    }

    public CharSequence[] getSessionTitles() {
        // Returns an array copy, so the caller keeps a fixed snapshot even after loadSessions
        // swaps in new lists.
        return sessionTitles
            .toArray(new CharSequence[sessionTitles.size()]);
    }

    public int getSelectedSession() {
        return selectedSession;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.history_row;
    }
}
