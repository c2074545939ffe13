package com.solrivo.android.main.activity;

import android.widget.TextView;

import com.bddroid.android.punjabi.R;

/**
 * The type Backup count runnable.
 */
class BackupCountRunnable implements Runnable {
    final ActivitySubtitle subtitle;
    final int count;

    /**
     * Instantiates a new Backup count runnable.
     *
     * @param subtitle the subtitle
     * @param count    the count
     */
    BackupCountRunnable(ActivitySubtitle subtitle, int count) {
        this.subtitle = subtitle;
        this.count = count;
    }

    @Override
    public void run() {
        // This looks up the view on the activity, not on its dialogView, so count_backup must be
        // in the activity layout.
        TextView fileCountView = subtitle.findViewById(R.id.count_backup);
        // count fills the format argument of backup_found_count. For example, 3 puts "3" into that
        // string.
        String text = subtitle.getString(R.string.backup_found_count, count);
        fileCountView.setText(text);
    }
}
