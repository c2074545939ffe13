/*
 * Forwards a click on a view to the hosting DictionaryActivity's onItemSelected, passing the
 * view's tag as text.
 */
package app.dictionary.ui;

import android.view.View;

import com.solrivo.android.main.activity.DictionaryActivity;

class DictionaryClickListener implements View.OnClickListener {
    final DictionaryFragment dictionaryFragment;


    DictionaryClickListener(DictionaryFragment dictionaryFragment) {
        this.dictionaryFragment = dictionaryFragment;
    }

    /**
     * The fragment must be attached to a DictionaryActivity, and the clicked view must carry a
     * non-null tag.
     */
    @Override
    public void onClick(View v) {
        ((DictionaryActivity) dictionaryFragment.getActivity()).onItemSelected(v.getTag().toString());
    }
}
