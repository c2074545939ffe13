/*
 * Finishes ShareActivity on any click without saving or looking anything up, the same end step
 * IconClickListener takes after sharing.
 */
package com.solrivo.android.main.activity;

import android.view.View;

/**
 * Closes the window.
 */
class MoreOptionClickListener implements View.OnClickListener {
    final ShareActivity activity;

    MoreOptionClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
