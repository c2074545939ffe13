/*
 * Handles a pick from the search suggestions: hides the keyboard, reads the suggestion string at
 * that position from ShareActivity's suggestionAdapter, and passes its lookup key to showResult.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.utility.Util;

/**
 * Looks up the picked suggestion. Of a "word=meaning" item only the word is looked up.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final ShareActivity activity;
    final AutoCompleteTextView view;

    SearchItemClickListener(ShareActivity activity, AutoCompleteTextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        try {
            Util.hideKeyboard(activity, view);
            String result = activity.suggestionAdapter.getSuggestion(position);
            // Cuts at the first "=", so "apple=fruit=red" gives "apple"; a string starting with
            // "=" gives an empty key, and one without "=" is used whole.
            int i = result.indexOf("=");
            String key = result;
            if (i != -1) {
                key = result.substring(0, i);
            }
            activity.showResult(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
