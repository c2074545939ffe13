/*
 * Click handler that makes ShareActivity speak by calling onSpeakClick.
 */
package com.solrivo.android.main.activity;

import android.view.View;

class VolumeClickListener implements View.OnClickListener {
    final ShareActivity activity;

    VolumeClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // null is passed instead of the tapped view.
        activity.onSpeakClick(null);
    }
}
