package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

/**
 * The type Share activity runnable.
 */
class ShareActivityRunnable implements Runnable {

    final ShareActivity activity;

    /**
     * Instantiates a new Share activity runnable.
     *
     * @param activity the activity
     */
    ShareActivityRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // searchText is read when the runnable runs, not when it is built, so later changes to the
        // field are picked up.
        Util.showKeyboard(activity, activity.searchText);
    }
}
