/*
 * Click handler that steps the shared HistoryNavigator with movePrevious, then has ShareActivity
 * display the history word.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.solrivo.android.main.utility.HistoryNavigator;

/**
 * Shows the next newer word of the history.
 */
class RightClickListener implements View.OnClickListener {
    final ShareActivity activity;

    RightClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The step comes before showHistoryWord so the display follows the new position.
        HistoryNavigator.getInstance().movePrevious();
        activity.showHistoryWord();
    }
}
