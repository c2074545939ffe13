/*
 * On a tap, focuses ShareActivity's search box and schedules a ShareActivityRunnable on the
 * activity's handler 200 ms later.
 */
package com.solrivo.android.main.activity;

import android.view.View;

/**
 * A tap on the search box focuses it and shows the keyboard 200 ms later.
 */
class SearchClickListener implements View.OnClickListener {
    final ShareActivity activity;

    SearchClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.searchText.requestFocus();
            activity.handler.postDelayed(new ShareActivityRunnable(activity), 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
