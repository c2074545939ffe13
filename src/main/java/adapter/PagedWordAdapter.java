/*
 * Pages a large sorted word list from the database into memory on demand for a RecyclerView whose
 * position 0 is a header, so every row index is the adapter position minus one. Rows are split
 * into first-letter zones; startLoad counts the rows in each zone for both the word sort and the
 * meaning sort on a worker thread, and ReloadTask applies the counts on the main thread. Binding a
 * row that is not cached shows a placeholder and starts a worker load of up to 30 rows around it.
 * The synchronized loadPages and the loading flag let only one load run at a time. search,
 * switchMode and toggleWordMode rebuild the zones through resetState, and subclasses supply the
 * SQL.
 */
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.AppConfig;
import com.solrivo.android.main.utility.DisplaySettings;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import app.model.QuizProgress;
import app.model.WordPair;
import listener.ResultListener;
import data.Database;
import ui.ViewInflater;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PagedWordAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of rows one fetch asks for, and also the number loadPages tries to gather per load.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * Number of rows ahead of, or behind, the bound row that onBindViewHolder checks for gaps to
     * prefetch.
     */
    private static final int PREFETCH_WINDOW = 12;

    private static final int VIEW_TYPE_WORD = 1;
    private static final int VIEW_TYPE_HEADER = 0;

    /**
     * Maps a row index (adapter position - 1) to its pair. It is synchronized because worker
     * threads fill it while the main thread reads it during binding.
     */
    Map<Integer, WordPair> pageCache;

    Context context;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Row index of the last bound row; a row bound below this index is treated as scrolling
     * backward.
     */
    int focusIndex;

    Handler handler;
    ResultListener listener;

    /**
     * Holds the counts for both sorts: correctCount, wrongChars and correctIndexes are the total,
     * zone letters and zone sizes of the word sort; wrongCount, correctChars and wrongIndexes are
     * the same for the meaning sort.
     */
    QuizProgress pageData;

    /**
     * Zone letters in sort order, parallel to zoneCounts; the sum of the counts before a zone is
     * the row index of its first row.
     */
    List<Character> zoneLetters;

    List<Integer> zoneCounts;

    Database database;

    /**
     * Set before a load thread starts and cleared when it ends; binding checks it so it does not
     * start a second load.
     */
    AtomicBoolean loading;

    String sortKey;
    String query;
    int totalCount;
    /**
     * Rows fetched since the last clearPages; loadAsync empties the cache once this passes 100.
     */
    int loadedCount = 0;

    String dictionaryType = "EB";

    String filterText = "";

    /**
     * Adapter position (row index + 1) whose text is checked against the search box when it binds,
     * or -1 when no check is pending.
     */
    int pendingIndex = -1;
    AutoCompleteTextView searchView;

    /**
     * Last typed text reported as a non-match, so the same text is reported only once.
     */
    String lastSuggestion = "";

    int highlightIndex = -1;

    /**
     * When true, rows come from query as one zone instead of from the letter zones of the whole
     * list.
     */
    boolean searchMode;
    boolean wordMode = true;
    boolean dataReady = false;
    SearchHelper noMatchListener;

    public PagedWordAdapter(Context context, Handler h,
                            Database db, ResultListener callback, AutoCompleteTextView searchView, SearchHelper noMatchListener) {
        try {
            this.context = context;
            this.searchView = searchView;
            this.handler = h;
            listener = callback;
            this.noMatchListener = noMatchListener;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
            this.database = db;
            loading = new AtomicBoolean(false);

            pageCache = new HashMap<>();
            // Wrapped because page loads on worker threads write to the map while binding reads
            // it.
            pageCache = Collections.synchronizedMap(pageCache);

            if (AppConfig.variant == 1) {
                // Restores the saved word or meaning mode, defaulting to word mode.
                wordMode = PrefStore.getBoolean(this.context, "k88", true);
            }

        } catch (Exception e) {
            // The whole constructor is inside one try, so a failure leaves the fields set before
            // it and the rest at their defaults.
            e.printStackTrace();
        }
    }

    /**
     * Finds the zone that holds center from running totals, then fetches from that zone, starting
     * at center's index within it. A short fetch means the zone ran out, so center moves past the
     * fetched rows and the next pass continues in the neighbouring zone, for at most ten passes.
     * Example: zoneCounts [5, 40], center 3, forward: zone 0 yields rows 3-4, center becomes 5,
     * then zone 1 from its local row 0 yields 30 rows, 32 in all. A center past the last zone
     * matches no zone, so no fetch is made.
     */
    private synchronized void loadPages(int center, boolean backward) {
        int attempts = 0;
        int loaded = 0;
        int zones = zoneCounts.size();

        while (loaded < PAGE_SIZE && attempts < 10) {
            attempts++;
            int offset = 0;
            for (int z = 0; z < zones; z++) {
                offset += zoneCounts.get(z);
                if (center + 1 <= offset) {
                    try {
                        int fetched = fetchPage(
                            zoneLetters.get(z),
                            center - (offset - zoneCounts.get(z)),
                            center,
                            backward);
                        loadedCount += fetched;
                        loaded += fetched;

                        if (fetched < PAGE_SIZE) {
                            center += backward ? -fetched : fetched;
                        }

                        // Stepping outside 0..totalCount-1 ends the loop by using up the remaining
                        // passes.
                        if (center < 0 || center >= totalCount) {
                            attempts = 10;
                        }
                    } catch (Exception e) {
                        // On a query error the load stops; rows already fetched stay cached.
                        e.printStackTrace();
                        return;
                    }
                    break;
                }
            }
        }
    }

    private int fetchPage(char zoneKey, int limitStart, int anchorIndex, boolean backward) {
        String sql;
        int count = PAGE_SIZE;
        int resultCount = 0;
        // A backward page ends at the anchor; clip it at the first row of the zone.
        if (backward) {
            // Example: local index 10 going backward gives limitStart -19, so count becomes 11 and
            // the fetch covers zone rows 0-10, ending at the anchor.
            limitStart -= PAGE_SIZE - 1;
            if (limitStart < 0) {
                count = limitStart + PAGE_SIZE;
                limitStart = 0;
            }
        }
        // In search mode the query replaces the zone pattern, because applyPageData made the whole
        // result a single zone.
        sql = buildPageSql(
            searchMode ? query : ("'" + zoneKey + "%'"),
            limitStart, count);
        Cursor cursor = database.query(sql);

        if (backward) {
            // A backward page is read from its last row toward its first, so the row stored at the
            // anchor is the last row of the page and earlier rows fill lower indexes.
            if (cursor != null && cursor.moveToLast()) {
                do {
                    pageCache.put(anchorIndex, new WordPair(
                        cursor.getString(0),
                        cursor.getString(1)));
                    anchorIndex--;
                    resultCount++;
                } while (cursor.moveToPrevious());
            }
        } else {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    pageCache.put(anchorIndex, new WordPair(
                        cursor.getString(0),
                        cursor.getString(1)));
                    anchorIndex++;
                    resultCount++;
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) cursor.close();
        // Number of rows stored; loadPages compares it with PAGE_SIZE to tell when the zone has
        // ended.
        return resultCount;
    }

    protected abstract String buildTotalSql(String val);

    /**
     * Must return one row per zone, with text whose first character is the zone letter in column 0
     * and the zone's row count in column 1, because loadSegments reads them that way.
     */
    protected abstract String buildSegmentSql(String sortc);

    protected abstract String buildPageSql(String val, int start, int cnt);

    /**
     * The first column of its result is read as the number of rows in the query's zone that sort
     * before the query; jumpTo adds it to the zone's start.
     */
    protected abstract String buildExactCountSql(String prefix);

    private void resetState() {
        try {
            // Zones and totals are rebuilt for the new mode before the first page of up to 30 rows
            // is loaded from row 0 with a forced refresh.
            applyPageData();
            loadAsync(0, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even after an exception, so the filter is always reset.
        filterText = "";
    }

    protected abstract void onLoadSucceeded();

    protected abstract void onLoadFailed();

    /**
     * Must return a QuizProgress or null, because startLoad casts the result.
     */
    protected abstract Object loadCachedData();

    final void applyPageData() {
        focusIndex = 0;
        // The cache is emptied before totals change, so no row indexed for the old sort or query
        // is shown under the new one.
        clearPages();
        if (wordMode) {
            sortKey = "word";
            if (searchMode) {
                // In search mode the total comes from a database count run on the calling thread.
                totalCount = countTotal();
            } else {
                totalCount = pageData.correctCount;
                zoneLetters = pageData.wrongChars;
                zoneCounts = pageData.correctIndexes;
            }
        } else {
            sortKey = "meaning";
            if (searchMode) {
                totalCount = countTotal();
            } else {
                totalCount = pageData.wrongCount;
                zoneLetters = pageData.correctChars;
                zoneCounts = pageData.wrongIndexes;
            }
        }
        if (searchMode) {
            // A search's rows are one zone, so a page's offset counts from the first match.
            zoneLetters = Collections.singletonList(' ');
            zoneCounts = Collections.singletonList(totalCount);
        }
    }

    // Waits for a running page load, so no row of the old mode or query lands after the clear.
    public synchronized void clearPages() {
        if (pageCache != null) {
            pageCache.clear();
        }
        // Restarting the count makes loadAsync's 100-row limit count from this clear.
        loadedCount = 0;
    }

    static int loadSegments(PagedWordAdapter adapter, String col,
                            List counts, List letters, boolean wordCued) {
        int grandTotal = 0;

        Cursor cursor = adapter.database.query(adapter.buildSegmentSql(col));
        if (cursor != null && cursor.moveToFirst()) {
            do {
                char zl = cursor.getString(0).charAt(0);

                // Words keep only A-Z; meanings skip punctuation and digits.
                boolean zoneMatch;
                if (wordCued) {
                    zoneMatch = zl >= 'A' && zl <= 'Z';
                } else {
                    zoneMatch = !(zl == '_' || zl == '-' || zl == '\u00a9'
                        || zl == ',' || zl == '(' || zl == '*'
                        || zl == '.' || zl == '\'' || zl == '"'
                        || (zl >= '0' && zl <= '9')
                        || zl == ':' || zl == ';');
                }
                if (zoneMatch) {
                    int zoneCount = cursor.getInt(1);
                    counts.add(zoneCount);
                    grandTotal += zoneCount;
                    letters.add(zl);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return grandTotal;
    }

    public void startLoad() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A cached result with at least one word row is applied at once; an empty one
                // calls onLoadFailed and then falls through to count from the database.
                Object cached = loadCachedData();

                if (cached != null) {
                    pageData = (QuizProgress) cached;
                    if (pageData.correctCount > 0) {
                        handler.post(new ReloadTask(PagedWordAdapter.this));
                        return;
                    }
                    onLoadFailed();
                }
                if (database == null) return;

                pageData = new QuizProgress();
                try {
                    // When this check is true, meaning zones are not counted, and only the word
                    // sort gets zones.
                    boolean meaningIndexDisabled = Util.isEnglish(context);
                    if (!meaningIndexDisabled) {
                        pageData.wrongCount = loadSegments(PagedWordAdapter.this,
                            "meaning",
                            pageData.wrongIndexes,
                            pageData.correctChars, false);
                    }
                    pageData.correctCount = loadSegments(PagedWordAdapter.this,
                        "word",
                        pageData.correctIndexes,
                        pageData.wrongChars, true);

                    onLoadSucceeded();
                    // Applying the counts is posted to the handler, so totals and zones change on
                    // the main thread, after onLoadSucceeded has run.
                    handler.post(new ReloadTask(PagedWordAdapter.this));
                } catch (Exception e) {
                    onLoadFailed();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public List<Character> getMeaningLetters() {
        return pageData.correctChars;
    }

    public List<Character> getWordLetters() {
        return pageData.wrongChars;
    }

    public WordPair getPage(int position) {
        // Adapter positions count the header, so the row index is position - 1.
        return pageCache.get(position - 1);
    }

    public int getHighlightIndex() {
        return highlightIndex;
    }

    public int jumpTo(String query) {
        // The query must not be empty; its upper-cased first letter selects the zone. If that
        // letter is not a zone, offset ends as the total of all zones.
        String upperQuery = query.toUpperCase();
        char targetZone = upperQuery.charAt(0);
        int offset = 0;
        int zoneCount = zoneCounts.size();
        for (int z = 0; z < zoneCount; z++) {
            if (zoneLetters.get(z) == targetZone) break;
            offset += zoneCounts.get(z);
        }
        int resultIndex;

        // A single letter lands on the zone's first row, and the row at pendingIndex (row + 1) is
        // checked against the search box when it binds.
        if (query.length() == 1) {
            focusIndex = offset;
            pendingIndex = offset + 1;
            lastSuggestion = "";
            highlightIndex = offset;
            resultIndex = offset;
            return resultIndex;
        }

        int prefixCount = 0;
        Cursor cursor;
        try {
            String sql = buildExactCountSql(query);
            cursor = database.query(sql);
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                prefixCount = cursor.getInt(0);
            }
            cursor.close();
        }

        // Example: zones A with 120 rows and B with 80 rows, query "bat" with 15 rows in B before
        // it, gives offset 120 and match row 135, so pendingIndex is 136.
        int matchIndex = offset + prefixCount;
        focusIndex = matchIndex;
        pendingIndex = matchIndex + 1;
        // Cleared so that a mismatch at the new position is reported even if the same text was
        // reported before.
        lastSuggestion = "";
        highlightIndex = matchIndex;
        return matchIndex;
    }

    public String getFilterText() {
        return filterText;
    }

    protected int countTotal() {
        String countSql = buildTotalSql(query);
        Cursor cursor = database.query(countSql);
        int total = 0;
        if (cursor != null && cursor.moveToFirst()) {
            total = cursor.getInt(0);
        }
        if (cursor != null) cursor.close();
        return total;
    }

    /**
     * Runs any SQL and returns its first column as an int, or 0 when no row comes back.
     */
    public int countRows(String sql) {
        Cursor cursor = database.query(sql);
        int total = 0;
        if (cursor != null && cursor.moveToFirst()) {
            total = cursor.getInt(0);
        }
        if (cursor != null) cursor.close();
        return total;
    }

    public boolean isLoading() {
        return loading.get();
    }

    public boolean isDataReady() {
        return dataReady;
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    public boolean isWordMode() {
        return wordMode;
    }

    public void switchMode(boolean wordFirst) {
        // Acts only in search mode; it leaves the search and shows the whole list in the requested
        // mode.
        if (!searchMode) return;

        searchMode = false;
        wordMode = wordFirst;
        resetState();
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public void loadAsync(int center, boolean backward, boolean forceNotify) {
        if (database == null) return;

        loading.set(true);
        // Once more than 100 rows are cached, the cache is emptied and a refresh is forced so that
        // visible rows rebind and fetch again. For example, the fourth full page of 30 rows brings
        // the count to 120, so the next call clears.
        if (loadedCount > 100) {
            clearPages();
            forceNotify = true;
        }
        // loading is set before the thread starts, so a bind in between does not start another
        // load.
        new Thread(new PagingLoadTask(center, backward, forceNotify)).start();
    }

    public void loadSync(int center, boolean backward) {
        if (database == null) return;

        loading.set(true);
        // Blocks the caller until the page is cached and posts no refresh; loadPages being
        // synchronized makes it wait for any running load.
        loadPages(center, backward);
        loading.set(false);
    }

    public void search(String query, boolean word) {
        wordMode = word;
        searchMode = true;
        this.query = query;
        resetState();
    }

    @Override
    public int getItemCount() {
        // One extra position for the header at position 0.
        return totalCount + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WordViewHolder) {
            WordViewHolder wordHolder = (WordViewHolder) holder;
            int pageIndex = position - 1;
            WordPair page = pageCache.get(pageIndex);

            // The tag carries the row index, so click listeners can find the row without
            // subtracting the header.
            wordHolder.itemView.setTag(pageIndex);

            boolean backward = pageIndex < focusIndex;

            if (page != null) {
                if (wordMode) {
                    wordHolder.primaryText.setText(page.getEnglish());
                    wordHolder.secondaryText.setText(page.getMeaning());

                    // Only the row at pendingIndex, set by jumpTo, checks whether its text still
                    // matches the typed text.
                    if (pageIndex + 1 == pendingIndex) {
                        notifySuggestion(page.getEnglish(), "word");
                    }
                } else {
                    wordHolder.primaryText.setText(page.getMeaning());
                    wordHolder.secondaryText.setText(page.getEnglish());

                    if (pageIndex + 1 == pendingIndex) {
                        notifySuggestion(page.getMeaning(), "meaning");
                    }
                }
            } else {
                wordHolder.primaryText.setText("Loading..");
                wordHolder.secondaryText.setText("");

                if (!loading.get()) {
                    // The load is centred on the missing row and forces a refresh, so the
                    // placeholder is replaced when the rows arrive.
                    loadAsync(pageIndex, backward, true);
                }
            }

            // loading is read again, so when the placeholder branch has just started a load, no
            // prefetch is started on top of it.
            if (!loading.get()) {
                if (!backward) {
                    // Loads from the first uncached row within 12 rows ahead; a refresh is forced
                    // only if that gap is within 6 rows.
                    for (int ahead = 1; ahead <= PREFETCH_WINDOW; ahead++) {
                        int aheadIdx = pageIndex + ahead;
                        if (aheadIdx < totalCount && pageCache.get(aheadIdx) == null) {
                            loadAsync(aheadIdx, backward,
                                ahead <= PREFETCH_WINDOW / 2);
                            break;
                        }
                    }
                } else if (pageIndex >= PREFETCH_WINDOW) {
                    if (pageCache.get(pageIndex - 1) == null) {
                        loadAsync(pageIndex - 1, true, false);
                    } else if (pageCache.get(pageIndex - PREFETCH_WINDOW) == null) {
                        loadAsync(pageIndex - PREFETCH_WINDOW, true, false);
                    }
                }
            }

            // Recorded after the direction checks, so the next bind compares itself with this row.
            focusIndex = pageIndex;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? VIEW_TYPE_HEADER : VIEW_TYPE_WORD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_WORD) {
            View v = ViewInflater.inflate(parent, R.layout.item_all_word, parent, false);
            return new WordViewHolder(context, v, clickListener, longClickListener);
        } else if (viewType == VIEW_TYPE_HEADER) {
            View v = ViewInflater.inflate(parent, R.layout.view_header_placeholder, parent, false);
            return new HeaderViewHolder(v);
        } else {
            // Only the header and word view types exist, so any other type is rejected.
            throw new RuntimeException("there is no type that matches the type " + viewType
                + " + make sure your using types correctly");
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class WordViewHolder extends RecyclerView.ViewHolder {
        TextView primaryText;
        TextView secondaryText;

        WordViewHolder(Context context, View itemView, View.OnClickListener clickListener,
                       View.OnLongClickListener longClickListener) {
            super(itemView);
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
            primaryText = (TextView) itemView.findViewById(R.id.text_view_1);
            secondaryText = (TextView) itemView.findViewById(R.id.text_view_2);
            DisplaySettings settings = DisplaySettings.getInstance(context);
            // Text sizes come from DisplaySettings and are applied in raw pixels.
            primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.listWord);
            secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.listMeaning);
        }
    }

    public void toggleWordMode() {
        // Always leaves search mode and flips the sort between word and meaning before rebuilding.
        searchMode = false;
        wordMode = !wordMode;
        resetState();
    }

    public void notifySuggestion(String wordValue, String key) {
        if (searchView == null) return;
        String typed = searchView.getText().toString();
        // Blank input returns before pendingIndex is cleared, so the check runs again when the row
        // next binds.
        if (typed.trim().isEmpty()) return;

        // Only the first typed letter is upper-cased before the prefix test. Example: typed "zq"
        // against row "Zoo" becomes "Zq", which is not a prefix, so onNoMatch is called once with
        // "Zq".
        typed = typed.substring(0, 1).toUpperCase() +
            typed.substring(1);
        if (!wordValue.startsWith(typed)) {
            if (lastSuggestion.equals(typed)) return;
            lastSuggestion = typed;

            noMatchListener.onNoMatch(key, typed);
        }
        // Cleared whether or not the text matched, so each jump checks its target row only once.
        pendingIndex = -1;
    }

    class PagingLoadTask implements Runnable {
        int position;

        boolean backward;

        boolean notifyWhenDone;

        public PagingLoadTask(int position, boolean backward, boolean notifyWhenDone) {
            this.position = position;
            this.backward = backward;
            this.notifyWhenDone = notifyWhenDone;
        }

        @Override
        public void run() {
            // loading is cleared only after the rows are cached, and the refresh is posted to the
            // handler so that rows rebind on the main thread.
            loadPages(position, backward);
            loading.set(false);
            if (notifyWhenDone) {
                handler.post(new NotifyChangedTask(PagedWordAdapter.this));
            }
        }
    }
}
