package com.solrivo.android.main.activity;

import com.astuetz.SlidingTabStrip;

/**
 * The type Tab selected listener.
 */
class TabSelectedListener implements SlidingTabStrip.b_2 {
    final GREListActivity activity;

    /**
     * Instantiates a new Tab selected listener.
     *
     * @param activity the activity
     */
    TabSelectedListener(GREListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        activity.wordList.w0(null);
        activity.pager.u(position);
    }
}
