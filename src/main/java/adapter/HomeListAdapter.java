/*
 * Feeds a RecyclerView from a flat list of IndexHolder entries, where each entry's getIndex value
 * picks both its view holder and its binding code. Adapter position 0 is a placeholder row, so
 * every entry appears one position later than its index in items. Whole groups (definitions,
 * tenses, suggestions, alphabet) are kept as separate full lists and copied into items by
 * appendGroup and insertGroupAt, which cap each run of entries and add "Show More..." rows.
 * toggleExpand and collapseGroupAt later add or remove those same objects, found with indexOf,
 * contains and remove. The MCQ entry is filled and checked on background threads, which post their
 * refreshes back through the shared Handler.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ExtendedSearchPair;
import app.model.IndexHolder;
import app.model.QuestionItem;
import app.model.QuestionSearchPair;
import app.model.RankedSearchPair;
import app.model.SearchPair;
import app.model.SelectableOption;
import app.model.ToggleSearchPair;
import app.model.ValueHolder;

import ui.ColorHelper;

import com.bddroid.android.punjabi.R;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.utility.DisplaySettings;
import com.solrivo.android.main.utility.HistoryNavigator;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import link.WordClickSpan;
import link.WordMovementMethod;
import ui.ViewInflater;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Vertical padding in pixels, converted from 4dp in the constructor; TopBottomHolder and its
     * subclasses apply it above and below their inner layout.
     */
    public int margin = 0;
    /**
     * Full source list of a group as last passed to its set...Items method; element 0 is treated
     * as the group's header. items holds only some of these same objects at a time, and
     * toggleGroup, toggleExpand and getPositionForSection look them up in items by object.
     */
    List<IndexHolder> alphabetItems;
    /**
     * The rows actually displayed, in order. Adapter position p shows items.get(p - 1) because
     * position 0 is a placeholder; the list stays null until the first add.
     */
    List<IndexHolder> items;
    List<IndexHolder> definitionItems;
    List<IndexHolder> suggestionItems;
    /**
     * Background work in this file posts its refresh calls through this handler, and
     * updateWordOfDay changes the list on its thread.
     */
    Handler handler;
    Context context;
    List<IndexHolder> tenseItems;
    /**
     * dayName comes from Util.getDictionaryName and goes into the titles of the daily rows;
     * dayInitial is its first character in upper case and follows the letter prefix in the circle
     * text, as in W/ plus that letter.
     */
    String dayName;
    String dayInitial;
    /**
     * Supplies both the pixel text sizes used by the holders and the per-type row limits read by
     * getRowLimitForType.
     */
    DisplaySettings textSizes;
    /**
     * Both listeners are read at bind time and handed to Util.linkifyWords and WordClickSpan, so
     * only rows bound after a set see the new listener.
     */
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener clickListener;
    /**
     * Static, so it is shared by all adapters and read by TopBottomHolder while a holder is built;
     * each constructor overwrites it from the current theme.
     */
    public static boolean darkTheme = false;

    /**
     * Reads the theme, text sizes and dictionary name once. The dictionary name must be non-empty,
     * since its first character is taken.
     */
    public HomeListAdapter(Context context, int highlightColor, DisplaySettings textSizes, Handler handler) {
        this.handler = handler;
        this.context = context;
        darkTheme = !Util.isStandardTheme(context);
        Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-LightItalic.ttf");
        this.textSizes = textSizes;
        this.margin = Util.dpToPx(context.getResources(), 4);
        this.dayName = Util.getDictionaryName(this.context);
        this.dayInitial = this.dayName.substring(0, 1).toUpperCase();
    }

    /**
     * How many entries of the type a group shows before a "Show More..." row. It is used by
     * insertGroupAt and toggleExpand.
     */
    private int getRowLimitForType(int type) {
        if (type == 18) return this.textSizes.adverbLimit;


        if (type == 15) return this.textSizes.verbLimit;


        if (type == 16) return this.textSizes.nounLimit;

        if (type == 17) return this.textSizes.adjectiveLimit;

        if (type == 10) return this.textSizes.translationVerbLimit;

        if (type == 11) return this.textSizes.translationNounLimit;

        if (type == 12) return this.textSizes.translationAdjectiveLimit;

        if (type == 13) return this.textSizes.translationAdverbLimit;

        if (type == 14) return this.textSizes.translationRelevantLimit;
        if (type == 19) return this.textSizes.synonymLimit;

        if (type == 20) {

            return this.textSizes.antonymLimit;


        }
        // Any type not listed above, including 0 and the header types, falls back to a limit of
        // ten.
        return 10;

    }

    /**
     * Shows the word-of-day ad area only while InterstitialAdManager reports a loaded ad; any
     * exception from that check hides it.
     */
    private void updateAdVisibility(WordOfDayHolder wordOfDayHolder) {
        try {
            if (InterstitialAdManager.getInstance().isAdLoaded()) {
                wordOfDayHolder.adsView.setVisibility(View.VISIBLE);
            } else {
                wordOfDayHolder.adsView.setVisibility(View.GONE);

            }


        } catch (Exception e) {
            wordOfDayHolder.adsView.setVisibility(View.GONE);
        }
    }

    /**
     * Gold marks a favorite; otherwise the tint is the theme color resource that
     * Util.getThemeColorRes returns for 9.
     */
    private void tintFavoriteIcon(boolean favorite, ImageView imageView) {
        if (favorite) {
            Util.setImageTint(this.context, imageView, R.color.gold);
        } else {
            Util.setImageTint(this.context, imageView, Util.getThemeColorRes(this.context, 9));
        }
    }

    /**
     * Shared by the 1001, 1003 and 1007 rows. A missing bottom text hides that line instead of
     * leaving an empty gap.
     */
    private void bindWordOfDay(WordOfDayHolder wordOfDayHolder, SearchPair searchPair) {
        wordOfDayHolder.englishText.setText(searchPair.getUpperText());
        wordOfDayHolder.banglaText.setText(searchPair.getBottomText());
        if (searchPair.getBottomText() == null) {
            wordOfDayHolder.banglaText.setVisibility(View.GONE);
        } else {
            wordOfDayHolder.banglaText.setVisibility(View.VISIBLE);

        }
        wordOfDayHolder.circularImage.setImageDrawable(Util.getIconDrawable(this.context, Util.resolveThemeIndex(this.context)));
        // The type picks the title and the circle prefix: 1003 gives Quote and Q/, 1001 gives Word
        // and W/, and anything else (1007 here) gives History and H/. Only the last branch touches
        // bottomPanel, which only QuotesHolder looks up, and it returns before the favorite tint.
        if (searchPair.getIndex() == 1003) {

            wordOfDayHolder.titleText.setText("Quote of the " + this.dayName);
            wordOfDayHolder.circleText.setText("Q/" + this.dayInitial);
        } else if (searchPair.getIndex() == 1001) {

            wordOfDayHolder.titleText.setText("Word of the " + this.dayName);
            wordOfDayHolder.circleText.setText("W/" + this.dayInitial);
        } else {
            wordOfDayHolder.titleText.setText("History of the " + this.dayName);
            wordOfDayHolder.circleText.setText("H/" + this.dayInitial);
            wordOfDayHolder.bottomPanel.setVisibility(View.GONE);
            return;
        }
        // Reached only for 1001 and 1003, whose entries must be ExtendedSearchPair for this cast.
        tintFavoriteIcon(((ExtendedSearchPair) searchPair).isFavorite(), wordOfDayHolder.favoriteIcon);

    }

    /**
     * Collapses an expanded group or re-expands a collapsed one, using list.get(1), the first
     * entry after the header, as the marker: if that entry is absent from items, the group counts
     * as collapsed. The list needs at least two entries; a null list does nothing and triggers no
     * refresh.
     */
    private void toggleGroup(List<IndexHolder> list) {
        if (list == null) {
            return;
        }
        int indexOf = this.items.indexOf(list.get(1));
        if (indexOf == -1) {
            // Re-expansion copies from list index 1 so the header already in items is not added
            // twice. The rows go right after that header, with the same caps and Show More rows as
            // the first insert.
            insertGroupAt(list, 1, this.items.indexOf(list.get(0)) + 1);
            return;
        }
        // Removal goes by object, so each group entry is removed wherever it sits. indexOf still
        // holds the position of the first removed entry, which is now the first row after the
        // header.
        for (int i = 1; i < list.size(); i++) {
            this.items.remove(list.get(i));
        }
        ArrayList toggleRows = new ArrayList();


        // Drop the "Show More..."/"Show Less..." rows up to the next group header
        for (; indexOf < this.items.size(); indexOf++) {
            int index = this.items.get(indexOf).getIndex();
            // Types 1 to 4 are master headers; reaching one means the next group starts, so its
            // toggle rows are left alone.
            if (index == 3 || index == 4 || index == 2 || index == 1) {
                break;
            }
            if (this.items.get(indexOf).getIndex() == 7 || this.items.get(indexOf).getIndex() == 6) {
                toggleRows.add(this.items.get(indexOf));
            }
        }
        // The rows are collected first and removed afterwards, so the scan does not skip rows
        // while the list shrinks.
        this.items.removeAll(toggleRows);
        notifyDataSetChanged();
    }

    /**
     * Copies list from index i into items at position insertAt. A sub-header (type 5) starts a run of
     * entries that is capped at the limit for the run's type. Example: list = [header(5), four
     * rows of type 15], i = 0, limit 2. This adds the header, the first two rows and a "Show
     * More..." row; then i becomes 1 + 4 = 5 and the loop ends.
     */
    private boolean insertGroupAt(List<IndexHolder> list, int i, int insertAt) {
        int index;
        boolean startsRun;
        ArrayList groupRows = new ArrayList();
        // Each header keeps at most a type-specific number of entries; longer runs get a "Show More..." row
        do {
            IndexHolder indexHolder = list.get(i);
            groupRows.add(indexHolder);
            i++;

            // A sub-header always opens a run at the next entry. Any other entry opens one only
            // when the next entry is of type 19 or 20; reading past the end throws, is caught and
            // counts as no run.
            if (indexHolder.getIndex() != 5) {
                try {
                    if (list.get(i).getIndex() != 20) {
                        if (list.get(i).getIndex() == 19) {
                            startsRun = true;


                        } else {
                            startsRun = false;
                        }
                    } else {
                        startsRun = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    startsRun = false;
                }
                // In a do-while, continue jumps to the loop test, so the plain entry just added
                // stays in and i has already moved past it.
                if (!startsRun) {
                    continue;
                }
            }
            // index is the run's type, and its limit caps how many entries are copied below.
            index = list.get(i).getIndex();
            int rowLimit = getRowLimitForType(index);
            int typeCount = 0;
            // typeCount counts this type across the whole list. The skip at the end is only correct when
            // all entries of the type form one contiguous run right after this point.
            for (int listIndex = 0; listIndex < list.size(); listIndex++) {
                if (list.get(listIndex).getIndex() == index) {
                    typeCount++;
                }
            }
            // copyIndex walks the list from the run start, and i8 counts the entries copied so
            // far.
            int copyIndex = i;
            int i8 = 0;
            // Stops after copying the entry that reaches the limit or the typeCount-th copied
            // entry, right after copying an entry of another type, or at the end of the list.
            while (true) {
                if (copyIndex < list.size()) {
                    IndexHolder copiedRow = list.get(copyIndex);
                    groupRows.add(copiedRow);
                    copyIndex++;
                    int i9 = i8 + 1;
                    if (i9 == rowLimit || copiedRow.getIndex() != index) {
                        break;
                    }
                    if (i9 == typeCount) {
                        break;
                    }
                    i8 = i9;
                } else {
                    break;
                }
            }
            // A Show More row is added only when the type has more entries than the limit. With
            // typeCount 5 and limit 3 in one run, the row follows the three copies.
            if (typeCount > rowLimit) {
                groupRows.add(new SearchPair(6, "Show More..."));
            }
            i = i + typeCount;
        } while (i < list.size());
        // All collected rows go in at once at insertAt, followed by a full refresh; the method
        // always returns true.
        this.items.addAll(insertAt, groupRows);
        notifyDataSetChanged();
        return true;

    }

    /**
     * Besides setting visibility, a hidden row gets 0x0 layout params so it takes no space. A
     * shown row gets wrap_content height and match_parent width.
     */
    private void setViewVisibility(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder.itemView.setVisibility(i);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        if (i == View.VISIBLE) {
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        viewHolder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Empties items in place and refreshes; the four group fields and their lists are left as they
     * are.
     */
    public void clearItems() {
        List<IndexHolder> list = this.items;
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * True only when there is a first entry and its type is 1000 or higher.
     */
    public boolean isFirstItemHeader() {
        List<IndexHolder> list = this.items;
        return (list == null || list.size() == 0 || this.items.get(0).getIndex() < 1000) ? false : true;
    }


    /**
     * An out-of-range index or a null list gives null instead of throwing.
     */
    public IndexHolder getItem(int i) {
        try {
            return this.items.get(i);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Returns the first type-1004 entry cast to QuestionSearchPair, or null when there is none.
     * onOptionClicked, checkMcqAnswer and McqLoadTask use the result without a null check, so they
     * need that entry in items.
     */
    public QuestionSearchPair getMcq() {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getIndex() == 1004) {
                return (QuestionSearchPair) this.items.get(i);
            }
        }
        return null;
    }

    /**
     * Linear scan for the first entry of the given type; null when items is null or nothing
     * matches.
     */
    public IndexHolder findItemByType(int i) {
        if (this.items == null) {
            return null;
        }
        for (int entryIndex = 0; entryIndex < this.items.size(); entryIndex++) {
            if (this.items.get(entryIndex).getIndex() == i) {
                return this.items.get(entryIndex);
            }
        }
        return null;
    }

    /**
     * Returns the first entry of type 21, 22 or 1008, the types that onCreateViewHolder gives
     * native ad holders; null entries are skipped.
     */
    public IndexHolder findNativeAdItem() {
        List<IndexHolder> list = this.items;
        if (list == null) {
            return null;
        }
        for (IndexHolder indexHolder : list) {
            if (indexHolder != null && (indexHolder.getIndex() == 22 || indexHolder.getIndex() == 21 || indexHolder.getIndex() == 1008)) {
                return indexHolder;
            }

        }
        return null;
    }

    /**
     * Maps a section letter to the items index of a group's header: E or D to definitions, T or P
     * to tenses, S to suggestions and A to the alphabet group, while any other letter gives -1.
     * The result is an items index, one less than the adapter position. A null letter, a missing
     * or empty group, or any other exception also gives -1, and so does a header that is not
     * currently in items.
     */
    public int getPositionForSection(String str) {
        int i;
        int alphabetIndex = -1;
        try {
            if (str.equals("E") || str.equals("D")) {
                i = this.items.indexOf(this.definitionItems.get(0));
            } else if (str.equals("T") || str.equals("P")) {
                i = this.items.indexOf(this.tenseItems.get(0));
            } else if (str.equals("S")) {
                i = this.items.indexOf(this.suggestionItems.get(0));
            } else {
                if (str.equals("A")) {
                    alphabetIndex = this.items.indexOf(this.alphabetItems.get(0));
                }
                return alphabetIndex;
            }
            return i;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Same scan as findItemByType, but it returns the items index, or -1 when items is null or
     * nothing matches.
     */
    public int indexOfType(int i) {
        if (this.items == null) {
            return -1;
        }
        try {
            for (int entryIndex = 0; entryIndex < this.items.size(); entryIndex++) {
                if (this.items.get(entryIndex).getIndex() == i) {
                    return entryIndex;
                }
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();

            return -1;
        }
    }

    /**
     * Returns 0 for an empty list and 1 otherwise: size 5 gives 1, size 1 gives 1 and size 0 gives
     * 0.
     */
    public int getSectionCount() {
        return this.items.size() > 1 ? 1 : this.items.size();
    }

    /**
     * i is the items index of a Show More or Show Less row, the same value onBindViewHolder stores
     * as that row's tag. The row just above it gives the type to expand or shrink and, by
     * membership, the group list that supplies the entries; tense is checked first, then
     * definitions, suggestions and alphabet. An i out of range returns quietly, and if no group
     * holds the row above, nothing changes.
     */
    public void toggleExpand(int i) {
        IndexHolder indexHolder;
        List<IndexHolder> list;
        try {
            indexHolder = this.items.get(i);
        } catch (Exception unused) {
            return;
        }
        int index = this.items.get(i - 1).getIndex();
        IndexHolder rowAbove = this.items.get(i - 1);
        List<IndexHolder> tenseList = this.tenseItems;
        if (tenseList == null || !tenseList.contains(rowAbove)) {
            list = null;
        } else {
            list = this.tenseItems;
        }
        List<IndexHolder> definitionList = this.definitionItems;
        if (definitionList != null && list == null && definitionList.contains(rowAbove)) {
            list = this.definitionItems;
        }
        List<IndexHolder> suggestionList = this.suggestionItems;
        if (suggestionList != null && list == null && suggestionList.contains(rowAbove)) {
            list = this.suggestionItems;
        }
        List<IndexHolder> alphabetList = this.alphabetItems;
        if (alphabetList != null && list == null && alphabetList.contains(rowAbove)) {
            list = this.alphabetItems;
        }
        if (list != null) {
            // Type 6 means collapsed. The row becomes a type-7 Show Less row, then every entry of
            // that type missing from items is inserted at i. Walking the group backwards keeps the
            // order, because each insert at i pushes the earlier insert down. Example: items [r1,
            // r2, more] with r3 and r4 missing; r4 goes in at i, then r3 at i, giving [r1, r2, r3,
            // r4, less].
            if (indexHolder.getIndex() == 6) {
                ((SearchPair) indexHolder).updateIndexAndBottomText(7, "Show Less...");
                for (int size = list.size() - 1; size >= 0; size--) {
                    if (list.get(size).getIndex() == index && !this.items.contains(list.get(size))) {
                        this.items.add(i, list.get(size));
                    }
                }
                notifyDataSetChanged();
            } else {
                // removeFrom becomes the list index just after the limit-th entry of the type. Example:
                // limit 2 and list [header, r1, r2, r3, r4] gives removeFrom = 3, so r3 and r4 are
                // removed.
                int rowLimit = getRowLimitForType(index);
                int removeFrom = 0;
                for (int listIndex = 0; listIndex < list.size(); listIndex++) {
                    if (list.get(listIndex).getIndex() == index && ++removeFrom == rowLimit) {
                        removeFrom = listIndex + 1;
                        break;
                    }
                }
                ((SearchPair) indexHolder).updateIndexAndBottomText(6, "Show More...");
                // Removes every later entry of the type by object; entries of other types in the
                // group stay in items.
                while (removeFrom < list.size()) {
                    if (list.get(removeFrom).getIndex() == index) {
                        this.items.remove(list.get(removeFrom));
                    }
                    removeFrom++;
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * view must be one of the four option rows, a ViewGroup whose first CompoundButton child is
     * the option's check box; its id picks option 0 to 3. Once the answer has been checked the
     * question is locked, and a tap only shows a toast.
     */
    public void onOptionClicked(View view) {
        QuestionSearchPair mcq = getMcq();
        if (mcq.isReviewed()) {
            Util.showToast(this.context, "Sorry you already tried this question", Toast.LENGTH_LONG);
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        // If no child is a CompoundButton the null is passed on, and selectOption then updates
        // only the model.
        CompoundButton compoundButton = null;
        int i = 0;
        while (i < viewGroup.getChildCount()) {
            if (viewGroup.getChildAt(i) instanceof CompoundButton) {
                compoundButton = (CompoundButton) viewGroup.getChildAt(i);
                break;
            }
            i++;
        }
        // Ids other than the four option rows do nothing.
        if (view.getId() == R.id.mcq_linear1) {
            selectOption(0, mcq.getQuestion(), compoundButton);

        } else if (view.getId() == R.id.mcq_linear2) {
            selectOption(1, mcq.getQuestion(), compoundButton);

        } else if (view.getId() == R.id.mcq_linear3) {
            selectOption(2, mcq.getQuestion(), compoundButton);

        } else if (view.getId() == R.id.mcq_linear4) {
            selectOption(3, mcq.getQuestion(), compoundButton);

        }
    }

    /**
     * Loads a new question off the main thread; with clearStore true, McqLoadTask first deletes
     * the stored MCQ through ObjectStore.
     */
    public void reloadMcq(boolean clearStore) {
        new Thread(new McqLoadTask(this, clearStore)).start();
    }

    /**
     * Adapter positions are one more than items indexes because of the placeholder at position 0,
     * so entry 3 is notified as position 4. Every entry of the type is refreshed, and exceptions
     * from notifyItemChanged are ignored.
     */
    public void refreshItemType(int i) {
        List<IndexHolder> list = this.items;
        if (list == null) {
            return;
        }
        for (int entryIndex = 0; entryIndex < this.items.size(); entryIndex++) {
            if (this.items.get(entryIndex).getIndex() == i) {
                int adapterPosition = entryIndex + 1;
                try {
                    notifyItemChanged(adapterPosition);
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Like refreshItemType, but it sends list as the change payload, which reaches the
     * three-argument onBindViewHolder for a partial rebind. An empty payload list there falls back
     * to a full bind.
     */
    public void refreshItemTypeWithIndices(int i, List<Integer> list) {
        List<IndexHolder> itemList = this.items;
        if (itemList == null) {
            return;
        }
        for (int entryIndex = 0; entryIndex < this.items.size(); entryIndex++) {
            if (this.items.get(entryIndex).getIndex() == i) {
                int adapterPosition = entryIndex + 1;
                try {
                    notifyItemChanged(adapterPosition, list);

                } catch (Exception e3) {
                    e3.printStackTrace();

                }
            }
        }
    }

    /**
     * Removes only the first type-1002 entry, and refreshes the whole list only when one was
     * found.
     */
    public void removeRemoveAdsItem() {
        int indexOfType = indexOfType(1002);
        if (indexOfType != -1) {
            this.items.remove(indexOfType);
            notifyDataSetChanged();
        }
    }

    /**
     * appendGroup returns false for null, so a null list leaves the previous field value.
     * Otherwise the group is added to the end of items and kept for the letter A and header type
     * 4.
     */
    public void setAlphabetItems(List<IndexHolder> list) {
        if (appendGroup(list, 0)) {
            this.alphabetItems = list;
        }
    }

    /**
     * Flips the chosen option's selected flag, so a second tap clears it. The check box, when
     * given, is set to the new model value rather than toggled on its own; i must be a valid
     * option index.
     */
    public void selectOption(int i, QuestionItem questionItem, CompoundButton compoundButton) {
        SelectableOption selectableOption = questionItem.getOptions().get(i);
        selectableOption.setSelected(!selectableOption.isSelected());
        if (compoundButton != null) {
            compoundButton.setChecked(selectableOption.isSelected());
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Same pattern as setAlphabetItems, for the group that the section letters E and D and header
     * type 1 refer to.
     */
    public void setDefinitionItems(List<IndexHolder> list) {
        if (appendGroup(list, 0)) {
            this.definitionItems = list;
        }
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Unlike appendItem, this refreshes the whole list at once.
     */
    public void addExtendedItem(ExtendedSearchPair extendedSearchPair) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(extendedSearchPair);
        notifyDataSetChanged();
    }

    /**
     * The item is changed on the handler's thread, where the list is read and bound, and the
     * rebind is posted after it. Nothing happens if there is no type-1001 entry.
     */
    public void updateWordOfDay(final String upperText, final String bottomText) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                SearchPair searchPair = (SearchPair) HomeListAdapter.this.findItemByType(1001);
                if (searchPair == null) {
                    return;
                }
                searchPair.setBottomText(bottomText);
                searchPair.setUpperText(upperText);
                HomeListAdapter.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HomeListAdapter.this.refreshItemType(1001);
                    }
                });
            }
        });
    }

    /**
     * Same pattern as setAlphabetItems, for the group that the section letter S and header type 3
     * refer to.
     */
    public void setSuggestionItems(List<IndexHolder> list) {
        if (appendGroup(list, 0)) {
            this.suggestionItems = list;
        }
    }

    /**
     * Same pattern as setAlphabetItems, for the group that the section letters T and P and header
     * type 2 refer to.
     */
    public void setTenseItems(List<IndexHolder> list) {
        if (appendGroup(list, 0)) {
            this.tenseItems = list;
        }
    }

    /**
     * i is an items index of a master header (types 1 to 4). The header's toggle state flips and
     * its group collapses or re-expands through toggleGroup.
     */
    public void collapseGroupAt(int i) {
        IndexHolder indexHolder = this.items.get(i);
        // The header's state flips before the group changes, so the rebind from toggleGroup shows
        // the matching toggle icon.
        if (indexHolder instanceof ToggleSearchPair) {
            ((ToggleSearchPair) indexHolder).toggleEnabled();
        }
        // Type 2 toggles tenses, 1 definitions, 3 suggestions and 4 the alphabet group; other
        // types change nothing in items.
        if (indexHolder.getIndex() == 2) {
            if (this.items != null) {
                toggleGroup(this.tenseItems);
            }
        } else if (indexHolder.getIndex() == 1) {
            if (this.items != null) {
                toggleGroup(this.definitionItems);
            }
        } else if (indexHolder.getIndex() == 3) {
            if (this.items != null) {
                toggleGroup(this.suggestionItems);
            }
        } else if (indexHolder.getIndex() == 4 && this.items != null) {
            toggleGroup(this.alphabetItems);
        }
    }

    @Override
    public int getItemCount() {
        List<IndexHolder> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size() > 12 ? this.items.size() + 1 : this.items.size() + 2;
    }

    @Override
    public int getItemViewType(int i) {
        if (i == 0 || i == this.items.size() + 1) {
            return -1;
        }
        return this.items.get(i - 1).getIndex();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i, @NonNull List<Object> list) {
        // An empty payload list means a full rebind.
        if (list == null || list.isEmpty()) {
            onBindViewHolder(viewHolder, i);
            return;
        }
        IndexHolder indexHolder;
        try {
            indexHolder = this.items.get(i - 1);
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }
        int index = indexHolder.getIndex();
        if (index == 1001) {
            if (list.get(0).toString().equals("[1]")) {
                tintFavoriteIcon(((ExtendedSearchPair) indexHolder).isFavorite(), ((WordOfDayHolder) viewHolder).favoriteIcon);
            } else {
                updateAdVisibility((WordOfDayHolder) viewHolder);
            }
        } else if (index == 1003) {
            tintFavoriteIcon(((ExtendedSearchPair) indexHolder).isFavorite(), ((WordOfDayHolder) viewHolder).favoriteIcon);
        } else if (index == 0) {
            tintFavoriteIcon(((ExtendedSearchPair) indexHolder).isFavorite(), ((MeaningHolder) viewHolder).favoriteButton);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int entryIndex = i - 1;
        viewHolder.itemView.setTag(Integer.valueOf(entryIndex));
        if (viewHolder instanceof PlaceholderHolder) {
            return;
        }
        IndexHolder indexHolder = this.items.get(entryIndex);
        int index = indexHolder.getIndex();
        // Types 1008 and 21 skip straight to the AdMob binding at the end, while 1009 and 22 skip
        // the inner chain and reach the Facebook binding.
        if (index != 1008 && index != 21) {
            int callToActionVisibility = View.INVISIBLE;
            if (index != 1009 && index != 22) {
                // Text-only rows; RemoveAdsHolder extends InstantScanHolder, so 1002 fits this
                // cast too. Their tag is then replaced by the type itself, so for these rows the
                // tag does not hold the items index.
                if (index == 1006 || index == 1000 || index == 1010 || index == 1005 || index == 1002) {
                    InstantScanHolder instantScanHolder = (InstantScanHolder) viewHolder;
                    SearchPair searchPair = (SearchPair) indexHolder;
                    instantScanHolder.textView.setText(searchPair.getBottomText());
                    instantScanHolder.itemView.setTag(index);
                    return;
                } else {
                    if (index == 1001) {
                        WordOfDayHolder wordOfDayHolder = (WordOfDayHolder) viewHolder;
                        bindWordOfDay(wordOfDayHolder, (SearchPair) indexHolder);
                        updateAdVisibility(wordOfDayHolder);
                        return;
                    }
                    if (index == 1003 || index == 1007) {
                        bindWordOfDay((WordOfDayHolder) viewHolder, (SearchPair) indexHolder);
                        return;
                    }
                    if (index == 1004) {
                        McqHolder mcqHolder = (McqHolder) viewHolder;
                        QuestionSearchPair mcq = (QuestionSearchPair) indexHolder;
                        // A question that is not loaded yet starts a background load and leaves
                        // the row unbound. McqLoadTask fills in the question and refreshes type
                        // 1004, which binds the row again.
                        if (mcq.getQuestion() == null) {
                            new Thread(new McqLoadTask(this, false)).start();
                            return;
                        }
                        mcqHolder.circularImage.setImageDrawable(Util.getIconDrawable(this.context, Util.resolveThemeIndex(this.context)));
                        mcqHolder.titleText.setText("MCQ of the " + this.dayName);
                        mcqHolder.circleText.setText("M/" + this.dayInitial);
                        QuestionItem question = mcq.getQuestion();
                        List<SelectableOption> options = question.getOptions();
                        View[] viewArr = mcqHolder.optionIcons;
                        CompoundButton[] compoundButtonArr = mcqHolder.optionCheckBoxes;
                        TextView[] textViewArr = mcqHolder.optionTexts;
                        // Exactly four options are expected. Each answer icon is hidden first so a
                        // recycled row shows none, and the check boxes follow the model's
                        // selections.
                        for (int optionIndex = 0; optionIndex < 4; optionIndex++) {
                            viewArr[optionIndex].setVisibility(View.GONE);
                            compoundButtonArr[optionIndex].setChecked(options.get(optionIndex).isSelected());
                            textViewArr[optionIndex].setText(options.get(optionIndex).getText());
                        }
                        // The score is the counter stored under k81, which checkMcqAnswer raises
                        // by one for each correct answer.
                        mcqHolder.scoreText.setText("" + PrefStore.getInt(this.context, "k81", 0));
                        mcqHolder.questionText.setText(question.getQuestion());
                        // After checking, the icons at the question's excluded indexes are shown;
                        // checkMcqAnswer counts those indexes as the options that must be
                        // selected.
                        if (mcq.isReviewed()) {
                            int[] excludedIndexes = question.getExcludedIndexes();
                            for (int answerIndex = 0; answerIndex < excludedIndexes.length; answerIndex++) {
                                viewArr[excludedIndexes[answerIndex]].setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        return;
                    } else if (index == 0) {
                        MeaningHolder meaningHolder = (MeaningHolder) viewHolder;
                        ExtendedSearchPair extendedSearchPair = (ExtendedSearchPair) indexHolder;
                        Util.linkifyWords(meaningHolder.banglaText, extendedSearchPair.getUpperText(), this.clickListener, this.longClickListener, this.handler);
                        if (extendedSearchPair.getBottomText() != null) {
                            meaningHolder.englishText.setText(extendedSearchPair.getBottomText());
                        } else {
                            meaningHolder.englishText.setText(extendedSearchPair.getSourceText());
                        }
                        // An example is shown as "example, translation" in the first tense line;
                        // the second tense line is hidden in both cases.
                        if (extendedSearchPair.getExample() != null) {
                            String exampleText = extendedSearchPair.getExample() + ", " + extendedSearchPair.getTranslation();
                            meaningHolder.tenseText.setVisibility(View.VISIBLE);
                            meaningHolder.tenseText.setText(exampleText);
                            meaningHolder.secondTenseText.setVisibility(View.GONE);
                        } else {
                            meaningHolder.tenseText.setVisibility(View.GONE);
                            meaningHolder.secondTenseText.setVisibility(View.GONE);
                        }
                        if (extendedSearchPair.getPronunciation() != null) {
                            meaningHolder.ucharonText.setVisibility(View.VISIBLE);
                            meaningHolder.ucharonText.setText(extendedSearchPair.getPronunciation());
                        } else {
                            meaningHolder.ucharonText.setVisibility(View.GONE);
                        }
                        if (extendedSearchPair.getTargetText() != null) {
                            meaningHolder.otherAppsMeaningText.setVisibility(View.VISIBLE);
                            Util.linkifyWords(meaningHolder.otherAppsMeaningText, extendedSearchPair.getTargetText(), this.clickListener, this.longClickListener, this.handler);
                            meaningHolder.otherAppsMeaningText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSizes.searchItemMeaning);
                        } else {
                            meaningHolder.otherAppsMeaningText.setVisibility(View.GONE);
                        }
                        tintFavoriteIcon(extendedSearchPair.isFavorite(), meaningHolder.favoriteButton);
                        HistoryNavigator.getInstance().setNavigationViews(meaningHolder.backwardButton, meaningHolder.forwardButton);
                        HistoryNavigator.getInstance().updateNavigationViews();
                        return;
                    } else if (index == 6 || index == 7) {
                        MoreLessHolder moreLessHolder = (MoreLessHolder) viewHolder;
                        SearchPair moreLessPair = (SearchPair) indexHolder;
                        moreLessHolder.englishText.setText(moreLessPair.getBottomText());
                        // Show More and Show Less rows show only their label text, colored with
                        // the suggestion color.
                        ColorHelper.apply(this.context, R.color.suggesion_primary, moreLessHolder.englishText);
                        return;
                    } else if (viewHolder instanceof MasterHeaderHolder) {
                        MasterHeaderHolder masterHeaderHolder = (MasterHeaderHolder) viewHolder;
                        SearchPair headerPair = (SearchPair) indexHolder;
                        masterHeaderHolder.labelText.setText(headerPair.getBottomText());
                        // An enabled header shows the compress drawable, otherwise the enlarge
                        // drawable; both are looked up by name.
                        if (((ToggleSearchPair) headerPair).isEnabled()) {
                            Util.setImageResourceCompat(this.context, masterHeaderHolder.togglePointer, Util.getResourceId(this.context.getApplicationContext(), "mobtop_thin_compress", "drawable"));
                        } else {
                            Util.setImageResourceCompat(this.context.getApplicationContext(), masterHeaderHolder.togglePointer, Util.getResourceId(this.context.getApplicationContext(), "mobtop_thin_enlarge", "drawable"));
                        }
                        // The settings view carries the items index, the value collapseGroupAt
                        // expects.
                        masterHeaderHolder.toggleSettings.setTag(Integer.valueOf(entryIndex));
                        return;
                    } else if (viewHolder instanceof SubHeaderHolder) {
                        SearchPair subHeaderPair = (SearchPair) getItem(entryIndex);
                        Util.linkifyWords(((SubHeaderHolder) viewHolder).labelText, subHeaderPair.getBottomText(), this.clickListener, this.longClickListener, this.handler);
                        return;
                    } else {
                        // The remaining rows use ExampleHolder (types 15 to 18) or TopBottomHolder
                        // (10 to 14, 19, 20), both MoreLessHolder subclasses; the bottom text
                        // always goes into englishText.
                        MoreLessHolder textRowHolder = (MoreLessHolder) viewHolder;
                        SearchPair rowPair = (SearchPair) indexHolder;
                        boolean isExample = textRowHolder instanceof ExampleHolder;
                        Util.linkifyWords(textRowHolder.englishText, rowPair.getBottomText(), this.clickListener, this.longClickListener, this.handler);
                        if (isExample) {
                            if (rowPair.getUpperText() == null) {
                                ((ExampleHolder) textRowHolder).banglaText.setVisibility(View.GONE);
                            }
                            ExampleHolder exampleHolder = (ExampleHolder) textRowHolder;
                            // Example rows must be RankedSearchPair; the rank is the number shown.
                            exampleHolder.numberingText.setText("" + ((RankedSearchPair) rowPair).getRank());
                            exampleHolder.banglaText.setVisibility(View.VISIBLE);
                            TextView meaningView = exampleHolder.banglaText;
                            String exampleMeanings = rowPair.getUpperText();
                            if (exampleMeanings != null) {
                                // Show each ';'-separated part as a bullet line and make every word clickable
                                String[] parts = exampleMeanings.split(";");
                                StringBuilder builder = new StringBuilder("");
                                int k;
                                // Every part but the last ends with a newline, so "a; b; c"
                                // becomes three bullet lines. The last part is appended after the
                                // loop, and then every double quote is removed.
                                for (k = 0; k < parts.length - 1; k++) {
                                    builder.append("\u2022 ");
                                    builder.append(parts[k].trim());
                                    builder.append("\n");
                                }
                                String bulletText = (builder.toString() + "\u2022 " + parts[k].trim()).replaceAll("\"", "");
                                meaningView.setVisibility(View.VISIBLE);
                                // WordMovementMethod routes touches to the spans set below; the
                                // text has to be set as SPANNABLE so that getText can be cast to
                                // Spannable.
                                meaningView.setMovementMethod(WordMovementMethod.getInstance(this.handler));
                                meaningView.setText(bulletText, TextView.BufferType.SPANNABLE);
                                Spannable spannable = (Spannable) meaningView.getText();
                                // BreakIterator returns runs of words, spaces and punctuation, and
                                // only runs starting with a letter or digit get a WordClickSpan,
                                // so bullets and spaces are not clickable. Example: "• go up"
                                // gives spans on "go" and "up".
                                BreakIterator wordIterator = BreakIterator.getWordInstance(Locale.US);
                                wordIterator.setText(bulletText);
                                int start = wordIterator.first();
                                int end = wordIterator.next();
                                while (end != BreakIterator.DONE) {
                                    String word = bulletText.substring(start, end);
                                    if (Character.isLetterOrDigit(word.charAt(0))) {
                                        spannable.setSpan(new WordClickSpan(word, this.clickListener, this.longClickListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    start = end;
                                    end = wordIterator.next();
                                }
                                return;
                            }
                            // With no meanings the line is hidden.
                            meaningView.setVisibility(View.GONE);
                            return;
                        } else if (textRowHolder instanceof TopBottomHolder) {
                            Util.linkifyWords(((TopBottomHolder) textRowHolder).banglaText, rowPair.getUpperText(), this.clickListener, this.longClickListener, this.handler);
                            return;
                        } else {
                            return;
                        }
                    }
                }
            }
            // Facebook native ad, reached for types 1009 and 22, with the ad stored as the
            // ValueHolder's value.
            NativeAd nativeAd = (NativeAd) ((ValueHolder) indexHolder).getValue();
            FacebookAdHolder facebookAdHolder = (FacebookAdHolder) viewHolder;
            // The AdChoices view from an earlier bind is removed first, so recycled rows do not
            // collect several.
            facebookAdHolder.adChoicesContainer.removeAllViews();
            if (nativeAd == null || nativeAd.isAdInvalidated()) {
                // A missing or invalidated ad collapses the row to zero height; a valid ad gives a
                // recycled row its wrap_content height back.
                viewHolder.itemView.getLayoutParams().height = 0;
                return;
            } else {
                viewHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                facebookAdHolder.titleText.setText(nativeAd.getAdvertiserName());
                facebookAdHolder.bodyText.setText(nativeAd.getAdBodyText());
                facebookAdHolder.socialContextText.setText(nativeAd.getAdSocialContext());
                facebookAdHolder.sponsoredText.setText(R.string.sponsored);
                facebookAdHolder.callToActionButton.setText(nativeAd.getAdCallToAction());
                Button button = facebookAdHolder.callToActionButton;
                // Without a call to action the button is INVISIBLE, not GONE, so it keeps its
                // space in the layout.
                if (nativeAd.hasCallToAction()) {
                    callToActionVisibility = View.VISIBLE;
                }
                button.setVisibility(callToActionVisibility);
                AdOptionsView adOptionsView = new AdOptionsView(this.context, nativeAd, facebookAdHolder.adLayout);
                facebookAdHolder.adChoicesContainer.addView(adOptionsView, 0);
                // Only the icon and the call-to-action button are registered as clickable views,
                // with the whole ad layout passed as the container.
                ArrayList<View> adClickViews = new ArrayList<>();
                adClickViews.add(facebookAdHolder.iconView);
                adClickViews.add(facebookAdHolder.callToActionButton);
                nativeAd.registerViewForInteraction(facebookAdHolder.adLayout, facebookAdHolder.iconView, adClickViews);
                return;
            }
        }
        // AdMob native ad for types 1008 and 21. A missing ad or ad view hides the row and shrinks
        // it to 0x0 through setViewVisibility; otherwise Util.bindNativeAd fills the asset views
        // registered in NativeAdHolder.
        if (indexHolder instanceof ValueHolder) {
            com.google.android.gms.ads.nativead.NativeAd admobNativeAd = (com.google.android.gms.ads.nativead.NativeAd) ((ValueHolder) indexHolder).getValue();
            NativeAdHolder nativeAdHolder = (NativeAdHolder) viewHolder;
            if (admobNativeAd == null) {
                setViewVisibility(nativeAdHolder, View.GONE);
            } else {
                NativeAdView adView = nativeAdHolder.getAdView();
                if (adView == null) {
                    setViewVisibility(nativeAdHolder, View.GONE);
                } else {
                    setViewVisibility(nativeAdHolder, View.VISIBLE);
                    Util.bindNativeAd(adView, admobNativeAd);
                }
            }
            return;
        }
        // A 1008 or 21 entry that is not a ValueHolder gets zero height.
        viewHolder.itemView.getLayoutParams().height = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1008) {
            return new NativeAdHolder(ViewInflater.inflate(viewGroup, R.layout.ad_unified, viewGroup, false));
        }
        if (i != 1009 && i != 22) {
            if (i == 21) {
                return new NativeAdHolder(ViewInflater.inflate(viewGroup, R.layout.ad_unified, viewGroup, false));
            }
            if (i == 1006 || i == 1000 || i == 1010 || i == 1005) {
                // 1002 is not in this list; it gets RemoveAdsHolder below, with its own layout but
                // the same text view binding.
                return new InstantScanHolder(ViewInflater.inflate(viewGroup, R.layout.instant_scanning_item, viewGroup, false), this.textSizes);
            }
            if (i == 1001) {
                return new WordOfDayHolder(ViewInflater.inflate(viewGroup, R.layout.word_of_day_item, viewGroup, false), this.textSizes, this.context, this.margin);
            }
            if (i == 1003) {
                // 1003 and 1007 inflate the same quotes layout; the compact holder only hides one
                // view in it.
                return new QuotesHolder(ViewInflater.inflate(viewGroup, R.layout.quotes_of_day_item, viewGroup, false), this.textSizes, this.context, this.margin);
            }
            if (i == 1007) {
                return new CompactQuotesHolder(ViewInflater.inflate(viewGroup, R.layout.quotes_of_day_item, viewGroup, false), this.textSizes, this.context, this.margin);
            }
            if (i == 1004) {
                return new McqHolder(ViewInflater.inflate(viewGroup, R.layout.home_mcq_item, viewGroup, false), this.textSizes);
            }
            if (i == 1002) {
                return new RemoveAdsHolder(ViewInflater.inflate(viewGroup, R.layout.remove_ads_item, viewGroup, false), this.textSizes);
            }
            if (i == -1) {
                return new PlaceholderHolder(ViewInflater.inflate(viewGroup, R.layout.view_header_placeholder, viewGroup, false));
            }
            if (i == 0) {
                return new MeaningHolder(ViewInflater.inflate(viewGroup, R.layout.meaning_header, viewGroup, false), this.textSizes, this.context, this.margin);
            }
            if (i == 10 || i == 11 || i == 12 || i == 13 || i == 14 || i == 20 || i == 19) {
                return new TopBottomHolder(ViewInflater.inflate(viewGroup, R.layout.top_bottom, viewGroup, false), this.textSizes, this.context, this.margin);
            }
            if (i == 6 || i == 7) {
                return new MoreLessHolder(ViewInflater.inflate(viewGroup, R.layout.more_less, viewGroup, false), this.textSizes);
            }
            if (i == 15 || i == 16 || i == 17 || i == 18) {
                return new ExampleHolder(ViewInflater.inflate(viewGroup, R.layout.english_example, viewGroup, false), this.textSizes);
            }
            if (i == 5) {
                return new SubHeaderHolder(ViewInflater.inflate(viewGroup, R.layout.sub_header, viewGroup, false), this.textSizes);
            }
            if (i == 4 || i == 3 || i == 2 || i == 1) {
                return new MasterHeaderHolder(ViewInflater.inflate(viewGroup, R.layout.master_header, viewGroup, false), this.textSizes);
            }
            throw new RuntimeException("there is no type that matches the type " + i + " + make sure your using types correctly");
        }
        return new FacebookAdHolder(ViewInflater.inflate(viewGroup, R.layout.facebook_native_recycler_item, viewGroup, false));
    }

    /**
     * Adds without notifying, so the caller must refresh the adapter itself, for example with
     * notifyDataSetChanged.
     */
    public void appendItem(IndexHolder indexHolder) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(indexHolder);
    }

    /**
     * Inserts at items index i without notifying; the entry shows at adapter position i + 1.
     */
    public void insertItem(IndexHolder indexHolder, int i) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(i, indexHolder);
    }

    /**
     * Adds the group's rows from list index i to the end of items, capped by insertGroupAt, and
     * returns false only for a null list. The set...Items methods pass 0 so that the header comes
     * along.
     */
    public boolean appendGroup(List<IndexHolder> list, int i) {
        if (list == null) {
            return false;
        }
        if (this.items == null) {
            this.items = new ArrayList();
        }
        insertGroupAt(list, i, this.items.size());
        return true;
    }

    /**
     * Checks the user's selections only once. The reviewed flag is set before the thread starts,
     * so later calls return early, and onOptionClicked refuses further option changes.
     */
    public void checkMcqAnswer() {
        final QuestionSearchPair mcq = getMcq();
        if (mcq.isReviewed()) {
            return;
        }
        mcq.setReviewed(true);
        final List<SelectableOption> options = mcq.getQuestion().getOptions();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The answers are loaded from the word database on this background thread before
                // excludedIndexes is read.
                Util.fillQuestionAnswers(mcq.getQuestion(), Util.openWordDatabase(HomeListAdapter.this.context));
                int[] excludedIndexes = mcq.getQuestion().getExcludedIndexes();
                // Null answers or null options leave the result wrong.
                boolean correct = false;
                List list = options;
                // Wrong as soon as a listed answer index is found unselected
                if (excludedIndexes != null) {
                    if (list != null) {
                        int size = list.size();
                        correct = true;
                        int i = 0;
                        // i walks excludedIndexes, which must be ascending. A selected matching
                        // option advances i; an unselected match makes the answer wrong. Example:
                        // listed [1,3] with {1,3} selected is correct, while only {1} selected is
                        // wrong at option 3. Selections outside the list do not change the result.
                        for (int optionIndex = 0; optionIndex < size; optionIndex++) {
                            if (!((SelectableOption) list.get(optionIndex)).isSelected()) {
                                if (i < excludedIndexes.length && excludedIndexes[i] == optionIndex) {
                                    correct = false;
                                    break;
                                }
                            } else if (i < excludedIndexes.length && excludedIndexes[i] == optionIndex) {
                                i++;
                            }
                        }
                    } else {
                        correct = false;
                    }
                }
                // A correct answer raises the k81 counter shown as the MCQ score; the toasts go
                // through Util's main-thread helper because this runs on a worker thread.
                if (correct) {
                    Context context = HomeListAdapter.this.context;
                    PrefStore.putInt(context, "k81", PrefStore.getInt(context, "k81", 0) + 1);
                    Util.showToastOnMainThread(HomeListAdapter.this.context, "Answer is correct", Toast.LENGTH_LONG);
                } else {
                    Util.showToastOnMainThread(HomeListAdapter.this.context, "Answer is wrong", Toast.LENGTH_LONG);
                }
                // The row is refreshed on the handler's thread, so it shows the answer icons for
                // the now-reviewed question.
                HomeListAdapter.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HomeListAdapter.this.refreshItemType(1004);
                    }
                });
            }
        }).start();
    }

    /**
     * Holder for the daily rows. bottomPanel stays null here and is only looked up by
     * QuotesHolder; the two details views are optional and are sized only when the layout has
     * them.
     */
    static class WordOfDayHolder extends TopBottomHolder {
        View bottomPanel;
        ImageView circularImage;
        ImageView favoriteIcon;
        TextView titleText;
        TextView circleText;

        View adsView;
        TextView detailsText;
        TextView secondDetailsText;

        /**
         * Sizes the title and circle text from the shared settings; englishText and banglaText
         * were already sized by the superclass constructors.
         */
        WordOfDayHolder(View view, DisplaySettings textSizes, Context context, int margin) {
            super(view,textSizes,context,margin);
            this.titleText = (TextView) view.findViewById(R.id.title);
            this.circularImage = (ImageView) view.findViewById(R.id.circular_image);
            this.circleText = (TextView) view.findViewById(R.id.circle);
            this.favoriteIcon = (ImageView) view.findViewById(R.id.favorite);
            this.adsView = view.findViewById(R.id.ads_word_of_day);
            this.detailsText = (TextView) view.findViewById(R.id.detais);
            this.secondDetailsText = (TextView) view.findViewById(R.id.detais2);
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.homeScreenTitle);
            this.circleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.circleTextSize);
            if (this.detailsText != null) {
                this.detailsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.homeScreenSettingText);
            }
            if (this.secondDetailsText != null) {
                this.secondDetailsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.homeScreenSettingText);
            }

        }
    }

    /**
     * Holder for the type-0 meaning row, built on the two text views it inherits. The long-press
     * handler casts the context to DictionaryActivity, so this holder only works with that
     * activity as its context.
     */
    static class MeaningHolder extends TopBottomHolder {
        View backwardButton;
        View forwardButton;
        TextView otherAppsMeaningText;
        ImageView favoriteButton;
        TextView tenseText;
        TextView secondTenseText;
        TextView ucharonText;
        View volumeButton;
        View volumeLayout;

        public MeaningHolder(View view, DisplaySettings textSizes, final Context context, int margin) {
            super(view, textSizes,context, margin);
            this.tenseText = (TextView) view.findViewById(R.id.tense);
            this.secondTenseText = (TextView) view.findViewById(R.id.tense1);
            this.ucharonText = (TextView) view.findViewById(R.id.ucharon);
            this.otherAppsMeaningText = (TextView) view.findViewById(R.id.other_apps_meaning);
            this.backwardButton = view.findViewById(R.id.img_backward);
            this.forwardButton = view.findViewById(R.id.img_forward);
            this.volumeButton = view.findViewById(R.id.img_volume_meaning);
            this.favoriteButton = (ImageView) view.findViewById(R.id.img_favorite_meaning);
            this.volumeLayout = view.findViewById(R.id.volume_layout_mobtop);
            this.tenseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemTense);
            this.secondTenseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemTense1);
            this.ucharonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemUccharon);
            this.otherAppsMeaningText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemMeaning);
            this.englishText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ((DictionaryActivity) context).onCurrentWordLongClick(view);
                    return true;
                }
            });
        }
    }

    /**
     * Empty row used for positions 0 and size+1; onBindViewHolder returns right after tagging it.
     */
    static class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(View view) {
            super(view);
        }
    }

    /**
     * Registers each asset view with the NativeAdView once, at creation, so a later bind only
     * needs the ad object; the layout must contain every one of these ids.
     */
    static class NativeAdHolder extends RecyclerView.ViewHolder {
        private NativeAdView adView;

        NativeAdHolder(View view) {
            super(view);
            this.adView = (NativeAdView) view.findViewById(R.id.ad_view);

            this.adView.setMediaView((MediaView) this.adView.findViewById(R.id.ad_media));

            this.adView.setHeadlineView(this.adView.findViewById(R.id.ad_headline));
            this.adView.setBodyView(this.adView.findViewById(R.id.ad_body));
            this.adView.setCallToActionView(this.adView.findViewById(R.id.ad_call_to_action));
            this.adView.setIconView(this.adView.findViewById(R.id.ad_icon));
            this.adView.setPriceView(this.adView.findViewById(R.id.ad_price));
            this.adView.setStarRatingView(this.adView.findViewById(R.id.ad_stars));
            this.adView.setStoreView(this.adView.findViewById(R.id.ad_store));
            this.adView.setAdvertiserView(this.adView.findViewById(R.id.ad_advertiser));
        }

        public NativeAdView getAdView() {
            return this.adView;
        }

    }

    /**
     * Views of the Facebook ad layout, each looked up inside adLayout, which is also the container
     * passed to AdOptionsView and registerViewForInteraction.
     */
    static class FacebookAdHolder extends RecyclerView.ViewHolder {
        NativeAdLayout adLayout;
        LinearLayout adChoicesContainer;
        TextView titleText;
        com.facebook.ads.MediaView iconView;
        Button callToActionButton;
        TextView socialContextText;
        TextView bodyText;
        TextView sponsoredText;

        FacebookAdHolder(View view) {
            super(view);
            this.adLayout = (NativeAdLayout) view.findViewById(R.id.ad_layout);
            this.titleText = (TextView) this.adLayout.findViewById(R.id.native_ad_title);
            this.bodyText = (TextView) this.adLayout.findViewById(R.id.native_ad_body);
            this.socialContextText = (TextView) this.adLayout.findViewById(R.id.native_ad_social_context);
            this.sponsoredText = (TextView) this.adLayout.findViewById(R.id.native_ad_sponsored_label);
            this.callToActionButton = (Button) this.adLayout.findViewById(R.id.native_ad_call_to_action);
            this.iconView = (com.facebook.ads.MediaView)
                    this.adLayout.findViewById(R.id.native_ad_icon);
            this.adChoicesContainer = (LinearLayout) this.adLayout.findViewById(R.id.ad_choices_container);
        }
    }

    /**
     * Single text line sized with homeScreenInstantScanning, shared by types 1000, 1005, 1006 and
     * 1010 and, through RemoveAdsHolder, by 1002.
     */
    static class InstantScanHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        InstantScanHolder(View view, DisplaySettings textSizes) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.text);
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.homeScreenInstantScanning);
        }
    }

    /**
     * The three arrays are parallel: index k holds the answer icon, check box and text of option
     * k, matching the option index used by selectOption and by excludedIndexes.
     */
    static class McqHolder extends RecyclerView.ViewHolder {
        TextView circleText;
        ImageView circularImage;
        CompoundButton[] optionCheckBoxes;
        View[] optionIcons;
        TextView[] optionTexts;
        TextView questionText;
        TextView scoreText;
        TextView titleText;
        TextView doneText;
        TextView examText;
        TextView newText;

        public McqHolder(View view, DisplaySettings textSizes) {
            super(view);
            this.titleText = (TextView) view.findViewById(R.id.title);
            this.circleText = (TextView) view.findViewById(R.id.circle);
            this.scoreText = (TextView) view.findViewById(R.id.score);
            this.circularImage = (ImageView) view.findViewById(R.id.circular_image);
            this.optionCheckBoxes = new CompoundButton[4];
            this.optionIcons = new View[4];
            this.optionTexts = new TextView[4];
            int[] optionIconIds = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4};
            int[] optionCheckBoxIds = {R.id.cb_option1, R.id.cb_option2, R.id.cb_option3, R.id.cb_option4};
            int[] optionTextIds = {R.id.text_view_option1, R.id.text_view_option2, R.id.text_view_option3, R.id.text_view_option4};
            for (int i = 0; i < 4; i++) {
                this.optionIcons[i] = view.findViewById(optionIconIds[i]);
                this.optionCheckBoxes[i] = (CompoundButton) view.findViewById(optionCheckBoxIds[i]);
                this.optionTexts[i] = (TextView) view.findViewById(optionTextIds[i]);
                this.optionTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.homeScreenMeaning);
            }
            this.questionText = (TextView) view.findViewById(R.id.question);
            this.doneText = (TextView) view.findViewById(R.id.id_done);
            this.examText = (TextView) view.findViewById(R.id.id_exam);
            this.newText = (TextView) view.findViewById(R.id.id_new);
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.homeScreenTitle);
            this.questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.homeScreenWord);
            this.circleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.circleTextSize);
            this.newText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.homeScreenSettingText);
            this.examText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.homeScreenSettingText);
            this.doneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.homeScreenSettingText);
        }
    }

    static class MoreLessHolder extends RecyclerView.ViewHolder {
        public TextView englishText;

        MoreLessHolder(View view, DisplaySettings textSizes) {
            super(view);
            this.englishText = (TextView) view.findViewById(R.id.english);
            // This runs inside the superclass constructor, but instanceof sees the subclass being
            // built. Only meaning rows get searchItemHeader.
            if (this instanceof MeaningHolder) {
                this.englishText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemHeader);
            } else if (this instanceof WordOfDayHolder) {
                this.englishText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.homeScreenWord);
            } else if (this instanceof TopBottomHolder) {
                this.englishText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.homeScreenWord);
            } else {
                this.englishText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.homeScreenWord);
            }
        }
    }

    /**
     * Master headers reuse SubHeaderHolder's label and its searchItemLevel size, and add the
     * toggle icon and the settings view that carries the items index.
     */
    static class MasterHeaderHolder extends SubHeaderHolder {
        View      toggleSettings;
        public ImageView togglePointer;

        MasterHeaderHolder(View view, DisplaySettings textSizes) {
            super( view, textSizes);
            this.togglePointer = (ImageView) view.findViewById(R.id.basic_toggle_pointer);
            this.toggleSettings = view.findViewById(R.id.basic_toggle_settings);

        }
    }

    /**
     * Label-only row for type 5 and the base of MasterHeaderHolder.
     */
    static class SubHeaderHolder extends RecyclerView.ViewHolder {
        public TextView labelText;

        SubHeaderHolder(View view, DisplaySettings textSizes) {
            super(view);
            this.labelText = (TextView) view.findViewById(R.id.label);
            this.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemLevel);
        }
    }

    /**
     * Row for types 15 to 18: the bottom text, the ';'-separated meaning bullets in banglaText and
     * the rank in numberingText.
     */
    static class ExampleHolder extends MoreLessHolder {
        public TextView banglaText;
        public TextView numberingText;

        ExampleHolder(View view, DisplaySettings textSizes) {
            super(view, textSizes);
            this.banglaText = (TextView) view.findViewById(R.id.bangla);
            this.numberingText = (TextView) view.findViewById(R.id.numbering);
            this.banglaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemExampleMeaning);
            this.numberingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemExampleMeaning);
        }
    }

    /**
     * Two-line row. When the layout has the inner layout, the outer padding and margins are
     * cleared, and the inner layout gets the rounded background chosen by the static darkTheme
     * flag plus margin pixels of vertical padding.
     */
    static class TopBottomHolder extends MoreLessHolder {
        TextView banglaText;

        TopBottomHolder(View view, DisplaySettings textSizes, Context context, int margin) {
            super(view, textSizes);
            View innerLayout = view.findViewById(R.id.top_bottom_inner_layout);
            View outerLayout = view.findViewById(R.id.top_bottom_outer_layout);
            if (innerLayout != null) {
                if (outerLayout != null) {
                    outerLayout.setPadding(0, 0, 0, 0);
                }
                // darkTheme is read only here, at creation; binding does not change the
                // background.
                if (darkTheme) {
                    innerLayout.setBackground(context.getResources().getDrawable(R.drawable.bddroid_round_button_background_for_home_list));
                } else {
                    innerLayout.setBackground(context.getResources().getDrawable(R.drawable.bddroid_round_button_background_for_home_list_black));
                }

                if (!(outerLayout == null || !(outerLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))) {
                    ((ViewGroup.MarginLayoutParams) outerLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
                    outerLayout.requestLayout();
                }
                innerLayout.setPadding(0, margin, 0, margin);
            }
            this.banglaText = (TextView) view.findViewById(R.id.bangla);
            this.banglaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.homeScreenMeaning);
        }


    }

    /**
     * Adds bottomPanel, which bindWordOfDay hides for the rows it titles History.
     */
    static class QuotesHolder extends WordOfDayHolder {

        QuotesHolder(View view, DisplaySettings textSizes, Context context, int margin) {
            super(view, textSizes,context, margin);
            this.bottomPanel = view.findViewById(R.id.bottom_panel);

        }
    }

    /**
     * Used for type 1007; it hides the bottom_half_dp view once, at creation.
     */
    static class CompactQuotesHolder extends QuotesHolder {
        CompactQuotesHolder(View view, DisplaySettings textSizes, Context context, int margin) {
            super(view,textSizes, context, margin);
            view.findViewById(R.id.bottom_half_dp).setVisibility(View.GONE);
        }
    }

    /**
     * Type-1002 row, with the same single text view as InstantScanHolder.
     */
    static class RemoveAdsHolder extends InstantScanHolder {
        RemoveAdsHolder(View view, DisplaySettings textSizes) {
            super(view, textSizes);
        }
    }

}
