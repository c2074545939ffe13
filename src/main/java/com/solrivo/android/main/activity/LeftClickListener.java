/*
 * Moves the shared HistoryNavigator singleton first and only then asks ShareActivity to show its
 * history word, so the screen shows the moved position.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.solrivo.android.main.utility.HistoryNavigator;

/**
 * Shows the next older word of the history.
 */
class LeftClickListener implements View.OnClickListener {
    final ShareActivity activity;

    LeftClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HistoryNavigator.getInstance().moveNext();
        activity.showHistoryWord();
    }
}
