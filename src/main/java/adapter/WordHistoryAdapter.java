/*
 * Looks up a query, or a given set of words, in the word database and shows the matches as
 * expandable rows, with sorting, bulk bookmarking and deletion. onLoadMore clears the list and
 * starts a WordLoadTask. The task resolves words on a background thread into a shared results
 * list, and each publishProgress copies the new tail of that list into items on the UI thread.
 * When the task ends, it flushes what is left, may add ad placeholders and calls loadListener.
 * Adapter positions run one ahead of list indices, as removeAt and the insert notifications show.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import holder.WordRowHolder;
import holder.WordViewHolder;
import listener.LoadCallback;
import listener.ResultListener;
import app.model.WordPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WordHistoryAdapter extends ResultAdapter {

    /**
     * When the query is null or blank, onLoadMore loads nothing.
     */
    String query = null;

    /**
     * Preference key holding the expanded flag.
     */
    String prefKey = "k74";
    ResultListener loadListener = null;
    /**
     * Created anew when each task starts; the lookups append to it and getResultText reads it.
     */
    StringBuilder resultBuilder;


    @Override
    public void deleteItem(int position) {
        try {
            // The position is passed straight to removeAt, and any failure there is ignored.
            removeAt(position);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        try {
            // After the clear the size check holds, so a set listener is told the list is empty.
            items.clear();
            notifyDataSetChanged();
            if (items != null && items.size() == 0 && loadListener != null)
                loadListener.onResult();
        } catch (ConcurrentModificationException cme) {
        }
    }

    class WordLoadTask extends AsyncTask<Object, Object, Object> {

        /**
         * Written during the background lookups and read on the UI thread, hence the synchronized
         * wrapper.
         */
        List<WordPair> results = Collections.synchronizedList(new ArrayList<WordPair>());
        /**
         * Shared by every lookup within one task.
         */
        Map<String, WordPair> resultMap = new HashMap<String, WordPair>();
        Set<String> words;

        public WordLoadTask() {
        }


        public WordLoadTask(Set<String> words) {
            this.words = words;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            resultBuilder = new StringBuilder();
        }

        @Override
        protected Object doInBackground(Object... params) {
            int meaningLimit = 0;

            if(context instanceof Activity)
                meaningLimit = PrefStore.getInt(context, "k78", 1) + 1;

            // With neither a query nor a word set there is nothing to look up.
            if (query == null && this.words == null)
                return null;

            // The whole query is tried first, and it is split into single words only if it has no
            // match. A given word set is looked up word by word.
            WordPair result = this.words != null ? null : Util.resolveWordEntry(query, meaningLimit, database, resultBuilder, results, true, resultMap);
            if (result != null) {
                // word was in database
                publishProgress();
                return null;
            }
            // The miss left the query in the text; the single words below add themselves.
            resultBuilder.setLength(0);

            String[] words = null;

            if (this.words == null) {
                // Splitting on single whitespace characters leaves empty pieces for runs of
                // spaces, so "a  b" gives "a", "" and "b". The empty pieces are skipped below.
                words = query.split("\\s");
                if (words == null)
                    return null;
            }
            else
            if (this.words != null && this.words.size() > 0) {
                words = this.words.toArray(new String[this.words.size()]);
                if (words == null)
                    return null;
            }

            for( String querySource : words) {
                if( querySource == null)
                    continue;

                querySource = querySource.trim();

                if(querySource.isEmpty())
                    continue;

                result = Util.resolveWordEntry(querySource, meaningLimit, database, resultBuilder, results, true, resultMap);
                if (result != null)
                {
                    // word was in database
                    publishProgress();
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            try {

            synchronized (results) {
            // Only new results are copied. With 2 items and 5 results, entries 2 to 4 are added
            // and reported as 3 rows from adapter position 3.
            if (results.size() > items.size()) {
                int start = items.size();
                items.addAll(results.subList(start, results.size()));
                notifyItemRangeInserted(start + 1, results.size() - start);
            }
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            // The same copy as in onProgressUpdate, for results that arrived after the last
            // progress update.
            if( results.size() > items.size() ) {
                int start = items.size();
                items.addAll(results.subList(start, results.size()));
                notifyItemRangeInserted(start + 1, results.size() - start);
            }

            results.clear();
            // The task is done with the list, so the reference is dropped.
            results = null;

            // Ad placeholders go in only when running in an Activity with ads available.
            if (context instanceof Activity && getAds() != null && getAds().size() > 0)
                insertAdPlaceholders(items, 3, 10);

            if(loadListener != null)
                loadListener.onResult();

            // A full refresh also covers any placeholders just inserted.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getPageCount() {
        // The stored page, 0 by default; onRangeSelected compares against it to skip repeats.
        return PrefStore.getInt(context, "b25", 0);
    }

    public WordHistoryAdapter(Context context, Handler handler) {
        super(context, handler);
        // No query is set yet, so this only clears the items.
        onLoadMore();
    }

    public WordHistoryAdapter(Context context, Handler handler, String query, List<Object> ads, ResultListener listener) {
        super(context, handler, null);
        this.query = query;
        this.loadListener = listener;
        onLoadMore();
    }

    @Override
    protected WordViewHolder createWordHolder(View v, View.OnClickListener itemClickListener,
                                              View.OnLongClickListener itemLongClickListener, View.OnClickListener moreClickListener) {
        return new WordRowHolder(context, v, itemClickListener, itemLongClickListener, moreClickListener);
    }

    @Override
    protected void bindWordHolder(WordViewHolder holder, int position) {
        WordRowHolder wordHolder = (WordRowHolder) holder;
        WordPair item = getItem(position);

        // In collapsed mode no tags are set and the extra controls are hidden.
        if (expanded) {

            // The delete and favorite buttons carry the position, while the speak and share
            // buttons carry the item itself.
            wordHolder.deleteButton.setTag(position);
            wordHolder.removeFavoriteButton.setTag(position);
            wordHolder.addFavoriteButton.setTag(position);

            wordHolder.speakButton.setTag(item);

            // Sharing is hidden when the context is not an Activity.
            if (!(context instanceof Activity))
                wordHolder.shareButton.setVisibility(View.GONE);
            else
                wordHolder.shareButton.setTag(item);

            wordHolder.expandedView.setVisibility(View.VISIBLE);
            bindFavoriteButtons(position, item, wordHolder.addFavoriteButton, wordHolder.removeFavoriteButton);
        } else {
            wordHolder.expandedView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.history_row;
    }

    @Override
    protected void setRange(long lower, long upper) {

    }

    @Override
    protected String getQuery() {
        return null;
    }

    @Override
    protected void onResetRange() {

    }

    @Override
    protected boolean computeExpanded() {
        // Rows start expanded when nothing has been saved.
        return PrefStore.getBoolean(context, prefKey, true);
    }

    @Override
    public void notifyChanged() {
        // Any change reloads the whole list from the current query.
        onLoadMore();
    }

    @Override
    protected void setExpanded(boolean expanded) {
        PrefStore.putBoolean(context, prefKey, expanded);
    }

    @Override
    protected void onPageSelect(int pageId) {
        PrefStore.putInt(context, "b25", pageId);
    }

    @Override
    public int getItemCount() {
        updateEmptyView();
        // More than 12 items adds one extra row, while 12 or fewer adds two, so 5 items give 7
        // rows and 13 give 14. updateEmptyView runs on every count request.
        return items.size() > 12 ? items.size() + 1 : items.size() + 2;
    }

    @Override
    public void onLoadMore() {
        clearItems();
        // A blank query still calls the listener, so callers learn that loading has finished.
        if (query == null || query.trim().isEmpty()) {
            if(loadListener != null)
                loadListener.onResult();
            return;
        }
        WordLoadTask task = new WordLoadTask();
        task.execute();
    }

    @Override
    public void onRangeSelected(int page) {
        // Choosing the current page again does nothing.
        if (page == getPageCount()) {
            return;
        }

        PrefStore.putInt(context, "b25", page);

        // Page 0 restores lookup order by reloading.
        if (page == 0) {
            onLoadMore();
            return;
        }

        if (page == 1) {
            // Page 1 sorts A to Z by English word ignoring case, page 2 Z to A, page 3 shortest
            // first and page 4 longest first. Any other page is saved but leaves the order
            // unchanged.
            Collections.sort(items, new Comparator<WordPair>() {
                public int compare(WordPair o1, WordPair o2) {
                    return o1.getEnglish().compareToIgnoreCase(o2.getEnglish());
                }
            });
            notifyDataSetChanged();
        } else
        if (page == 2) {
            Collections.sort(items, new Comparator<WordPair>() {
                public int compare(WordPair o1, WordPair o2) {
                    return o2.getEnglish().compareToIgnoreCase(o1.getEnglish());
                }
            });

            notifyDataSetChanged();
        }
        else
        if (page == 3) {
            Collections.sort(items, new Comparator<WordPair>() {
                public int compare(WordPair o1, WordPair o2) {
                    return o1.getEnglish().length() - o2.getEnglish().length();
                }
            });

            notifyDataSetChanged();
        } else
        if (page == 4) {
            Collections.sort(items, new Comparator<WordPair>() {
                public int compare(WordPair o1, WordPair o2) {
                    return o2.getEnglish().length() - o1.getEnglish().length();
                }
            });

            notifyDataSetChanged();
        }
    }

    public String getResultText() {
        // Null until the first task has started.
        if (resultBuilder == null)
            return null;
        return resultBuilder.toString();
    }

    @Override
    public void bookmarkAll(final LoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<WordPair> result = new ArrayList<WordPair>();

                // Runs on its own thread. Only words not yet favorites are added and returned, but
                // every non-null word is marked learned.
                database.beginTransaction();
                for (WordPair pair : items) {
                    if (pair == null)
                        continue;

                    if (!Util.isFavoriteWord(pair.getEnglish(), database)) {
                        Util.addFavoriteWord(pair.getEnglish(), pair.getMeaning(), database);
                        result.add(pair);
                    }
                    pair.setLearned(true);
                }

                database.endTransaction();

                // The refresh and the callback run on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (expanded)
                            notifyDataSetChanged();

                        callback.onLoaded(result);
                    }
                });
            }
        }).start();
    }

    @Override
    public void unbookmarkAll(final LoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<WordPair> result = new ArrayList<WordPair>();

                // Unlike bookmarkAll, this uses no transaction, and only words that were favorites
                // are removed, returned and unmarked.
                for (WordPair pair : items) {
                    if (pair == null)
                        continue;

                    if (Util.isFavoriteWord(pair.getEnglish(), database)) {
                        Util.deleteFavoriteWord(pair.getEnglish(), database);
                        result.add(pair);
                        pair.setLearned(false);
                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (expanded)
                            notifyDataSetChanged();

                        callback.onLoaded(result);
                    }
                });
            }
        }).start();
    }

    void removeAt(int position) {
        // Adapter position 1 maps to list index 0.
        items.remove(position - 1);
        notifyItemRemoved(position);
        // Later rows are rebound so their position tags match their new places.
        notifyItemRangeChanged(position, items.size());

        // An emptied list is reported to the load listener.
        if (items != null && items.size() == 0 && loadListener != null)
            loadListener.onResult();
    }

    public void setQuery(String query) {
        this.query = query;
        onLoadMore();
    }

    public void loadWords(Set<String> words) {
        // An empty set leaves the current list untouched.
        if( words.size() == 0 )
            return;

        clearItems();
        new WordLoadTask(words).execute();
    }

    public void setLoadListener(ResultListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setQueryQuietly(String query) {
        // Stores the query without reloading; the next onLoadMore or notifyChanged uses it.
        this.query = query;
    }
}
