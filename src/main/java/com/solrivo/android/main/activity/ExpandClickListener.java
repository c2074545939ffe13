/*
 * Forwards every click, with the clicked view, to ShareActivity.onExpandClick, which holds all the
 * logic.
 */
package com.solrivo.android.main.activity;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ExpandClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onExpandClick(v);
    }
}
