/*
 * Long-press handler that flips the stored "k77" flag and updates the floating button's icon.
 */
package app.dictionary.ui;

import android.view.View;

import com.solrivo.android.main.utility.PrefStore;

/**
 * A long press switches the floating button between its search and add icons ("k77").
 */
class FabLongClickListener implements View.OnLongClickListener {
    final DictionaryFragment fragment;

    FabLongClickListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed when the fragment is detached.
        if (fragment.getActivity() == null)
            return false;
        // Reads the flag with false as the default and stores the opposite, so the first long
        // press sets it to true.
        PrefStore.putBoolean(fragment.getActivity(), "k77",
                !PrefStore.getBoolean(fragment.getActivity(), "k77", false));
        // The icon is updated only after the new flag is stored.
        fragment.updateFabIcon();
        // Consuming the long press stops a click from following it.
        return true;
    }
}
