/*
 * Base fragment for a paged dictionary word list with two letter bars and a quick-return footer.
 * onCreateView builds the view tree once, keeps it, and posts DelayedLoadTask. That task either
 * lets the subclass build the adapter (onAdapterMissing) or calls setUpAdapters. The adapter
 * switches between word mode and meaning mode, and the letter bar that is visible tells searchWord
 * and the letter clicks which mode to use. Lookups run on background threads and scroll back
 * through the shared handler. customSearch counts matches first and then applies the stored filter
 * through applyPendingSearch.
 */
package app.dictionary.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.LabelListAdapter;
import adapter.PagedWordAdapter;
import app.model.TimedWordPair;
import app.model.WordPair;
import app.scroll.ScrollHideListener;
import data.Database;
import callback.QuickReturnHost;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

public abstract class WordListFragment extends Fragment {

    /**
     * Holds a negative value: minus the footer strip height, plus 4 dp. It is negated and added to
     * the header translation to give the scroll offset.
     */
    int quickReturnOffset;
    ScrollHideListener quickReturn;
    AutoCompleteTextView searchInput;
    PagedWordAdapter adapter;
    View quickReturnFooter;
    private QuickReturnHost quickReturnListener;
    RecyclerView.LayoutManager layoutManager;
    View rootView;
    RecyclerView recyclerView;
    Database database;
    View englishCharLayout;
    View banglaCharLayout;
    TextView modeText;
    Handler handler;
    /**
     * Filter and mode stored by countMatches and consumed by applyPendingSearch; the filter is
     * cleared when it matched no rows.
     */
    String pendingWord;
    boolean pendingWordMode;

    // Shows the given letter bars, flips the adapter between word mode and
    // meaning mode and refreshes the footer label.
    private void setCharLayoutVisibility(int englishVisibility, int meaningVisibility) {
        if(rootView == null) return;
        // Detaching the adapter before the toggle and reattaching it afterwards makes the list
        // take its rows from the adapter again, in the new mode.
        recyclerView.setAdapter(null);
        // Always toggles, so callers must pass the bar visibilities that fit the mode after the
        // toggle: the English bar shows in word mode.
        adapter.toggleWordMode();
        englishCharLayout.setVisibility(englishVisibility);
        banglaCharLayout.setVisibility(meaningVisibility);
        recyclerView.setAdapter(adapter);
        updateModeLabel(adapter.isWordMode());
    }

    private void updateModeLabel(boolean isWordMode) {
        // English-language apps leave the footer label as it is and skip the activity's
        // search-mode update.
        if(Util.isEnglish(getActivity())){

            return;
        }

        if(isWordMode) modeText.setText(getString(R.string.english_to_meaning, Util.getCapitalizedAppName(getActivity())));
        else modeText.setText(getString(R.string.meaning_to_english, Util.getCapitalizedAppName(getActivity())));

        // Only layout type 1 passes the mode on to the activity through updateSearchMode.
        if(AppConstants.layoutType==1)((DictionaryActivity) getActivity()).updateSearchMode(isWordMode);
    }

    /**
     * Tries the typed text first, then falls back to the home fragment's current word. In meaning
     * mode it falls back to the subtitle instead, or to the word when the subtitle is empty, and a
     * null subtitle stops the search. Nothing happens while the adapter is loading or before the
     * home fragment exists.
     */
    public void searchFromInput(){
        if(rootView == null || getActivity() == null || adapter == null || adapter.isLoading()==true)return;
        DictionaryFragment homeFragment = ((DictionaryActivity) getActivity()).homeFragment;
        if(homeFragment == null || rootView == null) return;
        // Reattaches the adapter if an earlier mode switch or pending search left the list without
        // one.
        if(recyclerView.getAdapter() == null){
            recyclerView.setAdapter(adapter);
        }

        if(searchInput == null) return;

        if(adapter.isWordMode()){
            if(searchWord(searchInput.getText().toString())) {}
            else searchWord(homeFragment.getCurrentWord());
        } else {
            if(homeFragment.getCurrentSubtitle() == null)return;

            if(searchWord(searchInput.getText().toString())){

            } else {
                if(homeFragment.getCurrentSubtitle().isEmpty()) searchWord(homeFragment.getCurrentWord());
                else searchWord(homeFragment.getCurrentSubtitle());
            }
        }
    }

