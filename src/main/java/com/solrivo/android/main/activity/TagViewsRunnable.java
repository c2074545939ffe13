package com.solrivo.android.main.activity;

import com.bddroid.android.punjabi.R;

/**
 * The type Tag views runnable.
 */
class TagViewsRunnable implements Runnable {
    final ActivitySubtitle subtitle;
    final String tag;

    /**
     * Instantiates a new Tag views runnable.
     *
     * @param subtitle the subtitle
     * @param tag      the tag
     */
    TagViewsRunnable(ActivitySubtitle subtitle, String tag) {
        this.subtitle = subtitle;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Both views get the same tag. dialogView must contain both ids, or findViewById returns
        // null and this throws.
        subtitle.dialogView.findViewById(R.id.share).setTag(tag);
        subtitle.dialogView.findViewById(R.id.open).setTag(tag);
    }
}
