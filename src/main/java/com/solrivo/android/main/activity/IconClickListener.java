/*
 * Casts the clicked view's tag to String and hands it, with the application context, to
 * Util.shareWordToDictionary before finishing ShareActivity; a tag that is not a String makes the
 * cast throw.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.solrivo.android.main.utility.Util;

/**
 * Opens the looked-up text, which the icon carries as its tag, in the app and closes the window.
 */
class IconClickListener implements View.OnClickListener {
    final ShareActivity activity;

    IconClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Util.shareWordToDictionary((String) v.getTag(), activity.getApplicationContext());
        activity.finish();
    }
}
