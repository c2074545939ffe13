/*
 * Backs a RecyclerView of word pairs with a header row at position 0, word rows after it, and ad
 * rows stored as null placeholders inside the item list. Subclasses supply the data source
 * (getQuery, getLayoutId), paging and the word-row holder. The base class maps adapter positions
 * to list indices by subtracting one, binds words, expandable explanations and native ads, and
 * runs favorite (bookmark) changes. Database work runs on new threads. Every change those threads
 * make to the item list or to learned flags is posted through handler before the RecyclerView is
 * notified.
 */
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.solrivo.android.main.ads.admob.NativeTemplateStyle;
import com.solrivo.android.main.ads.admob.TemplateView;
import com.solrivo.android.main.utility.DisplaySettings;
import com.solrivo.android.main.utility.Util;

import listener.LoadCallback;
import data.Database;
import holder.WordViewHolder;
import app.model.MarkedWordPair;
import app.model.TimedWordPair;
import app.model.WordPair;
import ui.ViewInflater;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * code makes onCreateViewHolder throw.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AD = 2;

    protected Context context;
    /**
     * Background work posts its list changes and callbacks through this handler, so items is only
     * changed from the handler's thread.
     */
    Handler handler;

    /**
     * Seeded by computeExpanded during construction and flipped by toggleExpanded; bookmarkAll and
     * unbookmarkAll redraw only while it is true.
     */
    boolean expanded;

    Database database;
    protected int offset = 0;
    /**
     * List index i is shown at adapter position i + 1 because position 0 is the header; a null
     * entry marks an ad row.
     */
    protected List<WordPair> items;

    private View.OnLongClickListener itemLongClickListener;
    private View.OnClickListener itemClickListener, moreClickListener, wordClickListener;
    private View.OnLongClickListener wordLongClickListener;

    /**
     * AdMob or Facebook native ads, possibly with nulls; ad rows pick an entry by adapter position
     * modulo the list size.
     */
    private List<Object> ads;

    /**
     * Optional view made visible whenever items is empty; it is refreshed on every getItemCount
     * call.
     */
    protected View emptyView;
    boolean showAds = true;

    /**
     * Read only when a header holder is created, so changing it affects only headers created
     * afterwards.
     */
    boolean hideHeader = false;
    protected RecyclerView recyclerView;

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds an AdMob template view styled once with a default NativeTemplateStyle;
     * onBindViewHolder only hands it the ad.
     */
    static class AdmobViewHolder extends RecyclerView.ViewHolder {
        TemplateView template;

        public AdmobViewHolder(@NonNull View itemView) {
            super(itemView);

            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

            template = itemView.findViewById(R.id.my_template);
            template.setStyles(styles);
        }
    }

    /**
     * Caches the Facebook ad sub-views, all looked up inside the NativeAdLayout, so binding only
     * sets text and registers clicks.
     */
    static class FacebookViewHolder extends RecyclerView.ViewHolder {
        NativeAdLayout adLayout;
        TextView titleView;
        TextView bodyView;
        TextView socialContextView;
        TextView sponsoredView;
        Button callToActionButton;
        MediaView mediaView;
        LinearLayout choicesContainer;

        FacebookViewHolder(View itemView) {
            super(itemView);


            NativeAdLayout na = itemView.findViewById(R.id.ad_layout);
            adLayout = na;


            titleView = na.findViewById(R.id.native_ad_title);
            bodyView = na.findViewById(R.id.native_ad_body);
            socialContextView = na.findViewById(R.id.native_ad_social_context);
            sponsoredView = na.findViewById(R.id.native_ad_sponsored_label);
            callToActionButton = na.findViewById(R.id.native_ad_call_to_action);
            mediaView = na.findViewById(R.id.native_ad_icon);

            choicesContainer = na.findViewById(R.id.ad_choices_container);
        }
    }

    /**
     * Called from the constructor, before the subclass's own field initializers have run, so it
     * can rely only on state this class has already set.
     */
    protected abstract boolean computeExpanded();

    /**
     * Current page index: set by setPage and setPageWithRange, reset to 0 by resetPage and setAds,
     * read through getPage.
     */
    int page = 0;

    /**
     * A position is an ad row when its list entry (position - 1) is null. Position 0 and positions
     * past the end throw IndexOutOfBounds, which is logged and reported as not an ad.
     */
    private boolean isAdPosition(int position) {
        try {

            if (items.get(position - 1) == null)
                return true;

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Besides the visibility flag, zeroes the layout size so a hidden ad row takes no space;
     * VISIBLE restores wrap-content height and full width.
     */
    private void setAdVisibility(RecyclerView.ViewHolder holder, int v) {
        holder.itemView.setVisibility(v);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (v == View.VISIBLE) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
        } else {
            params.height = 0;
            params.width = 0;
        }
        holder.itemView.setLayoutParams(params);
    }

    public void clearItems() {
        if (items == null)
            return;
        // The clear is posted rather than run inline, so it lands after any list updates already
        // queued on the handler.
        handler.post(new Runnable() {


            public void run() {
                items.clear();
                ResultAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only ever marks an item and never unmarks it. Header, ad and out-of-range positions give
     * null and are ignored, and an already marked item skips the redraw.
     */
    public void expandItem(int position) {
        MarkedWordPair item = (MarkedWordPair) getItem(position);

        if (item == null)
            return;

        if (item.isMarked())
            return;

        item.setMarked(true);
        this.notifyItemChanged(position);
    }


    /**
     * Returns the live list, which setAds may prune in place.
     */
    public List<Object> getAds() {
        return ads;
    }

    /**
     * Takes a zero-based list index: position + 1 is the adapter position that getItem expects.
     * Returns null for ad placeholders and out-of-range indices.
     */
    public String getItemLabel(int position) {
        MarkedWordPair wordPair = (MarkedWordPair) getItem(position + 1);

        if (wordPair == null)
            return null;

        String label;
        if (wordPair.getNote() == null) {
            // The note is built once from the word and cached on the pair; resetAll calls
            // clearNote on every item so it is rebuilt here.
            String note = Util.buildWordDetails(this.getItem(position + 1).getEnglish(), database, this.displaySettings);

            wordPair.setNote(note);
            label = "  " + note;
        } else {
            label = "  " + wordPair.getNote();
        }
        // Punctuation becomes spaces, so a note "a:b,c." yields the label "  a b c " (two leading
        // spaces, one trailing).
        return label.replace(":", " ").replace(",", " ").replace(".", " ");
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Adapter position to list index is position - 1. The header (position 0) and out-of-range
     * positions throw inside the try and return null; ad placeholders return their stored null.
     */
    public WordPair getItem(int position) {
        try {
            return items.get(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<WordPair> getItems() {
        return items;
    }

    public int getPage() {
        return page;
    }

    /**
     * Counts ad placeholders as well as words, and gives 0 before any list exists.
     */
    public int getListSize() {
        return (items == null) ? 0 : items.size();
    }

    public abstract void deleteItem(int position);

    public abstract void onLoadMore();

    public abstract int getPageCount();

    public abstract void onRefresh();

    public abstract void notifyChanged();

    protected abstract void onResetRange();

    protected abstract int getLayoutId();

    protected abstract String getQuery();

    protected abstract void setExpanded(boolean expanded);

    protected abstract void onPageSelect(int position);

    protected abstract WordViewHolder createWordHolder(View view, View.OnClickListener itemClickListener, View.OnLongClickListener itemLongClickListener, View.OnClickListener moreClickListener);

    /**
     * Position 0 and trial users keep the position unchanged. Otherwise, with position 10,
     * adInterval 5 and numberOfAds 0, the result is 10 + (10 - 0) / 5 + 1 = 13, using integer
     * division.
     */
    protected int calcAdjustedPosition(int position, int adInterval, int numberOfAds) {
        if (position == 0) return position;

        if (Util.isTrialActive(context)) return position;

        int adjustedPosition = position + ((position - numberOfAds) / adInterval) + 1;

        return adjustedPosition;
    }

    protected abstract void bindWordHolder(WordViewHolder wordHolder, int position);

    protected void setRange(long minTimeStamp, long maxTimestamp) {
        rangeStart = minTimeStamp;
        rangeEnd = maxTimestamp;
        // For example, setRange(100, 200) yields " where ins_time>=100 and ins_time<=200".
        filterText = " where ins_time>=" + minTimeStamp + " and ins_time<=" + maxTimestamp;
    }

    // The history lists (history, word of the day) keep their rows in a table with word,
    // b_meaning and ins_time; filterText is the where clause of the chosen time range.
    protected String filterText = " where ins_time>=0";
    protected int itemCount;
    protected boolean showTimestamp = true;
    /**
     * The defaults cover every timestamp; updateFilter rebuilds filterText from these two bounds.
     */
    long rangeStart = 0, rangeEnd = Long.MAX_VALUE;

    protected void updateFilter() {
        setRange(rangeStart, rangeEnd);
    }

    /**
     * Queries off the calling thread and replaces the list on the handler. Does nothing when the
     * database could not be opened.
     */
    protected void reloadItems() {
        if (database == null) return;
        new Thread(new Runnable() {
            public void run() {
                final List<WordPair> rows = new ArrayList<>();
                // Builds the query from getQuery as the FROM target, the current filterText and a
                // sort order derived from getPageCount, so a new range must be set before this
                // runs.
                Cursor c = database.query("select word, b_meaning, ins_time from " + getQuery() + filterText
                        + " order by " + Util.getSortOrder(getPageCount()));
                if (c != null && c.moveToFirst()) {
                    do {
                        // Each row becomes a TimedWordPair of word, meaning and insert time, read
                        // by column index in the select order.
                        rows.add(new TimedWordPair(c.getString(0), c.getString(1), c.getLong(2)));
                    } while (c.moveToNext());
                }
                if (c != null) c.close();
                handler.post(new Runnable() {
                    public void run() {
                        // Clearing also drops any ad placeholders; the reloaded list has none
                        // until insertAdPlaceholders runs again.
                        items.clear();
                        items.addAll(rows);
                        itemCount = rows.size();
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * The extra row is the header, so the count is at least 1. Each call also refreshes the empty
     * view as a side effect.
     */
    @Override
    public int getItemCount() {
        updateEmptyView();
        return items.size() + 1;
    }

    /**
     * Returns false when the position has no word (header offset, ad placeholder or out of range)
     * and shows a loading text instead. Items must be MarkedWordPair instances, or the cast
     * throws.
     */
    protected boolean bindWordItem(RecyclerView.ViewHolder holder, int position) {
        WordPair item = getItem(position);


        final WordViewHolder wordHolder = (WordViewHolder) holder;
        MarkedWordPair markedWordPair = (MarkedWordPair) item;

        if (markedWordPair == null) {
            wordHolder.wordText.setText("Loading....");
            wordHolder.meaningText.setVisibility(View.VISIBLE);

            return false;
        }
        String title = markedWordPair.getEnglish();

        wordHolder.wordText.setText(title);


        if (markedWordPair.getMeaning() != null && !markedWordPair.getMeaning().isEmpty()) {
            wordHolder.meaningText.setText(markedWordPair.getMeaning());
        } else {
            wordHolder.meaningText.setText("Tap to see english meaning...");
        }
        // The position is stored on the toggle view so its click listener can tell which row was
        // tapped.
        wordHolder.toggleView.setTag(position);

        // The subclass hook runs after the base texts are set, and the hint texts below are
        // written after it, so they override anything it wrote.
        this.bindWordHolder(wordHolder, position);

        // A marked row loads its explanation into expandedView through Util.loadExplanation. An
        // unmarked row hides the expanded view and its progress indicator.
        if (markedWordPair.isMarked()) {
            if (markedWordPair.getMeaning() == null || markedWordPair.getMeaning().isEmpty()) {
                wordHolder.meaningText.setText("Tap to hide english meaning...");
            }


            Util.loadExplanation(wordHolder.expandedView, wordHolder.detailProgress, position, this.handler, this, markedWordPair, this.database, this.displaySettings, context, wordClickListener, wordLongClickListener);
        } else {
            wordHolder.expandedView.setVisibility(View.GONE);
            wordHolder.detailProgress.setVisibility(View.GONE);

            if (markedWordPair.getMeaning() == null || markedWordPair.getMeaning().isEmpty()) {
                wordHolder.meaningText.setText("Tap to see english meaning...");
            }

        }


        return true;
    }

    /**
     * The constructor leaves displaySettings null; this fills it before getItemLabel and
     * bindWordItem pass it to Util.
     */
    public void initUtility() {
        displaySettings = DisplaySettings.getInstance(context);
    }

    DisplaySettings displaySettings;

    /**
     * Status -1 means the favorite state is not yet known: a FavoriteLookupTask runs on a new
     * thread and the buttons are left as they are. Otherwise learned pairs show only the remove
     * button and the rest show only the add button.
     */
    protected void bindFavoriteButtons(final int position, WordPair pair, View addFavoriteButton, View removeFavoriteButton) {
        if (pair.getStatus() == -1) {

            new Thread(new FavoriteLookupTask(this, pair, position)).start();
        } else if (pair.isLearned()) {
            addFavoriteButton.setVisibility(View.GONE);
            removeFavoriteButton.setVisibility(View.VISIBLE);

        } else {
            removeFavoriteButton.setVisibility(View.GONE);
            addFavoriteButton.setVisibility(View.VISIBLE);
        }
    }

    public ResultAdapter(Context context, Handler handler, List<Object> ads) {
        this(context, handler);
        // Assigned after the chained constructor, so computeExpanded cannot see the ads.
        this.ads = ads;

    }

    public ResultAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.items = new ArrayList<>();
        // May leave database null; reloadItems checks for that before querying.
        this.database = Util.openWordDatabase(context);
        this.expanded = computeExpanded();
    }

    /**
     * Inserts null ad placeholders into items, every adInterval words, and returns adCount + 1.
     * Empty lists and trial users get none and a return of 0.
     */
    protected int insertAdPlaceholders(List<WordPair> items, int adStartPosition, int adInterval) {
        int positionCount = 0;
        if (items == null || items.size() == 0)
            return positionCount;


        if (Util.isTrialActive(context)) return positionCount;

        int startPosition = 0;

        // Resumes after the last existing placeholder, so ads on a page that was appended to
        // continue the same spacing.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) == null) {
                startPosition = i;
                break;
            }
        }

        // With no placeholder found, the first one goes at adStartPosition, or at the end if the
        // list is shorter than that.
        if (startPosition == 0) {
            int listSize = items.size();

            if (listSize == 0) {
                startPosition = -1;
            } else if (listSize >= adStartPosition) {
                startPosition = adStartPosition;
                items.add(adStartPosition, null);
            } else {
                items.add(listSize, null);

                startPosition = listSize;
            }
        }

        if (startPosition < 0) {
            return positionCount;
        }

        // Example: 12 words, adStartPosition 3, adInterval 4. The first null goes at 3 (size 13);
        // adCount = (13 - 3) / 4 = 2. Nulls go at 8 and 13, and the method returns 3. The bound
        // size + adCount allows for the list growing with each insert.
        int size = items.size();
        int adCount = (size - startPosition) / adInterval;

        int k = startPosition + adInterval + 1;
        while (k < size + adCount) {
            items.add(k, null);

            k += (adInterval + 1);
        }

        return adCount + 1;
    }

    /**
     * Clears the cached note on every word, skipping ad placeholders, so getItemLabel rebuilds
     * labels. Every non-null item must be a TimedWordPair, or the cast throws.
     */
    public void resetAll() {
        for (WordPair timedWord : this.items) {
            if (timedWord == null) continue;
            ((TimedWordPair) timedWord).clearNote();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Deletes every favorite found for this list's source on a new thread. On the handler it then
     * clears the learned flag on the loaded rows and passes the removed pairs to callback;
     * callback always runs, with an empty list when nothing was found.
     */
    public void unbookmarkAll(LoadCallback callback) {
        new Thread(new Runnable() {


            public void run() {
                final List<WordPair> wordPairs = new ArrayList<>();

                ArrayList<WordPair> dbResult = (ArrayList<WordPair>) Util.queryWordEntries(database, ResultAdapter.this.getQuery());

                if (dbResult.size() == 0) {
                    handler.post(new Runnable() {


                        public void run() {
                            callback.onLoaded(wordPairs);
                        }
                    });

                    return;
                }

                // The deletes are grouped in one database transaction rather than committed one by
                // one.
                database.beginTransaction();
                for (final WordPair wordPair : dbResult) {
                    if (wordPair == null)
                        continue;

                    Util.deleteFavoriteWord(wordPair.getEnglish(), database);
                    wordPairs.add(wordPair);
                }
                database.endTransaction();

                // The list reference is captured here; the posted block clears flags on whatever
                // that list holds when it runs.
                List<WordPair> items = ResultAdapter.this.items;
                if (items == null || items.size() == 0) {
                    handler.post(new Runnable() {


                        public void run() {
                            callback.onLoaded(wordPairs);
                        }
                    });
                } else {
                    handler.post(new Runnable() {


                        public void run() {
                            for (final WordPair item : items) {
                                if (item == null) continue;

                                item.setLearned(false);
                            }

                            // Only expanded mode triggers a redraw after the flags change.
                            if (expanded) {
                                ResultAdapter.this.notifyDataSetChanged();
                            }
                            callback.onLoaded(wordPairs);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Updates only the first non-placeholder row whose English text equals the given pair's, then
     * redraws everything; a pair not in the list changes nothing.
     */
    public void updateItemState(final WordPair wordPair, final boolean noted) {
        boolean changed = false;
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i) != null && this.items.get(i).getEnglish().equals(wordPair.getEnglish())) {
                changed = true;
                this.items.get(i).setLearned(noted);
                break;
            }
        }
        if (changed) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * The row stays in the list: the stored favorite is deleted on a new thread while the learned
     * flag clears and the row redraws at once. Returns null for positions without a word.
     */
    public WordPair removeItem(final int position) {
        final WordPair c = this.getItem(position);
        if (c == null) {
            return null;
        }

        new Thread(new Runnable() {


            public void run() {
                Util.deleteFavoriteWord(c.getEnglish(), database);
            }
        }).start();

        c.setLearned(false);

        this.notifyItemChanged(position);
        return c;
    }

    public void resetPage() {
        if (items == null)
            return;
        // Resets to the first page and leaves reloading to the subclass's notifyChanged; does
        // nothing before a list exists.
        this.page = 0;
        this.notifyChanged();
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void setMoreClickListener(View.OnClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Both position 0 and one past the last item count as headers; everything else is an ad if
        // its list entry is null, otherwise a word.
        boolean isPositionHeader = position == 0 || position == items.size() + 1;

        if (isPositionHeader)
            return TYPE_HEADER;
        else if (isAdPosition(position)) {
            return TYPE_AD;
        } else return TYPE_ITEM;
    }



    public void setEmptyView(View view) {
        this.emptyView = view;
    }


    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }

    public void setItemLongClickListener(View.OnLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Lets the subclass reset its own range through onResetRange. setPageWithRange instead applies
     * explicit timestamps to filterText before the reload.
     */
    public void setPage(int page) {
        this.page = page;
        this.onResetRange();
        this.notifyChanged();
    }

    public void setPageWithRange(int page, long minTimeStamp, long maxTimestamp) {
        this.page = page;

        this.setRange(minTimeStamp, maxTimestamp);

        this.notifyChanged();
    }


    /**
     * Headers are left unbound. Ad rows are filled from the ads list or collapsed, and all other
     * rows go to bindWordItem.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (!(holder instanceof HeaderViewHolder)) {
            if (isAdPosition(position)) {

                int r = -1;
                // The ad is chosen by position modulo the list size, so with 3 ads position 8
                // shows ads[2]. With no ads the row is collapsed.
                if (this.ads != null && this.ads.size() != 0)
                    r = (position % this.ads.size());

                if (r == -1) {
                    setAdVisibility(holder, (View.GONE));
                    return;
                }

                Object o = this.ads.get(r);
                if (o == null) {
                    setAdVisibility(holder, (View.GONE));
                    return;
                } else if (o instanceof com.google.android.gms.ads.nativead.NativeAd) {
                    com.google.android.gms.ads.nativead.NativeAd nativeAd = (com.google.android.gms.ads.nativead.NativeAd) o;

                    AdmobViewHolder admobViewHolder = (AdmobViewHolder) holder;
                    setAdVisibility(holder, View.VISIBLE);
                    admobViewHolder.template.setNativeAd(nativeAd);

                    return;
                } else {
                    NativeAd nativeAd = (NativeAd) o;

                    // An invalidated Facebook ad can no longer be shown, so its row is collapsed.
                    if (nativeAd.isAdInvalidated()) {
                        setAdVisibility(holder, (View.GONE));
                        return;
                    }
                    setAdVisibility(holder, View.VISIBLE);

                    FacebookViewHolder fbHolder = null;
                    try {
                        fbHolder = (FacebookViewHolder) holder;
                    } catch (ClassCastException cce0) {
                        if (nativeAd.isAdInvalidated()) {
                            setAdVisibility(holder, (View.GONE));
                            return;
                        }
                    }

                    try {
                        // Holders are recycled, so the previous AdChoices icon is removed before a
                        // new one is added at index 0.
                        fbHolder.choicesContainer.removeAllViews();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Set the Text.
                    fbHolder.titleView.setText(nativeAd.getAdvertiserName());
                    fbHolder.bodyView.setText(nativeAd.getAdBodyText());
                    fbHolder.socialContextView.setText(nativeAd.getAdSocialContext());
                    fbHolder.sponsoredView.setText(R.string.sponsored);
                    fbHolder.callToActionButton.setText(nativeAd.getAdCallToAction());
                    fbHolder.callToActionButton.setVisibility(
                            nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);


                    // Add the AdChoices icon
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, fbHolder.adLayout);
                    fbHolder.choicesContainer.addView(adOptionsView, 0);


                    // Only the media view and the call-to-action button respond to clicks; the
                    // text views are not registered.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(fbHolder.mediaView);
                    clickableViews.add(fbHolder.callToActionButton);
                    // Register the icon and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(
                            fbHolder.adLayout,
                            fbHolder.mediaView,
                            clickableViews);
                    return;
                }
            }


            bindWordItem(holder, position);
        }

    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            // Without ads the row is bound hidden, so any ad layout does.
            Object ad = (ads == null || ads.isEmpty()) ? null : ads.get(0);

            // The ad layout is chosen from the type of the first ad in the list.
            if (ad instanceof com.google.android.gms.ads.nativead.NativeAd) {
                View v = ViewInflater.inflate(parent, R.layout.admob_template, parent, false);
                return new AdmobViewHolder(v);
            }

            View v = ViewInflater.inflate(parent, R.layout.facebook_native_recycler_item, parent, false);
            return new FacebookViewHolder(v);
        }
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(this.getLayoutId(), parent, false);

            // The listeners are passed in when the holder is created, so the setters must be
            // called before rows are first created to reach every row.
            return createWordHolder(view, itemClickListener, itemLongClickListener, moreClickListener);
        } else if (viewType != TYPE_HEADER)
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");

        View view = ViewInflater.inflate(parent, R.layout.view_header_placeholder, parent, false);

        // A hidden header keeps its row but with zero height, so list positions stay offset by
        // one.
        if (hideHeader) {
            view.getLayoutParams().height = 0;
        }

        return new HeaderViewHolder(view);
    }


    public void setWordClickListener(View.OnClickListener wordClickListener) {
        this.wordClickListener = wordClickListener;
    }

    public void setWordLongClickListener(View.OnLongClickListener wordLongClickListener) {
        this.wordLongClickListener = wordLongClickListener;
    }

    public abstract void onRangeSelected(int start);

    public void updateEmptyView() {
        if (this.emptyView == null) return;

        // Placeholders count as items, so a list holding only ad rows hides the empty view.
        if (this.items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list is ignored. The current ads are pruned of nulls and of invalidated Facebook
     * ads, which are destroyed. New ads replace the current ones only if something expired or none
     * remain, and the replacement then resets to page 0 and reloads.
     */
    public void setAds(List<Object> ads) {
        if (ads.size() == 0)
            return;

        boolean isExpired = false;

        List<Object> currentAds = this.ads;
        if (currentAds != null) {
            List<Object> nativeAds = this.ads;

            if (nativeAds != null) {
                for (Iterator<Object> iterator = nativeAds.iterator(); iterator.hasNext(); ) {
                    Object ad = iterator.next();

                    if (ad == null) {
                        iterator.remove();
                        continue;
                    }

                    if (ad instanceof NativeAd) {
                        NativeAd fbAd = (NativeAd) ad;
                        // If checking an ad throws, the error is logged and the ad is kept.
                        try {
                            if (fbAd.isAdInvalidated()) {
                                fbAd.destroy();
                                iterator.remove();
                                isExpired = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // With nothing expired and ads still present, the current set stays and the new list is
        // dropped.
        if (!isExpired) {
            List<Object> nativeAds = this.ads;

            if (nativeAds != null && nativeAds.size() > 0)
                return;
        }

        this.ads = ads;

        if (items != null) {
            this.page = 0;
            this.notifyChanged();
        }
    }

    /**
     * Adds every pair returned by Util.getNotInWords for this list's source as a favorite, in one
     * transaction on a new thread. On the handler it then sets learned on all loaded
     * non-placeholder rows, redraws only in expanded mode and passes the added pairs to callback.
     */
    public void bookmarkAll(final LoadCallback callback) {
        new Thread(new Runnable() {


            public void run() {
                final List<WordPair> wordPairs = new ArrayList<>();

                List<WordPair> dbResult = Util.getNotInWords(database, ResultAdapter.this.getQuery());


                database.beginTransaction();
                for (WordPair wordPair : dbResult) {
                    Util.addFavoriteWord(wordPair.getEnglish(), wordPair.getMeaning(), database);
                    wordPairs.add(wordPair);
                }
                database.endTransaction();

                handler.post(new Runnable() {

                    public void run() {
                        for (WordPair item : items) {
                            if (item == null) continue;

                            item.setLearned(true);
                        }

                        if (expanded) {
                            notifyDataSetChanged();
                        }
                        callback.onLoaded(wordPairs);
                    }
                });

            }
        }).start();
    }

    /**
     * Mirrors removeItem: the favorite is stored on a new thread while the learned flag is set and
     * the row redrawn at once. Returns null for positions without a word.
     */
    public WordPair bookmarkItem(final int position) {
        final WordPair c = this.getItem(position);
        if (c == null) {
            return null;
        }

        new Thread(new Runnable() {


            public void run() {
                if (c == null) {
                    return;
                }
                Util.addFavoriteWord(c.getEnglish(), c.getMeaning(), database);
            }
        }).start();

        c.setLearned(true);
        this.notifyItemChanged(position);

        return c;
    }

    /**
     * The subclass is told the new state through setExpanded before the full redraw.
     */
    public void toggleExpanded() {
        this.expanded = !this.expanded;
        this.setExpanded(this.expanded);

        this.notifyDataSetChanged();
    }

    /**
     * Unlike expandItem, this flips the mark both ways; positions without a word are ignored.
     */
    public void toggleItem(int position) {
        MarkedWordPair item = (MarkedWordPair) getItem(position);

        if (item == null)
            return;

        item.setMarked(!item.isMarked());
        this.notifyItemChanged(position);
    }
}
