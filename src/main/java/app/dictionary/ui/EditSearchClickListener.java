/*
 * Click handler that opens the search bar and fills the box with the text held in the clicked
 * view's tag.
 */
package app.dictionary.ui;

import android.view.View;

import com.solrivo.android.main.activity.DictionaryActivity;

/**
 * Puts the text in the view's tag into the search box for editing.
 */
class EditSearchClickListener implements View.OnClickListener {
    final DictionaryFragment fragment;

    EditSearchClickListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() == null)
            return;
        ((DictionaryActivity) fragment.getActivity()).showSearchBar();
        fragment.searchBox.setText((String) v.getTag());
        // The cursor goes to the end, so typing continues the word.
        fragment.searchBox.setSelection(fragment.searchBox.getText().length());
    }
}
