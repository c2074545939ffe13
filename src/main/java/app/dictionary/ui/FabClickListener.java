/*
 * Click handler for the floating button that shows the activity's search bar.
 */
package app.dictionary.ui;

import android.view.View;

import com.solrivo.android.main.activity.DictionaryActivity;

/**
 * The floating button opens the search box.
 */
class FabClickListener implements View.OnClickListener {
    final DictionaryFragment fragment;

    FabClickListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A detached fragment ignores the click.
        if (fragment.getActivity() != null)
            ((DictionaryActivity) fragment.getActivity()).showSearchBar();
    }
}
