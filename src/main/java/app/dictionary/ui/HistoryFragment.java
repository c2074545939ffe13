/*
 * Shows the looked-up words with a list of sessions above them, where one session at a time can be
 * made current. BaseWordFragment builds the page and the history list, and this class adds the
 * session list, the new-session row and the row buttons. Adding or ticking a session goes through
 * SessionListAdapter. Each load of the sessions calls back here, which shows or hides the list and
 * passes the selection on to HistoryAdapter. refresh() reloads both lists, so that callback runs
 * again after every refresh.
 */
package app.dictionary.ui;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.Util;

import adapter.HistoryAdapter;
import adapter.ResultAdapter;
import adapter.SessionListAdapter;
import data.Database;

/**
 * The history page (DictionaryActivity.wordFragment): the words looked up, newest first, under the
 * list of sessions. A new session, or a ticked one, becomes the current one (a7, applied each time
 * the sessions load) and shows only its words.
 */
public class HistoryFragment extends BaseWordFragment {

    /**
     * Created once in the first onCreateView and kept for the fragment's life; refresh() and the
     * click listener rely on it being set by then.
     */
    SessionListAdapter sessionAdapter;
    RecyclerView sessionList;

    /**
     * The history list's adapter receives the activity's handler, so this fragment must be hosted
     * by a DictionaryActivity or the cast fails.
     */
    @Override
    public ResultAdapter createAdapter() {
        return new HistoryAdapter(getActivity(), ((DictionaryActivity) getActivity()).getHandler(), recyclerView);
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.no_history);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Once sessionAdapter exists, later calls return the base view at once, so the session
        // list, its callback and the buttons are wired only on the first creation.
        if (sessionAdapter != null) return view;
        sessionList = view.findViewById(R.id.sessions);
        sessionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        final Database database = Util.openWordDatabase(getActivity());
        // each load of the sessions applies the current one (a7) to the history
        sessionAdapter = new SessionListAdapter(getActivity(), database, () -> {
            // The session list takes no space when there are no sessions.
            sessionList.setVisibility(sessionAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            ((HistoryAdapter) adapter).selectSession(sessionAdapter.findSelectedPosition() + 1);
        });
        sessionList.setAdapter(sessionAdapter);
        // a new session becomes the current one
        view.findViewById(R.id.new_session).setVisibility(View.VISIBLE);
        // The typed name is stored as the session's "word" column, and an empty field still
        // inserts a row with an empty name.
        final EditText name = view.findViewById(R.id.session_name);
        view.findViewById(R.id.add_session).setOnClickListener(v -> {
            ContentValues values = new ContentValues();
            values.put("word", name.getText().toString());
            values.put("ins_time", System.currentTimeMillis());
            sessionAdapter.selectSession(database.insert("bsession", values));
            // Clearing the field after the insert readies it for the next name.
            name.setText("");
        });
        // the rows carry their position as the tag of the checkbox and the delete button
        sessionList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                // Listeners are set again each time a row attaches, because recycled rows are
                // rebound; both buttons share one listener that tells them apart by view id.
                row.findViewById(R.id.current).setOnClickListener(sessionClickListener);
                row.findViewById(R.id.delete).setOnClickListener(sessionClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        return view;
    }

    View.OnClickListener sessionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must be an Integer set when the row is bound; a null or non-Integer tag
            // makes this cast throw.
            int position = (int) v.getTag();
            if (v.getId() == R.id.delete) {
                sessionAdapter.removeSession(position);
                return;
            }
            // isChecked already holds the state after the click, so ticking selects the row's
            // timestamp and unticking passes -1L, which leaves no session selected.
            boolean checked = ((CompoundButton) v).isChecked();
            sessionAdapter.selectSession(checked ? sessionAdapter.getSession(position).getTimestamp() : -1L);
        }
    };

    @Override
    public void refresh() {
        super.refresh();
        // Reloading the sessions fires the adapter callback, which applies the current session to
        // the freshly loaded history.
        if (sessionAdapter != null) sessionAdapter.loadSessions();
    }
}
