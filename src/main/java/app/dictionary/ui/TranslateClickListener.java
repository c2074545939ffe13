/*
 * Opens a Google Translate page for the sentence held in the tapped view's tag, with the source
 * language detected automatically.
 */
package app.dictionary.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a translation of the sentence in the view's tag.
 */
class TranslateClickListener implements View.OnClickListener {
    final DictionaryFragment fragment;

    TranslateClickListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://translate.google.com/?sl=auto&text=" + Uri.encode((String) v.getTag())));
        // With no app to open the link, startActivity throws, and the tap does nothing.
        try {
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
