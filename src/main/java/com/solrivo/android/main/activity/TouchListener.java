/*
 * Finishes ShareActivity when a touch lands outside its window; returning false leaves every
 * event, outside or not, to other handlers.
 */
package com.solrivo.android.main.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Closes the window on a touch outside it.
 */
class TouchListener implements View.OnTouchListener {
    final ShareActivity activity;

    TouchListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.finish();
        }
        return false;
    }
}
