/*
 * Opens a Google search for the text held in the tapped view's tag, in whatever app handles web
 * links.
 */
package app.dictionary.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a web search for the text in the view's tag.
 */
class WebSearchClickListener implements View.OnClickListener {
    final DictionaryFragment fragment;

    WebSearchClickListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.google.com/search?q=" + Uri.encode((String) v.getTag())));
        // The exception is printed and dropped, so a missing browser only makes the tap do
        // nothing.
        try {
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
