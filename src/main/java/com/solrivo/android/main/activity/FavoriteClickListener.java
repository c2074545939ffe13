/*
 * Forwards every click, with the clicked view, to ShareActivity.onFavClick; the listener keeps no
 * state beyond the activity.
 */
package com.solrivo.android.main.activity;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
    final ShareActivity activity;

    FavoriteClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFavClick(v);
    }
}
