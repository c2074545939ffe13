/*
 * Runs a dictionary lookup for each word of the text stored on the "Speak" chip, collecting all
 * the meanings in one builder. If at least one word is found, it posts a TextView with the
 * collected text into the caption container on the UI thread. Lookups happen on whichever thread
 * runs this task. Only the view change is posted.
 */
package app.dictionary.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrivo.android.main.utility.Util;

/**
 * Under the chips of a word that was not found, shows the meanings the dictionary has for its
 * single words. The chips' text is the tag of the "Speak" action (the second row).
 */
class CaptionLoader implements Runnable {
    final DictionaryFragment fragment;

    CaptionLoader(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final ViewGroup caption = fragment.container;
        // At least two children are needed, because the chips row is read from child 1.
        if (caption == null || caption.getChildCount() < 2 || fragment.database == null)
            return;
        Object tag = ((ViewGroup) caption.getChildAt(1)).getChildAt(0).getTag();
        if (tag == null)
            return;
        StringBuilder builder = new StringBuilder();
        boolean found = false;
        // The text is split on single spaces. Empty pieces from repeated spaces are skipped, so
        // they trigger no lookup.
        for (String w : tag.toString().split(" ")) {
            w = w.trim();
            // resolveWordEntry appends the meanings it finds to builder. A non-null result counts
            // as found. Example: for "red apple", both words are looked up and any meanings of
            // either one are collected.
            if (!w.isEmpty() && Util.resolveWordEntry(w, 1, fragment.database, builder, null, false, null) != null)
                found = true;
        }
        final String text = builder.toString().trim();
        // Nothing is added when no word was found or the fragment has left its activity.
        if (!found || fragment.getActivity() == null)
            return;
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is checked again because the fragment can detach between posting
                // and running.
                if (fragment.getActivity() == null)
                    return;
                TextView view = Util.createTextView(fragment.getActivity(), text,
                        fragment.settings.searchItemMeaning, Util.getTextColorForTheme(fragment.getActivity()));
                view.setVisibility(View.VISIBLE);
                // The caption goes in at index 1, so the row read above moves to index 2.
                caption.addView(view, 1);
            }
        });
    }
}
