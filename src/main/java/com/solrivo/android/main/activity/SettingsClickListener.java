/*
 * Forwards taps to ShareActivity.onInstantSettingsClick with the tapped view, so the settings
 * logic stays in the activity.
 */
package com.solrivo.android.main.activity;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final ShareActivity activity;

    SettingsClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onInstantSettingsClick(v);
    }
}
