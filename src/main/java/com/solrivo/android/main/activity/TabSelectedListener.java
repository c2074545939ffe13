package com.solrivo.android.main.activity;

import com.astuetz.SlidingTabStrip;

/**
 * The type Tab selected listener.
 */
class TabSelectedListener implements SlidingTabStrip.OnTabClickListener {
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
    public void onTabClick(int position) {
        activity.wordList.setAdapter(null);
        activity.pager.setCurrentItem(position);
    }
}
