/*
 * Shows the word-of-day entries stored in table wn_word_of_day, using the same row layout and
 * holder as the history list. Deletes and clears run on worker threads and post their list changes
 * to the handler. addWord keeps one entry per English word: an existing match gets the new
 * timestamp, and a new word goes to the top. Expanded state and page count are stored under their
 * own preference keys.
 */
package adapter;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import app.model.TimedWordPair;
import app.model.WordPair;
import holder.HistoryRowHolder;
import holder.WordViewHolder;

public class WordOfDayAdapter extends BaseHistoryAdapter {

    public WordOfDayAdapter(
            Context context,
            Handler handler,
            RecyclerView listView) {

        super(context, handler, listView);

    }
    
    @Override
    public void deleteItem(int pos) {
        // The item is read before the worker starts, so the worker deletes the word that was shown
        // at pos when delete was requested.
        final WordPair item = getItem(pos);
        new Thread(new Runnable() {
                @Override
                public void run() {
                    if (item == null) {
                        return;
                    }
                    String en = item.getEnglish();

                    // The word is escaped before it is quoted into the where clause; every row
                    // holding that word is deleted.
                    String where =
                        new StringBuilder("word='").append(Util.escapeSql(en)).append("'").toString();
                    database.delete("wn_word_of_day", where, null);
                    handler.post(new ItemRemovalTask(
                            WordOfDayAdapter.this,
                            pos));
                }
            }).start();
    }
    
    
    @Override
    public void onRefresh() {
        // Zeroed at once, while items is cleared only after the table delete succeeds.
        itemCount = 0;

        new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Deletes every word-of-day row, because no where clause is given.
                        database.delete("wn_word_of_day", null, null);

                        handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    items.clear();
                                    notifyDataSetChanged();
                                }
                            });

                    } catch (SQLiteException e) {
                        // A failed delete is printed, and the list is left as it was.
                        e.printStackTrace();
                    }
                }
            }).start();

    }
    
    @Override
    protected boolean computeExpanded() {
        // Read with default true; setExpanded writes the same key.
        return PrefStore.getBoolean(context,
            "k87", true);
    }
    
    @Override
    public int getPageCount() {
        // Read with default 3; onPageSelect writes the same key.
        return PrefStore.getInt(
            context, "b24",
            3);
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
        // here is expected to return TimedWordPair entries.
        HistoryRowHolder viewHolder = (HistoryRowHolder) holder;

        TimedWordPair item = (TimedWordPair) getItem(position);

        if (showTimestamp) {
            viewHolder.timestampView.setVisibility(View.VISIBLE);
            viewHolder.timestampView.setText(Util.formatDateTime(context, item.getTimestamp()));
        } else {
            viewHolder.timestampView.setVisibility(View.GONE);
        }

        if (expanded) {
            // The delete and favorite buttons carry the position, while speak and share carry the
            // item itself for their click handlers.
            viewHolder.deleteButton.setTag(position);
            viewHolder.removeFavoriteButton.setTag(position);
            viewHolder.addFavoriteButton.setTag(position);

            viewHolder.speakButton.setTag(item);
            viewHolder.shareButton.setTag(item);

            viewHolder.actionsLayout.setVisibility(View.VISIBLE);

            bindFavoriteButtons(position, item,
                viewHolder.addFavoriteButton, viewHolder.removeFavoriteButton);
        } else {
            viewHolder.actionsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setExpanded(boolean enabled) {
        PrefStore.putBoolean(
            context, "k87", enabled);
    }

    @Override
    protected void onPageSelect(int level) {
        PrefStore.putInt(
            context, "b24", level);
    }

    @Override
    public String getQuery() {
        return "wn_word_of_day";
    }
    

    /**
     * Example: with items ["cat", "dog"], adding "dog" only replaces dog's timestamp and keeps the
     * order, while adding "emu" puts it at index 0 and raises itemCount to 3. Null slots are
     * skipped, and with a null list nothing happens.
     */
    public void addWord(TimedWordPair entry) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {

            if (items.get(i) == null) {
                continue;
            }
            String word = items.get(i).getEnglish();
            String newWord = entry.getEnglish();

            if (word.equals(newWord)) {
                try {
                    ((TimedWordPair) items.get(i))
                        .setTimestamp(entry.getTimestamp());
                } catch (Exception e) {
                    // If the existing entry is not a TimedWordPair, the cast throws and the method
                    // returns without a refresh.
                    return;
                }
                notifyDataSetChanged();

                return;
            }
        }
        // A new word goes to the top, and itemCount is raised to stay in step with items.
        items.add(0, entry);
        itemCount++;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.history_row;
    }
}