    protected View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                DictionaryActivity activity = (DictionaryActivity) getActivity();
                // A row's tag holds its adapter index; the page lookup adds one, and a missing tag
                // fails here and is caught.
                int position = (int)v.getTag() + 1;
                activity.openWord(adapter == null ? null : adapter.getPage(position));
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    protected View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Always consumes the long press, even when the row has no page.
            final WordPair wordPair = adapter.getPage((int)v.getTag() + 1);
            if(wordPair == null)return true;
            final DictionaryActivity activity = (DictionaryActivity) getActivity();
            try{
                // The favorite toggle runs off the UI thread, and its result is sent back to the
                // activity on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String e = wordPair.getEnglish();
                        String m = wordPair.getMeaning();
                        final boolean b = Util.toggleFavorite(e, m, database, activity);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A fragment that left its screen meanwhile drops the result.
                                if(getActivity() == null)return;
                                ((DictionaryActivity)getActivity()).onFavoriteToggled(b, new TimedWordPair(wordPair.getEnglish(),wordPair.getMeaning()));
                            }
                        });
                    }
                }).start();

            } catch(Exception ex) {}

            return true;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails early when the host lacks QuickReturnHost, because onCreateView needs its toolbar
        // as the quick-return header.
        if (!(context instanceof QuickReturnHost)) {
            throw new ClassCastException("Parent container must implement the QuickReturnInterface");
        }

        quickReturnListener = (QuickReturnHost) context;
    }

    /**
     * Switches to the other mode: from word mode it hides the English bar and shows the meaning
     * bar, and from meaning mode the reverse.
     */
    public void updateCharLayoutVisibility(){
        if(adapter == null) return;
        if(adapter.isWordMode()){
            setCharLayoutVisibility(View.GONE, View.VISIBLE);
        }else{
            setCharLayoutVisibility(View.VISIBLE, View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is kept across onDestroyView, which only detaches it from its parent,
        // so a recreated view returns the same tree with its adapter and listeners.
        if(rootView != null) return rootView;

        rootView = inflater.inflate(R.layout.fragment_word_list, container, false);
        handler=((DictionaryActivity)getActivity()).getHandler();
        final View root = rootView;
        database = ((DictionaryActivity)getActivity()).getDatabase();
        searchInput = ((DictionaryActivity)getActivity()).getSearchBox();
        englishCharLayout = root.findViewById(R.id.english_char_layout);
        banglaCharLayout = root.findViewById(R.id.bangla_char_layout);
        recyclerView=root.findViewById(R.id.rv);
        quickReturnFooter = root.findViewById(R.id.quick_return_footer);
        modeText = quickReturnFooter.findViewById(R.id.text_2);

        ImageView icon = quickReturnFooter.findViewById(R.id.icon_1);
        Util.setImageResourceCompat(getContext(), icon, R.drawable.ic_settings_black_24dp);
        TextView text = quickReturnFooter.findViewById(R.id.text_1);
        text.setText("Option");

        ImageView icon2 = quickReturnFooter.findViewById(R.id.icon_2);
        Util.setImageResourceCompat(getContext(), icon2, R.drawable.switch_language);

        ImageView icon3 = quickReturnFooter.findViewById(R.id.icon_3);
        Util.setImageResourceCompat(getContext(), icon3, R.drawable.custom_search);
        TextView text3 = quickReturnFooter.findViewById(R.id.text_3);
        text3.setText("Custom");

        layoutManager=new WrapContentLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration did=new DividerItemDecoration(getActivity(), null,  Util.getDividerDrawable(getActivity()));
        recyclerView.addItemDecoration(did);

        Util.applyTextSize(getActivity(), text, (TextView) quickReturnFooter.findViewById(R.id.text_2), text3);
        // The first load is posted after 100 ms, or after 10 ms when this fragment's page is the
        // one currently selected.
        int time = 100;
        if(((DictionaryActivity) getActivity()).isPageSelected(getPageIndex())) time=10;
        handler.postDelayed(new DelayedLoadTask(this), time);

        int quickReturnHeight    =getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);

        int footerHeight = getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        // For example, a 56 px strip with 4 dp equal to 8 px gives -56 + 8 = -48.
        quickReturnOffset = -quickReturnHeight + Util.dpToPx(getResources(), 4);

        quickReturnFooter.setVisibility(View.VISIBLE);
        // Builds one scroll listener that moves the host toolbar and the footer; its header
        // translation is read later to offset the search scrolls.
        ScrollHideListener.Builder qrListenerBuilder = new ScrollHideListener.Builder(5);
        qrListenerBuilder.setHeader(quickReturnListener.getToolbar());
        qrListenerBuilder.setHeaderHeight(quickReturnOffset);
        qrListenerBuilder.setFooter(quickReturnFooter);

        qrListenerBuilder.setFooterHeight(footerHeight);
        qrListenerBuilder.setHideEnabled(true);

        quickReturn = qrListenerBuilder.build();
        recyclerView.addOnScrollListener(quickReturn);

        getPageIndex();

        return rootView;
    }



    /**
     * Attaches the adapter, fills the English letter bar and runs the first search before the
     * meaning bar is filled. English-language apps stop there and leave the meaning bar empty.
     */
    protected void setUpAdapters(){
        recyclerView.setAdapter(adapter);
        updateModeLabel(adapter.isWordMode());
        setupCharAdapter(new LabelListAdapter(getActivity(), adapter.getWordLetters(), R.layout.alphabet_text), rootView.findViewById(R.id.english_char_layout));
        searchFromInput();
        if(Util.isEnglish(getActivity())) return;
        setupCharAdapter(new LabelListAdapter(getActivity(), adapter.getMeaningLetters(), R.layout.alphabet_text), rootView.findViewById(R.id.bangla_char_layout));
    }

    /**
     * Subclasses build the adapter here; DelayedLoadTask calls it on the UI thread when none
     * exists yet.
     */
    protected abstract void onAdapterMissing();
    /**
     * This fragment's page index in the activity, used to choose the delay of the first load.
     */
    protected abstract int getPageIndex();
    @Override
    public void onViewCreated(View v, Bundle outState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Removing the kept rootView from its old parent lets onCreateView hand it to a new
            // container without the view still being attached elsewhere.
            if (rootView == null) {
                return;
            }
            ViewParent parent = rootView.getParent();
            if (parent == null) {
                return;
            }
            ((ViewGroup) parent).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills a vertical letter bar. A tapped letter sets the adapter's mode from whichever bar is
     * visible and clears the loaded pages. Then, on a new thread, it finds the letter's position,
     * loads that page and the one before it, and scrolls there through the handler using the same
     * offset formula as searchWord.
     */
    protected void setupCharAdapter(LabelListAdapter letterAdapter, View charView){
        RecyclerView rv = (RecyclerView) charView;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(mLayoutManager);

        rv.setAdapter(letterAdapter);

        letterAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DictionaryActivity)getActivity()).hideKeyboard();
                if(adapter == null)return;
                adapter.switchMode(rootView.findViewById(R.id.english_char_layout).getVisibility() == View.VISIBLE);
                adapter.clearPages();
                final TextView tv = (TextView) view;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final int position = adapter.jumpTo(tv.getText().toString());
                        adapter.loadSync(position, false);
                        int prevPosition = position - 1;
                        // Position 0 has no page before it, so only positions 1 and up also load
                        // the previous page.
                        if(prevPosition >= 0)adapter.loadSync(prevPosition, true);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                int offset = -1 * quickReturnOffset;
                                offset +=  (int) quickReturn.getHeaderTranslationY();
                                ((LinearLayoutManager)(layoutManager)).scrollToPositionWithOffset(position+1, offset);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    public String getVisibleWord(){
        int firstVisiblePosition = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
        // A result of 0 becomes 1, and -1 (no row laid out) becomes 0.
        if(firstVisiblePosition <= 0) firstVisiblePosition++;
        return adapter.getPage(firstVisiblePosition).getEnglish();
    }

    public String getVisibleMeaning(){
        int firstVisiblePosition = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
        if(firstVisiblePosition <= 0) firstVisiblePosition++;
        // Uses the same position rule as getVisibleWord.
        return adapter.getPage(firstVisiblePosition).getMeaning();
    }

    public String getNearbyWord(){
        if(getView() == null) return null;
        if(adapter == null)return null;
        int highlightPosition = adapter.getHighlightIndex();
        int firstVisiblePosition = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
        // Only a first visible row within one of the highlight index counts; for example,
        // highlight 10 accepts rows 9, 10 or 11, and any other row or a failed lookup gives null.
        if(firstVisiblePosition>=highlightPosition-1&&firstVisiblePosition<=highlightPosition+1){

            try{
                return adapter.getPage(firstVisiblePosition).getEnglish();
            }catch (Exception ex){

            }
        }

        return null;
    }

    /**
     * Returns false when there is no view, the data isn't ready, the word is blank or something
     * throws. Otherwise it may switch modes, sets the filter, starts SearchRunnable and returns
     * true. A word equal to the current filter, ignoring case, returns true without searching
     * again.
     */
    public boolean searchWord(String word){
        try {
            if (getView() == null) return false;
            if (adapter == null) return false;
            if(!adapter.isDataReady()) return false;
            if (word== null || word.trim().isEmpty()) return false;

            // Matches the adapter's mode to the visible bar before the letter check compares
            // against it.
            adapter.switchMode(rootView.findViewById(R.id.english_char_layout).getVisibility() == View.VISIBLE);

            // When containsLetters and the mode disagree, the mode is flipped: a true result
            // forces word mode and a false result forces meaning mode.
            if (Util.containsLetters(word, getActivity()) && !adapter.isWordMode()) {
                setCharLayoutVisibility(View.VISIBLE, View.GONE);
            } else if (!Util.containsLetters(word, getActivity()) && adapter.isWordMode()) {
                setCharLayoutVisibility(View.GONE, View.VISIBLE);
            }


            if(word.trim().isEmpty())return false;
            if(word.equalsIgnoreCase(adapter.getFilterText()))return true;
            // Only the first character is upper-cased: "apple" becomes "Apple", and the rest is
            // kept as typed.
            word = word.substring(0, 1).toUpperCase() + word.substring(1);
            adapter.setFilterText(word);
            // For example, with quickReturnOffset at -48 and a header translation of 0, the offset
            // is 48.
            int offset = -1 * quickReturnOffset;
            offset +=  (int) quickReturn.getHeaderTranslationY();
            new Thread(new SearchRunnable(this, word, offset)).start();
            return true;
        }catch (Exception e){

        }

        return false;
    }

    public void refreshAdapter(){
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the filter and mode before any check, so a null adapter returns 0 but leaves the
     * filter pending. The filter is spliced into the SQL as it is, so callers pass it already
     * quoted and escaped. A count of 0 clears the pending filter.
     */
    public int countMatches(String filter, boolean wordMode, String column) {
        this.pendingWord = filter;
        this.pendingWordMode = wordMode;
        if(filter == null || adapter == null)return 0;
        // The speciality list counts only rows with speciality='1'.
        String speciality = this instanceof SpecialityWordFragment ? "speciality='1' and " : "";
        String sql = "select count("+column+") from EB where "+ speciality +  ""+column+" like "+filter;
        int count = adapter.countRows(sql);
        if(count == 0)pendingWord = null;
        return count;
    }

    // The footer's "Custom": counts the words (or meanings) that contain the typed text, then lists them.
    public void customSearch(String text) {
        if(adapter == null) return;
        // Wraps the escaped text in quotes and % wildcards, so "ab" becomes '%ab%'. The count runs
        // against the word or meaning column, depending on the mode.
        int count = countMatches("'%" + Util.escapeSql(text) + "%'", adapter.isWordMode(), adapter.isWordMode() ? "word" : "meaning");
        Toast.makeText(getActivity(), count + " words match", Toast.LENGTH_SHORT).show();
        applyPendingSearch();
    }

    /**
     * Returns false when nothing is pending. Otherwise it runs the adapter search with the stored
     * mode while the list is detached, and returns true even if the search threw. The pending
     * filter is cleared either way.
     */
    public boolean applyPendingSearch() {
        if(pendingWord == null) return false;
        try {
            recyclerView.setAdapter(null);
            adapter.search(pendingWord, pendingWordMode);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingWord = null;
        return true;
    }
}
