/*
 * Lists the sessions stored in the bsession table, checks the one whose id matches the selected
 * id, and shows each session's history row count. Loading runs on a worker thread and hands the
 * list back on the UI thread when the context is an Activity. The selected id is read from and
 * written to PrefStore under key a7, so it survives restarts. Each LogEntry carries the session
 * row id as its timestamp, the word as its tag, the formatted insert time as its message and the
 * row count as its level.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import data.Database;
import listener.ResultListener;
import app.model.LogEntry;
import ui.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class SessionListAdapter extends RecyclerView.Adapter {

    Database database;
    long selectedId;
    Context context;
    ResultListener changeListener;
    List<LogEntry> sessions;

    public SessionListAdapter(Context context, Database database, ResultListener changeListener) {
        this.context = context;
        this.sessions = new ArrayList<>();
        LayoutInflater.from(context);
        // -1 is the default when nothing has been saved, and findSelectedPosition treats it as no
        // selection.
        selectedId = PrefStore.getLong(context, "a7", -1L);
        this.changeListener = changeListener;
        this.database = database;
    }

    @Override
    public int getItemCount() {
        return sessions == null ? 0 : sessions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SessionViewHolder holder = (SessionViewHolder) viewHolder;
        LogEntry entry = sessions.get(position);
        holder.titleView.setText(entry.getTag());
        holder.dateView.setText(entry.getMessage());
        holder.countView.setText("" + entry.getLevel());
        // Only the session whose id equals the saved id is shown checked.
        holder.currentCheckBox.setChecked(entry.getTimestamp() == selectedId);
        // The checkbox and delete button carry the row position so whoever handles their clicks
        // can find the row.
        holder.currentCheckBox.setTag(position);
        holder.deleteView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.session_item, parent, false);

        SessionViewHolder holder = new SessionViewHolder(v);

        return holder;
    }

    public long getSelectedId() {
        return selectedId;
    }

    public int findSelectedPosition(){
        // Returns the position of the selected session, or -1 when none is chosen or it is not in
        // the loaded list.
        if( selectedId == -1)
            return -1;
        for (int i=0; i<sessions.size(); i++) {
            if(sessions.get(i).getTimestamp() == selectedId)
                return i;
        }
        return -1;
    }

    public LogEntry getSession(int position) {
        return sessions.get(position);
    }

    /**
     * The list is emptied at once on the calling thread and refilled from a worker thread, which
     * hands a new list over on the UI thread. The UI is
     * notified twice: first with every count still 0, then again once each session's row count is
     * known, so the list appears before the slower counts finish. Notifications are only posted
     * when the context is an Activity.
     */
    public void loadSessions() {
        sessions.clear();
        notifyDataSetChanged();

        if (database == null)
            return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LogEntry> loaded = new ArrayList<>();
                Cursor c = database.rawQuery("SELECT * from bsession");
                // moveToFirst is false for an empty result, so the loaded list stays empty.
                if ( c != null && c.moveToFirst()) {
                    int colWord = c.getColumnIndex("word");
                    int colId = c.getColumnIndex(BaseColumns._ID);
                    int colTime = c.getColumnIndex("ins_time");

                    do {
                        // The count starts at 0 and is filled in by the loop further down.
                        LogEntry entry = new LogEntry(c.getLong(colId), c.getString(colWord),
                                0, Util.formatDateTime(context, c.getLong(colTime)));
                        loaded.add(entry);
                    } while (c.moveToNext());

                }

                if ( c != null)
                    c.close();

                // Without an Activity the list is swapped on the worker thread and no notification
                // is sent.
                if (context instanceof Activity)
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The new list is a copy, but it holds the same entry objects that the
                            // count loop below updates.
                            sessions = new ArrayList<>(loaded);
                            notifyDataSetChanged();
                            changeListener.onResult();
                        }
                    });
                else
                    sessions = new ArrayList<>(loaded);

                // update counts
                for (LogEntry entry : loaded) {
                    // Each level becomes the number of wn_history_new rows whose session_id equals
                    // this session's id.
                    entry.setLevel(Util.countRows(database, "wn_history_new", " where session_id="
                            + entry.getTimestamp()));
                }

                if (context instanceof Activity)
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });

            }
        }).start();

    }

    public void selectSession(long sessionId) {
        // The choice is saved before reloading, so the reload shows the new check mark.
        selectedId = sessionId;
        PrefStore.putLong(context, "a7", sessionId);
        loadSessions();
    }

    public void removeSession(int index) {

        // The row id is passed as a bound argument. The database row is deleted first, then the
        // list entry.
        database.delete("bsession", BaseColumns._ID + "=?", new String[]{"" + sessions.get(index).getTimestamp()});
        sessions.remove(index);
        notifyItemRemoved(index);
        notifyDataSetChanged();
    }

    public static class SessionViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView dateView;
        View deleteView;
        TextView countView;
        CompoundButton currentCheckBox;

        public SessionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            countView = (TextView) itemView.findViewById(R.id.count);
            deleteView = itemView.findViewById(R.id.delete);
            dateView = (TextView) itemView.findViewById(R.id.date);
            currentCheckBox = (CompoundButton) itemView.findViewById(R.id.current);
        }

    }


    public void setSelectedId(long selectedId) {
        // Unlike selectSession, this does not save the id to PrefStore.
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }
}
