/*
 * Click handler for a paragraph TextView that flips its line limit between 3 and 20; onClick uses
 * only the tapped view, never the stored activity.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Tapping switches between 3 and 20 visible lines.
 */
class ParagraphClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ParagraphClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any limit other than exactly 3, including 20 or the layout's starting value, collapses
        // the view back to 3 lines.
        if (((TextView) v).getMaxLines() == 3) ((TextView) v).setMaxLines(20);
        else ((TextView) v).setMaxLines(3);
    }
}
