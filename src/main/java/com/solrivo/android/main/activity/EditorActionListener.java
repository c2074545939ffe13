/*
 * Bridges the keyboard's action key to ShareActivity: on done, go or search it hides the keyboard
 * over searchText, then hands that field's current text to showResult.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solrivo.android.main.utility.Util;

/**
 * Looks up the typed text when the keyboard's done, go or search key is pressed.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
    final ShareActivity activity;

    EditorActionListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEARCH) {
            try {
                Util.hideKeyboard(activity, activity.searchText);
                activity.showResult(activity.searchText.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning false leaves every action unconsumed, so the text view's own handling still
        // runs.
        return false;
    }
}
