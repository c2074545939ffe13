/*
 * Lists groups of homophones read from an asset file, one comma-separated group per line. The
 * first call to notifyChanged reads the first page on the calling thread, shows it, and hands the
 * same reader to a ReaderLoadTask thread for the rest. Later calls search the groups for the typed
 * text. The local items list holds every pair read so far. onLoadMore copies them a page at a time
 * into the shown rows and looks up each meaning once. A review count of -1 marks the first word of
 * a group and 1 marks the last, and binding uses the last-word mark to draw the end of the group.
 */
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import listener.LoadCallback;
import holder.HomophoneHolder;
import holder.WordViewHolder;
import app.model.StarredWordPair;
import app.model.WordPair;

public class HomophoneListAdapter extends ResultAdapter {

  /**
   * The first read stops once at least PAGE_SIZE + 1 = 31 pairs are held. onLoadMore adds at most
   * PAGE_SIZE rows per call.
   */
  static final int PAGE_SIZE = 30;

  List<WordPair> items;
  int loadedCount = 0;
  /**
   * Set by notifyChanged: the number of pairs after the first read, or later the count from the
   * search match to the end of the list.
   */
  int position;
  String searchText;
  String dictionaryName;

  public HomophoneListAdapter(LoadCallback loadCallback, Context context, Handler handler, String dictionaryName, String word, RecyclerView recyclerView) {
    super(context, handler);
    this.dictionaryName = dictionaryName;
    this.searchText = word;
    setRecyclerView(recyclerView);
  }

  /**
   * Each line becomes one group. Example: "a,b,c" adds a with review count -1, b with the default,
   * and c with review count 1. The reader is left just after the last line read, so another reader
   * can continue from there.
   */
  final void loadLines(BufferedReader r, boolean limitSize) {
    try {
      String line = r.readLine();
      while (line != null) {
        String[] wordSet = line.trim().split(",");
        StarredWordPair pair = new StarredWordPair(wordSet[0].trim());
        pair.setReviewCount(-1);
        items.add(pair);
        for (int k = 1; k < wordSet.length - 1; k++)
          items.add(new StarredWordPair(wordSet[k].trim()));
        pair = new StarredWordPair(wordSet[wordSet.length - 1].trim());
        pair.setReviewCount(1);
        items.add(pair);
        // The size is checked only after a whole line has been added, so a group is never split
        // and the first read can go past 31.
        if (limitSize && items.size() >= PAGE_SIZE + 1)
          break;
        line = r.readLine();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getPageCount() {
    return 0;
  }

  @Override
  public void onLoadMore() {
    // Nothing loads until notifyChanged has created the list and a database is present.
    if (super.items == null || database == null || items == null)
      return;
    int size = super.items.size();
    if (position < loadedCount)
      size = size + (loadedCount - position);
    for (int i = 0; i < PAGE_SIZE; i++) {
      int index = size + i;
      WordPair wordPair;
      // Asking for a pair beyond those read so far throws. The exception is caught and ends this
      // page early, so the last page can be short.
      try {
        wordPair = items.get(index);
      } catch (Exception e) {
        e.printStackTrace();
        return;
      }
      // The starred flag records that the meaning has already been looked up, so each pair is
      // looked up in the database only once.
      if (!((StarredWordPair) wordPair).isStarred()) {
        String meaning = Util.lookupMeaningByEquivalent(wordPair.getEnglish(), database);
        wordPair.setMeaning(meaning);
        ((StarredWordPair) wordPair).setStarred(true);

      }
      super.items.add(wordPair);
    }
  }

  @Override
  public void notifyChanged() {
    // Finds the first group start whose word begins with the typed text, ignoring case. Example:
    // with 100 pairs and a match at index 40, filteredCount is 40 and position becomes 60. With no
    // match, filteredCount reaches 100 and position becomes 0.
    if (items != null && items.size() > 0) {
      int size = items.size();
      String prefix = searchText.toLowerCase();
      int filteredCount = 0;
      for (int i = 0; i < size; i++) {
        WordPair wordPair = items.get(i);
        if (((StarredWordPair) wordPair).getReviewCount() == -1 && wordPair.getEnglish().toLowerCase().startsWith(prefix))
          break;
        filteredCount++;
      }
      position = size - filteredCount;
    } else if (items == null) {
      items = new ArrayList<>();
      // Only a dictionary name equal to "homophones", in any case, selects the first asset. Every
      // other name selects the second.
      String fileName = dictionaryName.toLowerCase() + ".txt";
      String assetPath = "homophones.txt".equals(fileName) ? "grammar/tense_other.html" : "grammar/speech_check.html";
      try {
        InputStream is = context.getAssets().open(assetPath);
        final BufferedReader r = new BufferedReader(new InputStreamReader(is));
        // The first page is read here so the list can show at once. The same reader, now
        // positioned after that page, is then given to a new thread to read the rest.
        loadLines(r, true);
        position = items.size();
        notifyDataSetChanged();
        new Thread(new ReaderLoadTask(HomophoneListAdapter.this, r)).start();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onPageSelect(int pageNo) {

  }

  @Override
  public void onRefresh() {

  }

  protected String getEmptyMessage() {
    return null;
  }

  @Override
  protected void setExpanded(boolean b) {

  }

  @Override
  protected void onResetRange() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.homophones_item;
  }

  @Override
  protected boolean computeExpanded() {
    // Rows start expanded unless the stored "k72" flag is false.
    return PrefStore.getBoolean(context, "k72", true);
  }

  @Override
  protected WordViewHolder createWordHolder(View itemView, View.OnClickListener itemClickListener, View.OnLongClickListener itemLongClickListener, View.OnClickListener moreClickListener) {
    return new HomophoneHolder(context, itemView, itemClickListener, itemLongClickListener, moreClickListener);
  }


  @Override
  protected void setRange(long startIndex, long endIndex) {

  }

  @Override
  public void onRangeSelected(int index) {

  }

  protected String[] getColumnNames() {
    return new String[0];
  }

  protected WordPair readItem(Cursor cur, int nameIndex, int typeIndex) {
    return null;
  }

  /**
   * Buttons that act on a row number are tagged with the index, and share and speak are tagged
   * with the pair. This matches what BaseWordFragment.onRowAction casts each tag to. When the rows
   * are collapsed, the whole actions area is hidden.
   */
  @Override
  protected void bindWordHolder(WordViewHolder holder, int index) {
    HomophoneHolder hld = (HomophoneHolder) holder;
    if (expanded) {
      WordPair wordPair = getItem(index);
      if (((StarredWordPair) wordPair).getReviewCount() == 1)
        hld.groupEndView.setVisibility(View.VISIBLE);
      else hld.groupEndView.setVisibility(View.GONE);
      hld.removeFavoriteButton.setTag(index);
      hld.addFavoriteButton.setTag(index);
      hld.speakButton.setTag(wordPair);
      hld.shareButton.setTag(wordPair);
      hld.actionsLayout.setVisibility(View.VISIBLE);
      bindFavoriteButtons(index, wordPair, hld.addFavoriteButton, hld.removeFavoriteButton);
    } else hld.actionsLayout.setVisibility(View.GONE);
  }

  protected void onItemAction(int itemId) {
    throw new AbstractMethodError();
  }

  @Override
  public void deleteItem(int position) {
  }

  @Override
  protected String getQuery() {
    return null;
  }
}
