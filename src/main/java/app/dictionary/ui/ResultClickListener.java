/*
 * Turns a tap on a row of the section order list into a scroll of the result list to where that
 * section begins.
 */
package app.dictionary.ui;

import com.solrivo.android.main.utility.AppConstants;

import adapter.BaseListAdapter;
import app.model.OrderItem;

/**
 * A tap on a section title scrolls the result list to that section. The title string starts
 * with the section letter that HomeListAdapter.getPositionForSection knows ("S:Synonyms").
 */
class ResultClickListener implements BaseListAdapter.ListListener {
    final DictionaryFragment fragment;

    ResultClickListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(OrderItem item, int position) {
        // The fragment may be detached, or have no result adapter yet.
        if (fragment.getActivity() == null || fragment.adapter == null)
            return;
        // sortOrder holds section ids as numeric strings, in row order, so the tapped position
        // picks the id; a non-numeric entry would make parseInt throw.
        int id = Integer.parseInt(fragment.sortOrder.get(position));
        // The id indexes the title resources, and the part before the first colon is the letter,
        // so "S:Synonyms" gives "S".
        String letter = fragment.getString(AppConstants.getResultOrderTitles()[id]).split(":")[0];
        int index = fragment.adapter.getPositionForSection(letter);
        // Adapter position 0 is the placeholder row, so items index k sits at position k+1.
        if (index != -1)
            fragment.layoutManager.scrollToPositionWithOffset(index + 1, 0);
    }
}
