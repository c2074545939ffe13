/*
 * ImageButton whose hide and show change its visibility and can animate a 200 ms scale to or from
 * zero around that change.
 */
package com.solrivo.android.main.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round action button of the home page that slides away while the list scrolls down and comes
 * back when it scrolls up.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide(boolean animate) {
        // Already GONE or INVISIBLE: nothing to do, so repeated calls during a scroll start no new
        // animation.
        if (getVisibility() != VISIBLE)
            return;
        if (animate) {
            animate().scaleX(0f).scaleY(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Visibility becomes GONE only when the shrink ends, so the button stays drawn
                    // while it shrinks.
                    setVisibility(GONE);
                }
            }).start();
        } else
            setVisibility(GONE);
    }

    public void show(boolean animate) {
        if (getVisibility() == VISIBLE)
            return;
        // VISIBLE is set first so the growing scale can be seen.
        setVisibility(VISIBLE);
        if (animate) {
            // Starts from zero so the grow is seen even when the last hide was not animated and
            // left the scale at 1.
            setScaleX(0f);
            setScaleY(0f);
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        } else {
            // Resets the scale in case an animated hide left it at 0.
            setScaleX(1f);
            setScaleY(1f);
        }
    }
}
