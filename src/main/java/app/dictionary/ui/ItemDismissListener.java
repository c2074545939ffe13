/*
 * Moves a section in the saved section order after a drag, stores the new order as a ":"-joined
 * string under "a33", and redraws the shown entry so it follows the new order.
 */
package app.dictionary.ui;

import android.text.TextUtils;

import com.solrivo.android.main.utility.PrefStore;

import adapter.DragAdapter;

/**
 * A section dropped at a new place keeps that order ("a33") and the shown word is laid out again
 * in it.
 */
class ItemDismissListener implements DragAdapter.OnItemDismissListener {
    final DictionaryFragment fragment;

    ItemDismissListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDismiss(int from, int to) {
        // A detached fragment has no context for the preference write, so the move is dropped.
        if (fragment.getActivity() == null)
            return;
        // Removing first and then inserting shifts the others: with order [3,1,2], from 0 to 2
        // gives [1,2] and then [1,2,3].
        fragment.sortOrder.add(to, fragment.sortOrder.remove(from));
        PrefStore.putString(fragment.getActivity(), "a33", TextUtils.join(":", fragment.sortOrder));
        if (fragment.hasCurrentEntry())
            fragment.reshowCurrentEntry();
    }
}
