/*
 * Receives MyAutoComplete's back-key callback and hides the keyboard for ShareActivity's search
 * box.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;

import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.MyAutoComplete;

/**
 * Hides the keyboard when back is pressed in the search box.
 */
class SearchViewListener implements MyAutoComplete.BackKeyCallback {
    final ShareActivity activity;

    SearchViewListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackKey(int keyCode, KeyEvent event) {
        try {
            // The code is read from the event, not the keyCode argument; other keys do nothing,
            // and any exception is only printed.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                Util.hideKeyboard(activity, activity.searchText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
