/*
 * Handles taps on word views. The text comes from the view's tag, or from its TextView text when
 * the tag is null or empty. Text passing containsLetters, or any text when isEnglish holds, is
 * searched directly as exact; other text goes to SuggestionLookupTask on a new thread.
 */
package app.dictionary.ui;

import android.view.View;
import android.widget.TextView;

import com.solrivo.android.main.utility.Util;

class SuggestionClickListener implements View.OnClickListener {
    final DictionaryFragment fragment;

    SuggestionClickListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            Object tag = view.getTag();
            String text = null;
            if (tag != null)
                text = tag.toString();

            if (text == null || text.isEmpty())
                text = ((TextView) view).getText()
                        .toString();

            if (text == null || text.isEmpty())
                return;

            boolean english = Util.containsLetters(text,
                    fragment.getActivity());

            if (english || Util.isEnglish(fragment.getActivity())) {
                fragment.startSearch(text, true);
                return;

            }
            new Thread(new SuggestionLookupTask(this, text))
                    .start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
